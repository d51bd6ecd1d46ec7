// Stand-in for Google Mobile Ads banners and the native-ad loader (com.google.android.gms.ads:
// AdView, AdSize, AdListener, AdLoader, VideoOptions, MediaContent). Only the members the project
// calls; requests are answered by StandInAdNetwork.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

/** A banner: a loaded one reports its load and its impression. */
class AdView(context: Context) : FrameLayout(context) {
    var adListener: AdListener? = null
    var adUnitId: String = ""
    private var size: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun loadAd(request: AdRequest) = StandInAdNetwork.load({ adListener?.onAdFailedToLoad(it) }) {
        adListener?.onAdLoaded()
        adListener?.onAdImpression()
    }

    /** A destroyed banner lets go of its listener, so a load still on its way reports nothing. */
    fun destroy() {
        adListener = null
    }
}

class AdSize private constructor(private val width: Int, private val height: Int) {
    companion object {
        /** Anchored banners here are always 50 dp high. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, 50)
    }
}

class MediaContent

class VideoOptions private constructor() {
    class Builder {
        fun setStartMuted(startMuted: Boolean) = this
        fun build() = VideoOptions()
    }
}

/** Loads one native ad: the ad goes to the native listener, then the ad listener hears onAdLoaded. */
class AdLoader private constructor(
    private val nativeListener: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?,
) {
    fun loadAd(request: AdRequest) = StandInAdNetwork.load({ adListener?.onAdFailedToLoad(it) }) {
        nativeListener?.onNativeAdLoaded(NativeAd("Stand-in ad", null, "Open"))
        adListener?.onAdLoaded()
    }

    class Builder(context: Context, unitId: String) {
        private var nativeListener: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeListener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun build() = AdLoader(nativeListener, adListener)
    }
}
