// Stand-in for Google Mobile Ads native ads (com.google.android.gms.ads.nativead: NativeAd,
// NativeAdView, NativeAdOptions; MediaView is in MediaView.java). Only the members the project calls.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout

import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoOptions

/** The stand-in's native ads carry text only: no icon, rating or media. */
class NativeAd internal constructor(
    val headline: String?,
    val body: String?,
    val callToAction: String?,
) {
    val icon: Image? = null
    val starRating: Double? = null
    val mediaContent: MediaContent? = null
    /** Holds nothing that needs releasing. */
    fun destroy() {}

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdView(context: Context) : FrameLayout(context) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var starRatingView: View? = null
    private var ad: NativeAd? = null

    fun setNativeAd(nativeAd: NativeAd) {
        ad = nativeAd
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun setVideoOptions(videoOptions: VideoOptions) = this
        fun build() = NativeAdOptions()
    }
}
