/*
 * Each populate call builds a new AdView, routes every listener event to the logger, swaps the
 * view into the container and starts its load. Nothing is kept between calls, so each call
 * requests a new ad.
 */
package io.github.galmelia.ucore.admob.banner

import android.app.Activity
import android.view.ViewGroup

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import io.github.galmelia.ucore.admob.AdmobEvent

/**
 * The one adUnitId serves every container this instance fills.
 */
internal class BannerServiceImpl(
    private val adUnitId: String,
    private val logger: (AdmobEvent) -> Unit,
) : BannerService {

    override fun populate(activity: Activity, adContainer: ViewGroup) {
        logger(AdmobEvent.Banner.Populate)
        val adView = AdView(activity)
        adView.adListener = object : AdListener() {
            override fun onAdClicked() = logger(AdmobEvent.Banner.OnAdClicked)
            override fun onAdClosed() = logger(AdmobEvent.Banner.OnAdClosed)
            override fun onAdFailedToLoad(error: LoadAdError) = logger(AdmobEvent.Banner.OnAdFailedToLoad(error.message))
            override fun onAdImpression() = logger(AdmobEvent.Banner.OnAdImpression)
            override fun onAdLoaded() = logger(AdmobEvent.Banner.OnAdLoaded)
            override fun onAdOpened() = logger(AdmobEvent.Banner.OnAdOpened)
        }
        // Earlier banners are destroyed before they are removed.
        for (i in 0 until adContainer.childCount) (adContainer.getChildAt(i) as? AdView)?.destroy()
        adContainer.removeAllViews()
        adContainer.addView(adView)
        // The unit id and size are set before loadAd, which needs both.
        adView.adUnitId = adUnitId
        // The banner spans the screen's width, in dp.
        val metrics = activity.resources.displayMetrics
        // A 1080 px wide screen at density 2.75 gives 392 dp, since the fraction is dropped. The
        // SDK picks the banner height for that width and the current orientation.
        adView.setAdSize(
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity,
                (metrics.widthPixels / metrics.density).toInt(),
            ),
        )
        adView.loadAd(AdRequest.Builder().build())
    }
}
