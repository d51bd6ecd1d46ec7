/*
 * Loads, caches and shows one AdMob app-open ad at a time, and tries to show it whenever an
 * activity starts. register stores the allowed activity classes and subscribes to lifecycle
 * callbacks. Each post-start schedules display, which shows the cached ad if it is loaded and
 * under four hours old; otherwise it reports dismissal and starts prepopulate. The appOpenAd,
 * isLoading, isShowing and prepopulateTimestamp fields are shared between these calls and the SDK
 * callbacks. Every dismissal or show failure clears the ad and loads a new one.
 */
package io.github.galmelia.admob_module.appOpen

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import io.github.galmelia.admob_module.AdmobEvent
import io.github.galmelia.ucore.util.extensions.scheduleOnUiThread
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * canDisplayValidator is checked first by register, prepopulate and display; when it returns false
 * nothing loads or shows, and display only calls onDismiss.
 */
class AppOpenServiceImpl(var unitId: String, val canDisplayValidator: () -> Boolean, var logger: (AdmobEvent) -> Unit) : AppOpenService, ActivityLifecycleCallbacks {
    /**
     * The single cached ad: null until a load succeeds, and null again after it is dismissed or
     * fails to show.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Set before AppOpenAd.load and cleared in both load callbacks, so overlapping prepopulate
     * calls start only one request.
     */
    private var isLoading = false
    /**
     * True from just before show until the dismiss or show-failure callback, so a second display
     * in that window only reports onDismiss.
     */
    private var isShowing = false

    /**
     * Epoch milliseconds of the last successful load. It is 0 before any load, which makes isFresh
     * false because the difference is the whole current time.
     */
    private var prepopulateTimestamp = 0L
    /**
     * Assigned only in register; display reads it after the validator check, so register must
     * first have run with the validator returning true.
     */
    private lateinit var activities: List<Class<*>>

    companion object {
        // Maximum age of a loaded ad; 4 hours is 14,400,000 ms in isFresh.
        const val APP_OPEN_AVAILABILITY_HOURS = 4L
    }

    override fun register(application: Application, activities: List<Class<*>>) {
        if (!canDisplayValidator()) {
            return
        }
        this.activities = activities
        logger(AdmobEvent.AppOpen.Register)
        // From here on, every started activity in the app reaches onActivityPostStarted; the class
        // filter is applied later in display.
        application.registerActivityLifecycleCallbacks(this)
    }

    fun prepopulate(context: Context) {
        if (!canDisplayValidator()) {
            return
        }
        // An ad that is present but older than four hours counts as unavailable, so it gets
        // replaced by a fresh load.
        if (isLoading || isAvailable()) {
            return
        }

        logger(AdmobEvent.AppOpen.Prepopulate)

        isLoading = true
        // Requests a portrait ad; the result arrives later through the callback below, which
        // updates the shared fields.
        AppOpenAd.load(context, unitId, AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    logger(AdmobEvent.AppOpen.OnAdLoaded)
                    appOpenAd = ad
                    isLoading = false
                    // Stamps the load time from which isFresh measures the four-hour window.
                    prepopulateTimestamp = Date().time
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    logger(AdmobEvent.AppOpen.OnAdFailedToLoad(error.message))
                    // Only the loading flag resets; appOpenAd keeps whatever it held, and the next
                    // prepopulate or display retries.
                    isLoading = false
                }
            })
    }

    fun display(activity: Activity, listener: AppOpenListener? = null) {
        // Each early exit still reports onDismiss; ?: Unit lets the expression form return plainly
        // when listener is null.
        if (!canDisplayValidator()) return listener?.onDismiss() ?: Unit
        // Activities not passed to register never show an ad; the listener still hears onDismiss.
        if (!activities.contains(activity::class.java)) {
            return listener?.onDismiss() ?: Unit
        }
        if (isShowing) return listener?.onDismiss() ?: Unit
        // When the ad is missing or stale, the caller is released at once and a load starts, so a
        // later start can show the ad.
        if (!isAvailable()) {
            listener?.onDismiss()
            this.prepopulate(activity)
            return
        }
        logger(AdmobEvent.AppOpen.Display)
        // The callback captures this call's activity and listener; the dismiss and failure
        // handlers use them to notify the caller and reload.
        appOpenAd?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    logger(AdmobEvent.AppOpen.OnAdClicked)
                }

                override fun onAdImpression() {
                    logger(AdmobEvent.AppOpen.OnAdImpression)
                }

                override fun onAdDismissedFullScreenContent() {
                    logger(AdmobEvent.AppOpen.OnAdDismissedFullScreenContent)
                    // Clearing the ad and the flag before prepopulate makes isAvailable return
                    // false, so the reload is not skipped.
                    appOpenAd = null
                    isShowing = false
                    listener?.onDismiss()
                    this@AppOpenServiceImpl.prepopulate(activity)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    logger(AdmobEvent.AppOpen.OnAdFailedToShowFullScreenContent(error.message))
                    appOpenAd = null
                    isShowing = false
                    listener?.onDismiss()
                    this@AppOpenServiceImpl.prepopulate(activity)
                }

                override fun onAdShowedFullScreenContent() {
                    logger(AdmobEvent.AppOpen.OnAdShowedFullScreenContent)
                    listener?.onShow()
                }
            }
        // Set before show so a display triggered while the ad is opening is turned away.
        isShowing = true
        appOpenAd?.show(activity)
    }

    // true while the loaded ad is still within its availability window
    private fun isFresh(): Boolean {
        // Example: an ad loaded 3 h 59 min ago gives 14,340,000 ms, under 14,400,000, so it is
        // fresh; at exactly 4 h the strict < makes it stale.
        val dateDifference: Long = Date().time - prepopulateTimestamp
        return dateDifference < TimeUnit.HOURS.toMillis(APP_OPEN_AVAILABILITY_HOURS)
    }

    private fun isAvailable(): Boolean {
        return appOpenAd != null && isFresh()
    }

    override fun onActivityPostStarted(activity: Activity) {
        super.onActivityPostStarted(activity)
        // Passes 1000 ms and the activity to scheduleOnUiThread; its block calls display without a
        // listener, so only the logger records the outcome.
        scheduleOnUiThread(TimeUnit.SECONDS.toMillis(1), activity) {
            this@AppOpenServiceImpl.display(activity)
        }
    }

    // nothing
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
