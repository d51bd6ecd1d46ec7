/*
 * Loads a native ad for a fixed unit id and binds it into views the caller already inflated.
 * populate builds an AdLoader with a handler for the delivered ad, unmuted video options and a
 * listener that only forwards lifecycle events to the logger, then starts the request. The handler
 * drops ads arriving for an activity that is going away; otherwise it swaps the held ad and calls
 * populateNativeAdView, which registers each view, fills it from the ad's assets and finally
 * attaches the ad.
 */
package io.github.galmelia.admob_module.native_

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
import io.github.galmelia.admob_module.AdmobEvent

/**
 * logger receives an AdmobEvent for each step and SDK callback, and it is the only way outcomes
 * are reported to the caller.
 */
class NativeServiceImpl(
    private val unitId: String,
    private val logger: (event: AdmobEvent) -> Unit
) : NativeService {
    /**
     * Holds the ad currently bound; each newly delivered ad destroys the previous one before
     * replacing it.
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
        rating: RatingBar
    ) {
        logger(AdmobEvent.Native.Populate)
        val adLoaderBuilder: AdLoader.Builder = AdLoader.Builder(activity, unitId)
        // Runs asynchronously once the request succeeds, possibly after the activity has begun
        // finishing or rotating.
        adLoaderBuilder.forNativeAd { nativeAd ->
            logger(AdmobEvent.Native.Setup)
            if (activity.isDestroyed || activity.isFinishing
                || activity.isChangingConfigurations
            ) {
                // The ad is destroyed instead of shown, so it doesn't outlive an activity that can
                // no longer display it, and currentNativeAd is left untouched.
                nativeAd.destroy()
                return@forNativeAd
            }
            // Show the ad.
            currentNativeAd?.destroy()
            currentNativeAd = nativeAd

            if (nativeAd != null) {
                populateNativeAdView(
                    nativeAd,
                    nativeAdView,
                    mediaView,
                    headline,
                    body,
                    button,
                    icon,
                    rating
                )
            }
        }
        // Video assets start with sound on.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(false)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        adLoaderBuilder.withNativeAdOptions(adOptions)

        val adLoader: AdLoader = adLoaderBuilder.withAdListener(object: AdListener() {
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
                logger(
                    AdmobEvent.Native.OnAdFailedToLoad(loadAdError.message)
                )
            }
        }).build()

        // Each call issues a fresh request; results arrive through the handler and listener above,
        // not through a return value.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun populateNativeAdView(
        nativeAd: NativeAd,
        adView: NativeAdView,
        mediaView: MediaView,
        headline: TextView,
        body: TextView,
        button: Button,
        icon: ImageView,
        rating: RatingBar
    ) {
        // Views are registered first so the SDK can track clicks and impressions on them, and so
        // the non-null assertions below rely on values just assigned.
        adView.mediaView = mediaView
        adView.headlineView = headline
        adView.bodyView = body
        adView.callToActionView = button
        adView.iconView = icon
        adView.starRatingView = rating

        headline.text = nativeAd.headline

        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null) {
            adView.mediaView!!.setMediaContent(mediaContent)
        }

        // A missing body, call to action or rating hides its view with INVISIBLE, keeping its
        // space in the layout, while a missing icon uses GONE and collapses it.
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView
                .callToActionView as Button)
                .text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView)
                .setImageDrawable(
                    nativeAd.icon?.drawable
                )
            adView.iconView!!.visibility = View.VISIBLE
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar)
                .rating = nativeAd.starRating?.toFloat() ?: 0f
            adView.starRatingView!!.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished
        // populating your native ad view with this native ad.
        adView.setNativeAd(nativeAd)
    }
}
