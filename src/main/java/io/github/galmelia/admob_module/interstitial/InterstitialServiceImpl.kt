/*
 * Keeps a fixed number of slots of preloaded interstitial ads, loads every empty idle slot, and
 * shows the first loaded one on request. Load results arrive through a callback: a failure
 * schedules a retry with a linearly growing delay, and a success attaches paid and full-screen
 * listeners to the ad. Each display call stores the placement, first-launch flag and both
 * callbacks in fields that those listeners read later, so the latest call's values win. A shown ad
 * empties its slot, and dismissal or show failure fires the dismiss callback once and refills the
 * slots.
 */
package io.github.galmelia.admob_module.interstitial

import android.app.Activity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import io.github.galmelia.admob_module.AdmobEvent
import io.github.galmelia.admob_module.AdmobModuleSettings
import io.github.galmelia.admob_module.formatPayout
import io.github.galmelia.ucore.util.extensions.schedule
import io.github.galmelia.ucore.util.extensions.scheduleOnUiThread

import java.util.Date
import java.util.concurrent.TimeUnit

internal class InterstitialServiceImpl(
    unitId: String,
    cacheSize: Int,
    private val maxRetriesCount: Int,
    private val retriesTimeMultiplicationFactor: Float,
    private val logger: (AdmobEvent) -> Unit
) : InterstitialService {
    /**
     * There is one slot per cacheSize, identified by position, and the list never changes size;
     * with a cacheSize of zero, display runs the dismiss callback at once.
     */
    private val caches = List(cacheSize) { position ->
        InterstitialCacheData(position)
    }

    /**
     * display sets this before any slot is tried, and the shown-ad listener reads it, so nothing
     * reads it before the first display call.
     */
    private lateinit var placement: String
    /**
     * The listeners of every slot share these, and each tryDisplay overwrites them, so only the
     * callbacks from the latest display call run.
     */
    private var showCallback: (() -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Every new load and log reads this, so updateUnitId affects only loads started afterwards and
     * leaves ads already cached as they are.
     */
    private var unitKey = unitId
    private var isFirstLaunch: Boolean = false

    override fun updateUnitId(unitId: String) {
        unitKey = unitId
    }

    private fun startMeasureInterstitial(cache: InterstitialCacheData) {
        cache.measureTimestamp = Date().time
    }

    /**
     * The elapsed time is truncated to whole seconds, so 2999 ms after startMeasureInterstitial
     * logs as 2.
     */
    private fun stopMeasureInterstitial(cache: InterstitialCacheData) {
        val timeLoading = Date().time - cache.measureTimestamp
        val timeLoadingInSeconds = TimeUnit.MILLISECONDS.toSeconds(timeLoading)
        logger.invoke(
            AdmobEvent.Measure.InterLoadingDuration(
                cache.position,
                timeLoadingInSeconds
            )
        )
    }

    override fun prepopulate(activity: Activity) {
        caches.forEach { cache ->
            tryPrepopulate(cache, activity)
        }
    }

    /**
     * A slot that already holds an ad or has a pending load is skipped, so the repeated
     * prepopulate calls from display, dismissal and retries never start a second load for one
     * slot.
     */
    private fun tryPrepopulate(cache: InterstitialCacheData, activity: Activity) {
        if (cache.isLoading || cache.interstitial != null)
            return

        cache.isLoading = true
        logger.invoke(
            AdmobEvent.Interstitial.Prepopulate(
                cache.position
            )
        )
        startMeasureInterstitial(cache)

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            unitKey,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    logger.invoke(
                        AdmobEvent.Interstitial.OnAdLoaded(
                            cache.position
                        )
                    )
                    stopMeasureInterstitial(cache)
                    cache.isLoading = false
                    cache.retryCount = 0
                    setupInterstitial(cache, activity, interstitialAd)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    logger(
                        AdmobEvent.Interstitial.OnAdFailedToLoad(
                            cache.position,
                            error.message
                        )
                    )
                    cache.isLoading = false
                    cache.interstitial = null
                    // The retry delay grows linearly and is truncated to whole seconds: with a
                    // factor of 1.5, the first retry waits 1 s (1.5 truncated) and the second
                    // waits 3 s.
                    if (cache.retryCount < maxRetriesCount) {
                        cache.retryCount++
                        val retryDelay =
                            (cache.retryCount * retriesTimeMultiplicationFactor).toLong()
                        scheduleOnUiThread(TimeUnit.SECONDS.toMillis(retryDelay), activity) {
                            logger.invoke(
                                AdmobEvent.Interstitial.OnRetryLoad(
                                    cache.position
                                )
                            )
                            // This refills every empty, idle slot, not only the one that failed.
                            prepopulate(activity)
                        }
                    } else {
                        // After maxRetriesCount failed retries, no more retries are scheduled, and
                        // the counter resets so a later prepopulate starts a fresh series.
                        cache.retryCount = 0
                    }
                }
            })
    }

    override fun cached(): Boolean = caches.any { it.interstitial != null }

    /**
     * Returns true only when this slot held an ad and show was requested. An empty slot logs the
     * reason, triggers a refill and returns false, so display moves on to the next slot.
     */
    private fun tryDisplay(
        cache: InterstitialCacheData,
        activity: Activity,
        isFirstLaunch: Boolean,
        showCallback: () -> Unit,
        dismissCallback: () -> Unit
    ): Boolean {
        // The callbacks and flag are stored even when this slot is empty, because the listener of
        // whichever ad is shown reads them from these fields.
        this.showCallback = showCallback
        this.dismissCallback = dismissCallback
        this.isFirstLaunch = isFirstLaunch
        if (cache.interstitial != null) {
            display(cache, activity)
            return true
        } else {
            logger(
                AdmobEvent.Interstitial.CannotDisplayBecause(
                    cachePosition = cache.position,
                    unitId = unitKey,
                    placement = placement,
                    reason = AdmobEvent.Interstitial.CannotDisplayBecause.Reason.ads_not_cached,
                    isLoadingNow = cache.isLoading
                )
            )
            prepopulate(activity)
            return false
        }
    }

    override fun display(
        activity: Activity,
        placement: String,
        isFirstLaunch: Boolean,
        showCallback: () -> Unit,
        dismissCallback: () -> Unit
    ) {
        this.placement = placement
        logger(AdmobEvent.Interstitial.Display(this.placement))
        // any stops at the first slot that shows an ad, so slots are tried in position order and
        // later slots keep their ads.
        val isDisplayed = caches.any { cache ->
            tryDisplay(cache, activity, isFirstLaunch, showCallback, dismissCallback)
        }
        // When no ad was shown, the dismiss callback runs right away, which keeps the rule that it
        // fires even when nothing is displayed.
        if (!isDisplayed)
            clearDismissCallback()
    }

    private fun display(cache: InterstitialCacheData, activity: Activity) {
        cache.interstitial?.show(activity)
    }

    /**
     * Each stored callback runs at most once, because nulling it makes later calls do nothing.
     */
    private fun clearDismissCallback() {
        dismissCallback?.invoke()
        dismissCallback = null
    }

    fun setupInterstitial(
        cache: InterstitialCacheData,
        activity: Activity,
        interstitialAd: InterstitialAd
    ) {
        // Storing the ad here is what makes cached and tryDisplay treat the slot as filled.
        cache.interstitial = interstitialAd
        cache.interstitial?.setOnPaidEventListener {
            // The totals live on AdmobModuleSettings built from the activity, so they add up
            // across all ads and slots rather than per ad.
            val settings = AdmobModuleSettings(activity)
            val valueMicros = it.valueMicros
            settings.totalValueMicros += valueMicros
            settings.payoutEventCount++
            if (valueMicros == 0L) {
                settings.zeroPayoutEventCount++
            }
            // Micros are divided by one million, so 1,500,000 becomes 1.5.
            val valueUSD = valueMicros.toFloat()  / 1_000_000f
            val totalValueUsd = settings.totalValueMicros.toFloat() / 1_000_000f
            logger.invoke(
                AdmobEvent.Interstitial.OnPaidEvent(
                    cache.position,
                    valueUSD.formatPayout(),
                    totalValueUsd.formatPayout()
                )
            )
        }
        cache.interstitial?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                logger(
                    AdmobEvent.Interstitial.OnAdClicked(
                        cache.position
                    )
                )
            }

            override fun onAdImpression() {
                val settings = AdmobModuleSettings(activity)
                // The count is read, incremented and written back, so the logged number includes
                // this impression.
                val count = settings.interstitialOnImpressionCount + 1
                settings.interstitialOnImpressionCount = count
                logger(
                    AdmobEvent.Interstitial.OnAdImpression(
                        cache.position,
                        count,
                        (settings.totalValueMicros.toFloat() / 1_000_000f).formatPayout(),
                        settings.payoutEventCount,
                        settings.zeroPayoutEventCount
                    )
                )
            }

            override fun onAdDismissedFullScreenContent() {
                clearDismissCallback()
                logger(
                    AdmobEvent.Interstitial.OnAdDismissedFullScreenContent(
                        cache.position
                    )
                )
                prepopulate(activity)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                logger(
                    AdmobEvent.Interstitial.OnAdFailedToShowFullScreenContent(
                        cache.position,
                        error.message
                    )
                )
                // The dismiss callback fires even though nothing was shown, so the caller can go
                // on, and then idle slots are refilled.
                clearDismissCallback()
                prepopulate(activity)
            }

            override fun onAdShowedFullScreenContent() {
                logger(
                    AdmobEvent.Interstitial.OnAdShowedFullScreenContent(
                        cache.position,
                        placement,
                        isFirstLaunch
                    )
                )
                // Emptying the slot as soon as the ad is on screen stops a later display call from
                // showing it again and lets the next prepopulate reload it.
                cache.interstitial = null
                // Runs the show callback on the UI thread one second after the ad is shown
                schedule(TimeUnit.SECONDS.toMillis(1)) {
                    // showCallback is read from the field when the task runs, so a display call
                    // made within that second replaces it.
                    activity.runOnUiThread(showCallback?.let { Runnable(it) })
                }
            }
        }
    }
}
