package io.github.galmelia.ucore.admob

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * This interface describes service which is used for show ads at your project.
 */
interface IAdmobService {

    /**
     * Initialize Admob service.
     * @param canDisplayValidator resolves whether ads can be displayed.
     * @param logger logging events.
     * @param callback callback, - what function call after Admob initialization.
     */
    fun initialize(
        canDisplayValidator: () -> Boolean,
        logger: (AdmobEvent) -> Unit,
        callback: (AdmobService) -> Unit
    ): IAdmobService

    /**
     * Connect interstitial with [unitId].
     * @param unitId id which is used in creation.
     * @param useReleaseKeys production mode
     */
    fun connectInterstitial(
        unitId: String,
        useReleaseKeys: Boolean
    ): IAdmobService

    /**
     * Connect rewarded with [unitId].
     * @param unitId id which is used in creation.
     * @param useReleaseKeys production mode
     */
    fun connectRewarded(
        unitId: String,
        useReleaseKeys: Boolean
    ): IAdmobService

    /**
     * Connect native with [unitId].
     * @param unitId id which is used in creation.
     * @param useReleaseKeys production mode
     */
    fun connectNative(
        unitId: String,
        useReleaseKeys: Boolean
    ): IAdmobService

    /**
     * Connect banner with [unitId].
     * @param unitId id which is used in creation.
     * @param useReleaseKeys production mode
     */
    fun connectBanner(
        unitId: String,
        useReleaseKeys: Boolean
    ): IAdmobService

    /**
     * Connect AppOpen with [unitId].
     * @param unitId id which is used in creation.
     * @param useReleaseKeys production mode
     */
    fun connectAppOpen(
        unitId: String,
        useReleaseKeys: Boolean
    ): IAdmobService

    /**
     * Register application for app open manager.
     * @param application registrable application.
     * @param activities filter activities, app open will show before one of listed activities.
     */
    fun registerAppOpen(
        application: Application,
        activities: List<Class<*>>
    ): IAdmobService

    /**
     * Populate interstitial.
     *
     * @param activity current context activity.
     */
    fun prepopulateInterstitial(activity: Activity): IAdmobService

    /**
     * Populate rewarded.
     *
     * @param activity current context activity.
     */
    fun prepopulateRewarded(activity: Activity): IAdmobService

    /**
     * Display interstitial.
     *
     * @param activity current context activity.
     * @param waitForLoading whether you would like to wait for the loading.
     * @param placement a key value associated with the ad placement type.
     * @param dismissCallback the callback, which you should pass, - this callback
     * will be executed after the interstitial closing / failing loading / timeout failing.
     */
    fun displayInterstitial(
        activity: Activity,
        waitForLoading: Boolean = false,
        placement: String,
        dismissCallback: () -> Unit = {}
    )

    /**
     * Display rewarded.
     *
     * @param activity current context activity.
     * @param waitForLoading whether you would like to wait for the loading.
     * @param dismissCallback the callback, which you should pass, - this callback
     * will be executed after the rewarded closing / failing loading / timeout failing.
     * @param placement a key value associated with the ad placement type.
     */
    fun displayRewarded(
        activity: Activity,
        waitForLoading: Boolean = false,
        placement: String,
        dismissCallback: (success: Boolean) -> Unit = {}
    )

    /**
     * Populate ad view.
     * @param activity the current activity, in which must be displayed add.
     * @param container root container for banner.
     */
    fun populateBanner(
        activity: Activity,
        container: ViewGroup
    )

    /**
     * Populate ad view.
     * @param activity the current activity, in which must be displayed add.
     * @param nativeAdView root container for native ad.
     * @param headline main text.
     * @param body supplemental text.
     * @param button call to action button.
     * @param icon icon view.
     * @param rating star rating view.
     */
    fun populateNative(
        activity: Activity,
        nativeAdView: NativeAdView,
        mediaView: MediaView,
        headline: TextView,
        body: TextView,
        button: Button,
        icon: ImageView,
        rating: RatingBar
    )
}
