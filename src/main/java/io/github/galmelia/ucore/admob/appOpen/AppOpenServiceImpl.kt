/*
 * The service starts listening only once register hooks it into the application's activity
 * lifecycle. Each post-start event then schedules display on the UI thread. display and
 * prepopulate share the held ad, its load time and two flags. The isLoading flag keeps a second
 * load from starting while one runs, and isShowing does the same for a second show. The ad is kept
 * until it is shown. Dismissal or a failed show drops it, clears isShowing and starts the next
 * load at once. canDisplayValidator is asked before every load and every show, so returning false
 * stops both.
 */
package io.github.galmelia.ucore.admob.appOpen

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import io.github.galmelia.ucore.admob.AdmobEvent
import io.github.galmelia.ucore.util.extensions.scheduleOnUiThread

import java.util.concurrent.TimeUnit

/**
 * Shows an app-open ad one second after one of the registered activities starts, when an ad
 * loaded less than four hours ago is held; otherwise it loads one for the next start.
 */
internal class AppOpenServiceImpl(
    private val adUnitId: String,
    private val canDisplayValidator: () -> Boolean,
    private val logger: (AdmobEvent) -> Unit,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Wall-clock millis of the last successful load. It is read only together with a non-null
     * appOpenAd.
     */
    private var loadTime = 0L
    /**
     * Set before AppOpenAd.load and cleared in either load callback, so overlapping starts request
     * one ad at a time.
     */
    private var isLoading = false
    /**
     * True from show until dismissal or show failure; it turns away an activity that starts
     * meanwhile.
     */
    private var isShowing = false
    /**
     * Compared by exact class, so a subclass of a listed activity gets no ad.
     */
    private var activities: List<Class<*>> = emptyList()

    fun register(application: Application, activities: List<Class<*>>) {
        this.activities = activities
        logger(AdmobEvent.AppOpen.Register)
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * An ad loaded at t=0 is still usable at 3h59m but not at 4h00m; display then loads a fresh
     * one instead.
     */
    private fun isAvailable() =
        appOpenAd != null && System.currentTimeMillis() - loadTime < TimeUnit.HOURS.toMillis(4)

    private fun prepopulate(activity: Activity) {
        // Skips when ads are not allowed, a load is already running, or a fresh ad is held.
        if (!canDisplayValidator() || isLoading || isAvailable()) return
        logger(AdmobEvent.AppOpen.Prepopulate)
        isLoading = true
        AppOpenAd.load(
            activity,
            adUnitId,
            AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    logger(AdmobEvent.AppOpen.OnAdLoaded)
                    appOpenAd = ad
                    loadTime = System.currentTimeMillis()
                    isLoading = false
                }

                // isLoading is reset on failure too, so the next start tries again; no retry is
                // scheduled here.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    logger(AdmobEvent.AppOpen.OnAdFailedToLoad(error.message))
                    isLoading = false
                }
            },
        )
    }

    private fun display(activity: Activity) {
        // A start of an unlisted activity neither shows nor loads.
        if (!canDisplayValidator() || activity::class.java !in activities || isShowing) return
        // Without a fresh ad, this start only triggers a load and shows nothing.
        if (!isAvailable()) {
            prepopulate(activity)
            return
        }
        logger(AdmobEvent.AppOpen.Display)
        // The callback is set anew on each show, so its reload uses the activity that showed the
        // ad.
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() = logger(AdmobEvent.AppOpen.OnAdClicked)
            override fun onAdImpression() = logger(AdmobEvent.AppOpen.OnAdImpression)
            override fun onAdShowedFullScreenContent() = logger(AdmobEvent.AppOpen.OnAdShowedFullScreenContent)

            override fun onAdDismissedFullScreenContent() {
                logger(AdmobEvent.AppOpen.OnAdDismissedFullScreenContent)
                appOpenAd = null
                isShowing = false
                prepopulate(activity)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                logger(AdmobEvent.AppOpen.OnAdFailedToShowFullScreenContent(error.message))
                appOpenAd = null
                isShowing = false
                prepopulate(activity)
            }
        }
        // Set before show, so a start that arrives while the ad opens is turned away.
        isShowing = true
        appOpenAd?.show(activity)
    }

    override fun onActivityPostStarted(activity: Activity) {
        scheduleOnUiThread(TimeUnit.SECONDS.toMillis(1), activity = activity) { display(activity) }
    }

    /**
     * Only post-start is used; the other callbacks do nothing.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
