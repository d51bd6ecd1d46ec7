/*
 * Loads and shows rewarded ads for one ad unit, reporting each step to logger. prepopulate fetches
 * an ad, retrying with growing delays after failures, and keeps it in rewarded. display shows that
 * ad, or waits for a load through initializeCallback, or answers false at once. The caller's
 * dismissCallback gets true when a reward is earned and false otherwise, and is dropped after its
 * first call. Each dismissal or show failure starts a fresh load, so the next display can usually
 * show an ad at once.
 */
package io.github.galmelia.ucore.admob.rewarded

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import io.github.galmelia.ucore.admob.AdmobEvent
import io.github.galmelia.ucore.admob.AdmobModuleSettings
import io.github.galmelia.ucore.util.extensions.differenceInMillis
import io.github.galmelia.ucore.util.extensions.nowLocalDateTime
import io.github.galmelia.ucore.util.extensions.scheduleOnUiThread
import java.util.concurrent.TimeUnit

internal class RewardedServiceImpl(
    private val unitId: String,
    private val maxRetriesCount: Int,
    private val retriesTimeMultiplicationFactor: Float,
    val logger: (AdmobEvent) -> Unit
) : RewardedService {

    /**
     * Holds a loaded ad that has not been shown yet. It is null while loading, after a failure,
     * and once showing begins.
     */
    private var rewarded: RewardedAd? = null
    /**
     * Stays true for the whole load, so overlapping prepopulate calls are ignored instead of
     * sending a second request.
     */
    private var isLoading = false
    private var initializeCallback: ((Boolean) -> Unit)? = null
    private var dismissCallback: ((Boolean) -> Unit)? = null
    /**
     * Set by the public display before any ad is shown, and read again when the ad reports that it
     * has appeared.
     */
    private lateinit var placement: String

    private var retryCount = 0
    private var measureTimestamp = nowLocalDateTime()

    private fun startMeasureRewarded() {
        measureTimestamp = nowLocalDateTime()
    }

    private fun stopMeasureRewarded() {
        val difference = differenceInMillis(measureTimestamp, nowLocalDateTime())
        // Truncates to whole seconds, so a load of 2999 ms is logged as 2.
        val differenceSeconds = TimeUnit.MILLISECONDS.toSeconds(difference)
        logger.invoke(AdmobEvent.Measure.RewardedLoadingDuration(differenceSeconds))
    }

    override fun prepopulate(activity: Activity, retry: Boolean) {
        if (isLoading) return
        isLoading = true

        logger.invoke(AdmobEvent.Rewarded.Prepopulate)

        startMeasureRewarded()

        RewardedAd.load(
            activity,
            unitId,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {

                    logger.invoke(AdmobEvent.Rewarded.OnAdFailedToLoad(adError.message, retry))

                    isLoading = false
                    rewarded = null

                    if (retryCount < maxRetriesCount) {

                        // The count is raised before the delay is computed, and the result is
                        // truncated after multiplying. With a factor of 1.5, the third retry waits
                        // 3 × 1.5 = 4.5, so 4 seconds, which is 4000 ms.
                        retryCount++

                        // Retry delay grows with the attempt number
                        val retryTime = TimeUnit.SECONDS.toMillis(
                            (retryCount * retriesTimeMultiplicationFactor).toLong()
                        )

                        scheduleOnUiThread(retryTime, activity = activity) {

                            logger.invoke(AdmobEvent.Rewarded.OnRetryLoad)

                            prepopulate(activity, true)
                        }
                    } else {
                        // Once retries are used up, the counter resets for the next attempt and a
                        // waiting display is answered with false and dropped.
                        retryCount = 0
                        initializeCallback = null

                        clearDismissCallback()
                    }
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {

                    logger.invoke(AdmobEvent.Rewarded.OnAdLoaded)

                    stopMeasureRewarded()

                    isLoading = false
                    retryCount = 0

                    setupRewarded(activity, rewardedAd)

                    // Resumes a waiting display only once, then drops it, so a later load does not
                    // show an ad nobody asked for.
                    initializeCallback?.invoke(true)
                    initializeCallback = null
                }
            }
        )
    }

    override fun display(
        activity: Activity,
        waitForLoading: Boolean,
        placement: String,
        dismissCallback: (Boolean) -> Unit
    ) {
        this.dismissCallback = dismissCallback
        this.placement = placement

        logger.invoke(AdmobEvent.Rewarded.Display(this.placement))

        if (waitForLoading && rewarded == null) {
            initializeCallback = { isLoaded ->
                if (isLoaded && rewarded != null)
                    display(activity)
                else
                    clearDismissCallback()
            }

            // If a load is already running, this call returns at once, but the initializeCallback
            // set above still fires when that load ends.
            prepopulate(activity)
        } else if (rewarded != null)
            display(activity)
        else
            clearDismissCallback()
    }

    private fun display(activity: Activity) {
        // Does nothing if no ad is held, and dismissCallback is then left for a later call to
        // answer.
        rewarded?.show(activity) {
            logger.invoke(AdmobEvent.Rewarded.OnReward(it.amount))

            // Clearing it here turns the clearDismissCallback on dismissal into a no-op, so an
            // earned reward is reported only as true.
            dismissCallback?.invoke(true)
            dismissCallback = null
        }
    }

    private fun clearDismissCallback() {
        // Each callback is answered at most once, because every path that invokes it then nulls
        // it.
        dismissCallback?.invoke(false)
        dismissCallback = null
    }

    private fun setupRewarded(activity: Activity, rewardedAd: RewardedAd?) {
        rewarded = rewardedAd

        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {

                logger.invoke(AdmobEvent.Rewarded.OnAdDismissedFullScreenContent)

                clearDismissCallback()
                // Starts loading the next ad right away, so a later display does not have to wait.
                prepopulate(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {

                logger.invoke(AdmobEvent.Rewarded.OnAdFailedToShowFullScreenContent(adError.message))

                clearDismissCallback()

                prepopulate(activity)
            }

            override fun onAdImpression() {
                // The count lives in AdmobModuleSettings, not in this instance.
                val impressionCount = AdmobModuleSettings.rewardedOnImpressionCount + 1L
                AdmobModuleSettings.rewardedOnImpressionCount = impressionCount

                logger.invoke(
                    AdmobEvent.Rewarded.OnAdImpression(impressionCount)
                )
            }

            override fun onAdClicked() {
                logger.invoke(AdmobEvent.Rewarded.OnAdClicked)
            }

            override fun onAdShowedFullScreenContent() {

                logger.invoke(AdmobEvent.Rewarded.OnAdShowedFullScreenContent(placement))

                // Dropping the ad once it appears stops a second display from showing it again.
                rewarded = null
            }
        }
    }
}
