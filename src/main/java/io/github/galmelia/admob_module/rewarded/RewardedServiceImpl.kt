/*
 * Keeps at most one loaded rewarded ad and shows it on request, reloading after each show and
 * retrying failed loads with a growing delay. prepopulate loads into the rewarded field, guarded
 * by isLoading; display either shows the loaded ad or, when asked to wait, parks an
 * initializeCallback that the next successful load fires. The caller's dismissCallback gets true
 * when the reward is granted and false when the ad is missing, fails, is closed without reward or
 * loading gives up. All state is plain fields changed from SDK and UI callbacks.
 */
package io.github.galmelia.admob_module.rewarded

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import io.github.galmelia.admob_module.AdmobEvent
import io.github.galmelia.admob_module.AdmobModuleSettings
import io.github.galmelia.ucore.util.extensions.scheduleOnUiThread
import java.util.Date
import java.util.concurrent.TimeUnit

class RewardedServiceImpl(
    private val unitId: String,
    private val maxRetriesCount: Int,
    private val retriesTimeMultiplicationFactor: Float,
    private val logger: (event: AdmobEvent) -> Unit
) : RewardedService {
    /**
     * Read at each load, so updateUnitId affects only the next request, not an ad already loaded.
     */
    private var unitKey = unitId
    private var rewarded: RewardedAd? = null
    private var isLoading: Boolean = false
    private var retryCount: Int = 0
    private var dismissCallback: ((success: Boolean) -> Unit)? = null
    private var initializeCallback: ((success: Boolean) -> Unit)? = null
    private lateinit var placement: String

    /**
     * Start time in epoch milliseconds of the current load, read by stopMeasureRewarded.
     */
    private var measureTimestamp: Long = 0L
    override fun updateUnitId(unitId: String) {
        this.unitKey = unitId
    }

    private fun startMeasureRewarded() {
        measureTimestamp = Date().time
    }

    private fun stopMeasureRewarded() {
        logger(
            AdmobEvent.Measure.RewardedLoadingDuration(
                cachePosition = 0,
                duration = TimeUnit.MILLISECONDS
                    .toSeconds(Date().time - measureTimestamp)
            )
        )
    }

    override fun prepopulate(activity: Activity) {
        // A second call while a load is running returns at once; the running load's callbacks
        // serve both callers, including any initializeCallback set meanwhile.
        if (isLoading) return
        isLoading = true

        logger(AdmobEvent.Rewarded.Prepopulate)
        startMeasureRewarded()

        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(
            activity,
            unitKey,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    logger(AdmobEvent.Rewarded.OnAdLoaded)
                    stopMeasureRewarded()

                    isLoading = false
                    retryCount = 0
                    // The ad is stored before initializeCallback runs, so the waiting display
                    // finds rewarded non-null.
                    setupRewarded(activity, ad)
                    initializeCallback?.invoke(true)
                    initializeCallback = null
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logger(
                        AdmobEvent.Rewarded.OnAdFailedToLoad(adError.message)
                    )
                    isLoading = false
                    rewarded = null
                    if (retryCount < maxRetriesCount) {
                        retryCount++

                        val retryDelay = (retryCount * retriesTimeMultiplicationFactor).toLong()

                        scheduleOnUiThread(TimeUnit.SECONDS.toMillis(retryDelay), activity) {
                            logger(AdmobEvent.Rewarded.OnRetryLoad)
                            prepopulate(activity)
                        }
                    } else {
                        // After the last retry the waiting caller is told false, its pending display
                        // is dropped and the counter resets for later calls.
                        retryCount = 0
                        initializeCallback = null
                        clearDismissCallback()
                    }
                }
            },
        )
    }

    override fun display(
        activity: Activity,
        waitForLoading: Boolean,
        placement: String,
        dismissCallback: (success: Boolean) -> Unit
    ) {
        // Only the latest callback and placement are kept; the placement is read again when the ad
        // shows.
        this.dismissCallback = dismissCallback
        this.placement = placement

        logger(AdmobEvent.Rewarded.Display(this.placement))

        if (waitForLoading && rewarded == null) {
            // Fires once from the next load result; a failed final retry drops it and reports
            // false through clearDismissCallback instead.
            initializeCallback = {
                if (it && rewarded != null) {
                    display(activity)
                } else {
                    clearDismissCallback()
                }
            }
            prepopulate(activity)
        } else {
            if (rewarded != null) {
                display(activity)
            } else {
                clearDismissCallback()
            }
        }
    }

    /**
     * If the reward handler runs before dismissal, it consumes dismissCallback with true, so the
     * later clearDismissCallback finds nothing and no false follows.
     */
    private fun display(activity: Activity) {
        rewarded?.show(activity) {
            dismissCallback?.invoke(true)
            dismissCallback = null
        }
    }

    private fun clearDismissCallback() {
        dismissCallback?.invoke(false)
        dismissCallback = null
    }

    private fun setupRewarded(activity: Activity, ad: RewardedAd?) {
        rewarded = ad
        rewarded?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    logger(AdmobEvent.Rewarded.OnAdClicked)
                }

                override fun onAdDismissedFullScreenContent() {
                    logger(AdmobEvent.Rewarded.OnAdDismissedFullScreenContent)
                    clearDismissCallback()
                    // Dismissal and show failure both reload, so a fresh ad is ready for the next
                    // display.
                    prepopulate(activity)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    logger(
                        AdmobEvent.Rewarded.OnAdFailedToShowFullScreenContent(error.message)
                    )
                    clearDismissCallback()
                    prepopulate(activity)
                }

                override fun onAdImpression() {
                    val sharedPrefs = AdmobModuleSettings(activity)
                    var impressionCount = sharedPrefs.rewardedOnImpressionCount
                    // Increments the count kept in AdmobModuleSettings, e.g. a stored 4 becomes 5
                    // and 5 is logged.
                    sharedPrefs.rewardedOnImpressionCount = ++impressionCount
                    logger(AdmobEvent.Rewarded.OnAdImpression(count = impressionCount))
                }

                override fun onAdShowedFullScreenContent() {
                    logger(AdmobEvent.Rewarded.OnAdShowedFullScreenContent(placement))
                    // The shown ad can't be reused, so drop the reference to it
                    rewarded = null
                }
            }
    }
}
