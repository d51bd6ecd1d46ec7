/*
 * Sets out the contract of the ad facade. Most setup and preparation methods return the service
 * itself so they can be chained after initialize. A format must be connected before it is updated,
 * prepared or shown. The display and populate methods report back through callbacks or views
 * rather than return values.
 */
package io.github.galmelia.admob_module

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

public interface IAdmobService {

    /**
     * The callback receives the concrete AdmobService rather than this interface.
     */
    public fun initialize(
        context: Context,
        canDisplayValidator: () -> Boolean,
        logger: (AdmobEvent) -> Unit,
        callback: (AdmobService) -> Unit,
    ): IAdmobService

    public fun updateRewarded(unitId: String, useReleaseKeys: Boolean): IAdmobService
    public fun updateInterstitial(unitId: String, useReleaseKeys: Boolean): IAdmobService
    public fun connectInterstitial(
        unitId: String,
        useReleaseKeys: Boolean,
        cacheSize: Int,
    ): IAdmobService
    public fun connectRewarded(unitId: String, useReleaseKeys: Boolean): IAdmobService
    public fun connectNative(unitId: String, useReleaseKeys: Boolean): IAdmobService
    public fun connectBanner(unitId: String, useReleaseKeys: Boolean): IAdmobService
    public fun connectAppOpen(unitId: String, useReleaseKeys: Boolean): IAdmobService
    public fun hasInterstitial(): Boolean
    public fun registerAppOpen(
        application: Application,
        activities: List<Class<*>>,
    ): IAdmobService
    public fun prepopulateInterstitial(activity: Activity): IAdmobService
    public fun prepopulateRewarded(activity: Activity): IAdmobService
    /**
     * By default timeOutSeconds is 0 and both callbacks do nothing, so only activity, placement
     * and isFirstLaunch must be supplied.
     */
    public fun displayInterstitial(
        activity: Activity,
        timeOutSeconds: Int = 0,
        placement: String,
        isFirstLaunch: Boolean,
        showCallback: () -> Unit = {},
        dismissCallback: () -> Unit = {},
    )
    /**
     * By default waitForLoading is false and dismissCallback ignores its Boolean argument.
     */
    public fun displayRewarded(
        activity: Activity,
        waitForLoading: Boolean = false,
        placement: String,
        dismissCallback: (Boolean) -> Unit = {},
    )
    /**
     * size defaults to null and is handed to the banner service as given.
     */
    public fun populateBanner(
        activity: Activity,
        container: ViewGroup,
        size: AdSize? = null,
    )
    /**
     * Every view is required. All eight are passed on to the native service unchanged.
     */
    public fun populateNative(
        activity: Activity,
        nativeAdView: NativeAdView,
        mediaView: MediaView,
        headline: TextView,
        body: TextView,
        button: Button,
        icon: ImageView,
        rating: RatingBar,
    )


}
