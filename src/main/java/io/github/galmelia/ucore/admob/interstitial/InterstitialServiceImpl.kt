/*
 * Loads and shows one AdMob interstitial at a time, holding the loaded ad in `interstitial` until
 * it is shown. `prepopulate` starts a load unless one is already running. On failure it schedules
 * itself again on the UI thread with a growing delay, and once `maxRetriesCount` retries are used
 * up it reports false to any waiting `initializeCallback`. `display` does one of three things:
 * shows the held ad, waits for a load through `initializeCallback`, or releases the caller at
 * once. The caller's `dismissCallback` runs and is cleared when the ad is dismissed, fails to show
 * or cannot be loaded, and a dismissal or show failure starts the next load.
 */
package io.github.galmelia.ucore.admob.interstitial

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import io.github.galmelia.ucore.admob.AdmobEvent
import io.github.galmelia.ucore.admob.AdmobModuleSettings
import io.github.galmelia.ucore.util.extensions.differenceInMillis
import io.github.galmelia.ucore.util.extensions.nowLocalDateTime
import io.github.galmelia.ucore.util.extensions.scheduleOnUiThread
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

internal class InterstitialServiceImpl(
    private val unitId: String,
    private val maxRetriesCount: Int,
    private val retriesTimeMultiplicationFactor: Float,
    private val logger: (AdmobEvent) -> Unit,
) : InterstitialService {

    /**
     * Holds the loaded ad that is ready to show; it is null while nothing is loaded and again once
     * an ad has been shown.
     */
    private var interstitial: InterstitialAd? = null
    /**
     * Set by `display` before any ad can be shown, so the read in `onAdShowedFullScreenContent`
     * finds it initialized.
     */
    private lateinit var placement: String
    /**
     * Blocks overlapping loads; both load callbacks reset it, so a scheduled retry can start a new
     * load.
     */
    private var isLoading: Boolean = false
    private var dismissCallback: (() -> Unit)? = null
    /**
     * A one-shot hook that receives the outcome of the current load chain and is then cleared;
     * only the last waiting `display` call is kept.
     */
    private var initializeCallback: ((Boolean) -> Unit)? = null
    private var retryCount = 0
    private var measureTimestamp: LocalDateTime = nowLocalDateTime()

    private fun startMeasureInterstitial() {
        measureTimestamp = nowLocalDateTime()
    }

    /**
     * Logs the whole seconds since the last `startMeasureInterstitial` call; `toSeconds`
     * truncates, so 2,900 ms is logged as 2. It is called only on a successful load.
     */
    private fun stopMeasureInterstitial() {
        val differenceInMillis = differenceInMillis(
            measureTimestamp,
            nowLocalDateTime()
        )
        val durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(
            differenceInMillis
        )
        logger(AdmobEvent.Measure.InterLoadingDuration(durationInSeconds))
    }

    /**
     * The `retry` flag only reaches the failure log entry.
     */
    override fun prepopulate(activity: Activity, retry: Boolean) {
        if (isLoading) return

        isLoading = true

        logger(AdmobEvent.Interstitial.Prepopulate)

        startMeasureInterstitial()

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            unitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    logger(AdmobEvent.Interstitial.OnAdLoaded)
                    stopMeasureInterstitial()
                    isLoading = false
                    retryCount = 0
                    // The ad is stored before `initializeCallback` runs, so that callback's
                    // `interstitial != null` check sees the new ad.
                    setupInterstitial(activity, interstitialAd)
                    initializeCallback?.invoke(true)
                    initializeCallback = null
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logger(AdmobEvent.Interstitial.OnAdFailedToLoad(adError.message, retry))
                    isLoading = false
                    interstitial = null
                    // `retryCount` counts failures in the current chain. With `maxRetriesCount` 3
                    // and factor 1.5, failures 1 to 3 wait 1, 3 and 4 seconds (`toLong` truncates
                    // 1.5 and 4.5), and the fourth failure gives up.
                    if (retryCount < maxRetriesCount) {
                        retryCount += 1
                        // The retry delay grows with every failed attempt
                        scheduleOnUiThread(
                            TimeUnit.SECONDS.toMillis(
                                (retryCount * retriesTimeMultiplicationFactor).toLong()
                            ),
                            activity
                        ) {
                            logger(AdmobEvent.Interstitial.OnRetryLoad)
                            prepopulate(activity, retry = true)
                        }
                    } else {
                        // Reset so the next chain starts again from the shortest delay.
                        retryCount = 0
                        initializeCallback?.invoke(false)
                        initializeCallback = null
                    }
                }
            },
        )
    }

    override fun display(
        activity: Activity,
        waitForLoading: Boolean,
        placement: String,
        dismissCallback: () -> Unit
    ) {
        // An earlier caller still waiting is released before this one takes its place.
        clearDismissCallback()
        this.dismissCallback = dismissCallback
        this.placement = placement

        logger(AdmobEvent.Interstitial.Display(this.placement))

        // Waiting is only needed when no ad is held; otherwise the held ad is shown, or the caller
        // is released at once when it chose not to wait.
        if (waitForLoading && interstitial == null) {
            // Shows the ad only if the chain succeeded; on final failure the caller's
            // `dismissCallback` still runs, so the caller does not wait forever.
            initializeCallback = {
                if (it && interstitial != null) {
                    display(activity)
                } else {
                    clearDismissCallback()
                }
            }
            prepopulate(activity)
        } else if (interstitial != null) {
            display(activity)
        } else {
            clearDismissCallback()
        }
    }

    private fun display(activity: Activity) {
        interstitial?.show(activity)
    }

    private fun clearDismissCallback() {
        dismissCallback?.invoke()
        dismissCallback = null
    }

    /**
     * Stores the ad and attaches the full-screen callbacks; `activity` is captured so that
     * dismissal or a show failure can start the next load.
     */
    fun setupInterstitial(activity: Activity, interstitialAd: InterstitialAd) {
        interstitial = interstitialAd
        interstitial?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                logger(AdmobEvent.Interstitial.OnAdClicked)
            }

            override fun onAdImpression() {
                // Increments the shared counter in `AdmobModuleSettings` and logs the new total.
                val impressionCount = AdmobModuleSettings.interstitialOnImpressionCount + 1L
                AdmobModuleSettings.interstitialOnImpressionCount = impressionCount
                logger(
                    AdmobEvent.Interstitial.OnAdImpression(
                        impressionCount
                    )
                )
            }

            override fun onAdDismissedFullScreenContent() {
                logger(AdmobEvent.Interstitial.OnAdDismissedFullScreenContent)
                clearDismissCallback()
                prepopulate(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                logger(
                    AdmobEvent.Interstitial.OnAdFailedToShowFullScreenContent(
                        adError.message
                    )
                )
                clearDismissCallback()
                prepopulate(activity)
            }

            override fun onAdShowedFullScreenContent() {
                logger(AdmobEvent.Interstitial.OnAdShowedFullScreenContent(placement))
                // Drops the reference once the ad is on screen, so a later `display` cannot show
                // the same ad again and instead uses or waits for the next load.
                interstitial = null
            }
        }
    }
}
