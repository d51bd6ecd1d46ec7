/*
 * Builds an AdMob banner view inside a given container and loads an ad into it, logging each ad
 * event. populate replaces whatever the container held with a new AdView. When no size is passed,
 * getAdSize derives an anchored adaptive size from the screen width in density-independent pixels.
 */
package io.github.galmelia.admob_module.banner

import android.annotation.SuppressLint
import android.app.Activity
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import io.github.galmelia.admob_module.AdmobEvent

class BannerServiceImpl(private val unitId: String, private val logger: (AdmobEvent) -> Unit) : BannerService {
    /**
     * A new AdView is made on every call; its listener only forwards events to the logger and does
     * not retry on failure.
     */
    @SuppressLint("VisibleForTests") override fun populate(activity: Activity, container: ViewGroup, size: AdSize?) {
        logger(AdmobEvent.Banner.Populate)
        val adView = AdView(activity)
        adView.adListener = object: AdListener() {
            override fun onAdClicked() {
                logger(AdmobEvent.Banner.OnAdClicked)
            }

            override fun onAdClosed() {
                logger(AdmobEvent.Banner.OnAdClosed)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                logger(AdmobEvent.Banner.OnAdFailedToLoad(error.message))
            }

            override fun onAdImpression() {
                logger(AdmobEvent.Banner.OnAdImpression)
            }

            override fun onAdLoaded() {
                logger(AdmobEvent.Banner.OnAdLoaded)
            }

            override fun onAdOpened() {
                logger(AdmobEvent.Banner.OnAdOpened)
            }
        }
        // Earlier children are destroyed and removed so repeated calls leave exactly one banner.
        for (i in 0 until container.childCount) (container.getChildAt(i) as? AdView)?.destroy()
        container.removeAllViews()
        container.addView(adView)
        // Unit id and size are set before loadAd, which needs both.
        adView.adUnitId = unitId
        // A caller-supplied size takes precedence; null falls back to the adaptive size for the
        // current screen.
        adView.setAdSize(size ?: getAdSize(activity))
        adView.loadAd(AdRequest.Builder().build())
    }

    private fun getAdSize(activity: Activity): AdSize {
        // Determine the screen width to use for the ad width.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        // Converts physical pixels to dp; for example, 1080 px at density 2.625 gives 411.43,
        // truncated to 411 dp.
        val adWidth = (widthPixels / density).toInt()

        // Return the anchored adaptive banner size for the current orientation
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }
}
