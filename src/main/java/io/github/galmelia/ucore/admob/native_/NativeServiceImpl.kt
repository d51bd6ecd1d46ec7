/*
 * Loads one AdMob native ad per `populate` call and binds its assets to views supplied by the
 * caller inside a `NativeAdView`. When the ad arrives it is destroyed at once if the activity is
 * going away. Otherwise the previously held ad is destroyed, the new one is kept in
 * `currentNativeAd`, and the views are filled. The `AdListener` only logs lifecycle events, and a
 * load failure is logged without a retry. Video content is requested to start unmuted.
 */
package io.github.galmelia.ucore.admob.native_

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import io.github.galmelia.ucore.admob.AdmobEvent

internal class NativeServiceImpl(
    private val unitId: String,
    private val logger: (AdmobEvent) -> Unit,
) : NativeService {

    /**
     * Holds the ad currently bound to the views, so it can be destroyed when a newer ad replaces
     * it.
     */
    var currentNativeAd: NativeAd? = null

    override fun populate(
        activity: Activity,
        nativeAdView: NativeAdView,
        mediaView: MediaView,
        headline: TextView,
        body: TextView,
        button: Button,
        icon: ImageView,
        rating: RatingBar,
    ) {
        logger(AdmobEvent.Native.Populate)

        val adLoader = AdLoader.Builder(activity, unitId)
            .forNativeAd { nativeAd ->
                logger(AdmobEvent.Native.Setup)
                // The views may belong to an activity that is finishing or being recreated, so the
                // new ad is destroyed rather than bound; `currentNativeAd` keeps its previous
                // value.
                if (activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
                    nativeAd.destroy()
                } else {
                    // Destroys the ad being replaced before the reference to it is lost.
                    currentNativeAd?.destroy()
                    currentNativeAd = nativeAd

                    nativeAd?.let {
                        populateNativeAdView(
                            nativeAd = it,
                            nativeAdView = nativeAdView,
                            mediaView = mediaView,
                            headline = headline,
                            body = body,
                            button = button,
                            icon = icon,
                            rating = rating,
                        )
                    }
                }
            }
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(false)
                            .build()
                    ).build()
            )
            .withAdListener(object : AdListener() {
                override fun onAdOpened() {
                    logger(AdmobEvent.Native.OnAdOpened)
                }

                override fun onAdLoaded() {
                    logger(AdmobEvent.Native.OnAdLoaded)
                }

                override fun onAdImpression() {
                    logger(AdmobEvent.Native.OnAdImpression)
                }

                override fun onAdClosed() {
                    logger(AdmobEvent.Native.OnAdClosed)
                }

                override fun onAdClicked() {
                    logger(AdmobEvent.Native.OnAdClicked)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    logger(AdmobEvent.Native.OnAdFailedToLoad(loadAdError.message))
                }
            })
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Registers each view as an asset view of `nativeAdView`, fills it from the ad, and hides any
     * view whose asset is missing.
     */
    private fun populateNativeAdView(
        nativeAd: NativeAd,
        nativeAdView: NativeAdView,
        mediaView: MediaView,
        headline: TextView,
        body: TextView,
        button: Button,
        icon: ImageView,
        rating: RatingBar,
    ) = with(nativeAdView) {
        this.mediaView = mediaView
        headlineView = headline
        bodyView = body
        callToActionView = button
        iconView = icon
        starRatingView = rating

        headline.text = nativeAd.headline

        // Media content is assigned only when the ad provides it; otherwise the media view keeps
        // whatever it held before.
        nativeAd.mediaContent?.let { mediaView.mediaContent = it }

        // A missing body, call to action or rating makes its view `INVISIBLE`, which keeps its
        // layout space. A missing icon uses `GONE`, which collapses it.
        if (nativeAd.body == null) {
            body.visibility = View.INVISIBLE
        } else {
            body.visibility = View.VISIBLE
            body.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            button.visibility = View.INVISIBLE
        } else {
            button.visibility = View.VISIBLE
            button.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            icon.visibility = View.GONE
        } else {
            icon.setImageDrawable(nativeAd.icon?.drawable)
            icon.visibility = View.VISIBLE
        }

        if (nativeAd.starRating == null) {
            rating.visibility = View.INVISIBLE
        } else {
            rating.rating = (nativeAd.starRating ?: 0.0).toFloat()
            rating.visibility = View.VISIBLE
        }

        // Called last, after every asset view is registered and filled, so the ad is attached to a
        // fully bound view.
        setNativeAd(nativeAd)
    }
}
