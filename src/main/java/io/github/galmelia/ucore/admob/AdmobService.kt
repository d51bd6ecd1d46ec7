/*
 * Wraps the MobileAds SDK in one process-wide object that sets up each ad format and gates every
 * preload, display and populate call behind a caller-supplied predicate. A caller first runs
 * initialize, which stores the predicate and logger and starts the SDK. The caller then uses the
 * connect functions, each of which builds the service for one format with either the given unit id
 * or a fixed built-in id. Later calls forward to those services only while the predicate returns
 * true. Every method that returns IAdmobService returns this, so calls can be chained.
 */
package io.github.galmelia.ucore.admob

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import io.github.galmelia.ucore.admob.appOpen.AppOpenServiceImpl
import io.github.galmelia.ucore.admob.banner.BannerService
import io.github.galmelia.ucore.admob.banner.BannerServiceImpl
import io.github.galmelia.ucore.admob.interstitial.InterstitialService
import io.github.galmelia.ucore.admob.interstitial.InterstitialServiceImpl
import io.github.galmelia.ucore.admob.native_.NativeService
import io.github.galmelia.ucore.admob.native_.NativeServiceImpl
import io.github.galmelia.ucore.admob.rewarded.RewardedService
import io.github.galmelia.ucore.admob.rewarded.RewardedServiceImpl
import io.github.galmelia.ucore.application.BaseApplication

/**
 * [IAdmobService] implementation.
 */
@Suppress("MemberVisibilityCanBePrivate")
class AdmobService : IAdmobService {

    // Services, created by the connect functions
    private lateinit var appOpenService: AppOpenServiceImpl
    /**
     * Each of these is assigned only by its own connect function. Calling a method that uses one
     * before that connect call throws UninitializedPropertyAccessException.
     */
    private lateinit var interstitialService: InterstitialService
    private lateinit var rewardedService: RewardedService
    private lateinit var nativeService: NativeService
    private lateinit var bannerService: BannerService

    /**
     * Null means the getters below apply their defaults of 3 retries and a factor of 1.3f.
     */
    private var maxRetriesCount: Int? = null
    private var retriesTimeMultiplicationFactor: Float? = null

    /**
     * Both are assigned only in initialize, so initialize must run before any connect, preload or
     * display call, since those read them.
     */
    private lateinit var canDisplayValidator: () -> Boolean
    private lateinit var logger: (AdmobEvent) -> Unit

    /**
     * Initialize Admob service.
     * @param callback callback, - what function call after Admob initialization.
     */
    override fun initialize(
        canDisplayValidator: () -> Boolean,
        logger: (AdmobEvent) -> Unit,
        callback: (AdmobService) -> Unit
    ): IAdmobService {
        this.canDisplayValidator = canDisplayValidator
        this.logger = logger
        // The Initialization event is logged right away, before the SDK starts, while Initialized
        // is logged later from the SDK's completion listener.
        this.logger(AdmobEvent.Initialization)
        MobileAds.initialize(BaseApplication.getInstance()) {
            logger(AdmobEvent.Initialized)
            // The request configuration is applied only after SDK initialization completes. It
            // marks requests as not child-directed and not under the age of consent and caps
            // content at the MA rating; callback runs last, after this setting is in place.
            val requestConfiguration = MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                .build()
            MobileAds.setRequestConfiguration(requestConfiguration)
            callback(this)
        }
        // Returns at once, before the completion listener fires, so chained connect calls can run
        // while the SDK is still initializing.
        return this
    }

    /**
     * Connect interstitial with [unitId].
     * @param unitId id which is used in creation.
     * @param useReleaseKeys production mode
     */
    override fun connectInterstitial(unitId: String, useReleaseKeys: Boolean): IAdmobService {
        // With useReleaseKeys false, unitId is ignored and a fixed built-in id is used, and each
        // connect function makes the same choice. The retry settings are read when the service is
        // built, so this service keeps the values it received then.
        val id = if (!useReleaseKeys) "ca-app-pub-3940256099942544/1033173712" else unitId
        interstitialService = InterstitialServiceImpl(
            unitId = id,
            maxRetriesCount = getMaxRetriesCount(),
            retriesTimeMultiplicationFactor = getRetriesTimeMultiplicationFactor(),
            logger = logger
        )

        return this
    }

    /**
     * Get max retries count.
     */
    private fun getMaxRetriesCount() = maxRetriesCount ?: 3

    /**
     * Get retries time multiplication factor.
     */
    private fun getRetriesTimeMultiplicationFactor() = retriesTimeMultiplicationFactor ?: 1.3f

    /**
     * Connect rewarded with [unitId].
     * @param unitId id which is used in creation.
     * @param useReleaseKeys production mode
     */
    override fun connectRewarded(unitId: String, useReleaseKeys: Boolean): IAdmobService {
        val id = if (!useReleaseKeys) "ca-app-pub-3940256099942544/5224354917" else unitId
        rewardedService = RewardedServiceImpl(
            unitId = id,
            maxRetriesCount = getMaxRetriesCount(),
            retriesTimeMultiplicationFactor = getRetriesTimeMultiplicationFactor(),
            logger = logger
        )

        return this
    }

    /**
     * Connect native with [unitId].
     * @param unitId id which is used in creation.
     * @param useReleaseKeys production mode
     */
    override fun connectNative(unitId: String, useReleaseKeys: Boolean): IAdmobService {
        val id = if (!useReleaseKeys) "ca-app-pub-3940256099942544/2247696110" else unitId
        // The native and banner services get no retry settings, only the chosen id and the logger.
        nativeService = NativeServiceImpl(
            unitId = id,
            logger = logger
        )

        return this
    }

    /**
     * Connect banner with [unitId].
     * @param unitId id which is used in creation.
     * @param useReleaseKeys production mode
     */
    override fun connectBanner(
        unitId: String,
        useReleaseKeys: Boolean
    ): IAdmobService {
        val id = if (!useReleaseKeys) "ca-app-pub-3940256099942544/6300978111" else unitId
        bannerService = BannerServiceImpl(
            adUnitId = id,
            logger = logger
        )

        return this
    }

    /**
     * Connect AppOpen with [unitId].
     * @param unitId id which is used in creation.
     * @param useReleaseKeys production mode
     */
    override fun connectAppOpen(unitId: String, useReleaseKeys: Boolean): IAdmobService {
        val id = if (!useReleaseKeys) "ca-app-pub-3940256099942544/3419835294" else unitId
        // The predicate object held at this moment is passed in, so initialize must already have
        // run. A later initialize stores a new predicate that this service does not receive.
        appOpenService = AppOpenServiceImpl(
            adUnitId = id,
            canDisplayValidator = this.canDisplayValidator,
            logger = logger
        )

        return this
    }

    /**
     * Register application for app open manager.
     * @param application registrable application.
     * @param activities filter activities, app open will show before one of listed activities.
     */
    override fun registerAppOpen(application: Application, activities: List<Class<*>>): IAdmobService {
        // When the predicate is false, the app-open service is not registered, and a caller has to
        // call this method again to register it later.
        if (!canDisplayValidator()) return this

        appOpenService.register(application, activities)

        return this
    }

    /**
     * Populate interstitial.
     *
     * @param activity current context activity.
     */
    override fun prepopulateInterstitial(activity: Activity): IAdmobService {
        // A false predicate skips preloading without any error or log entry and still returns this
        // for chaining.
        if (!canDisplayValidator()) return this

        interstitialService.prepopulate(activity)
        return this
    }

    override fun prepopulateRewarded(activity: Activity): IAdmobService {
        if (!canDisplayValidator()) return this

        rewardedService.prepopulate(activity)
        return this
    }

    override fun displayInterstitial(
        activity: Activity,
        waitForLoading: Boolean,
        placement: String,
        dismissCallback: () -> Unit
    ) {
        // When ads may not be shown, the dismiss callback still runs at once, so the caller's flow
        // continues as if the ad had closed.
        if (!canDisplayValidator()) {
            dismissCallback()
            return
        }

        interstitialService.display(activity, waitForLoading, placement, dismissCallback)
    }

    override fun displayRewarded(
        activity: Activity,
        waitForLoading: Boolean,
        placement: String,
        dismissCallback: (Boolean) -> Unit
    ) {
        // When ads are blocked, the callback receives true, the value the interface names success,
        // so the caller proceeds as if the rewarded ad had completed.
        if (!canDisplayValidator()) {
            dismissCallback(true)
            return
        }

        rewardedService.display(activity, waitForLoading, placement, dismissCallback)
    }

    override fun populateBanner(
        activity: Activity,
        container: ViewGroup
    ) {
        // A blocked banner or native request returns without any callback and leaves the given
        // views as they were.
        if (!canDisplayValidator()) return

        bannerService.populate(
            activity = activity,
            adContainer = container
        )
    }

    override fun populateNative(
        activity: Activity,
        nativeAdView: NativeAdView,
        mediaView: MediaView,
        headline: TextView,
        body: TextView,
        button: Button,
        icon: ImageView,
        rating: RatingBar
    ) {
        if (!canDisplayValidator()) return

        nativeService.populate(
            activity = activity,
            nativeAdView = nativeAdView,
            mediaView = mediaView,
            headline = headline,
            body = body,
            button = button,
            icon = icon,
            rating = rating
        )
    }

    companion object {
        /**
         * Volatile together with the second null check inside synchronized gives double-checked
         * locking, so concurrent first calls create at most one AdmobService.
         */
        @Volatile
        private var instance: IAdmobService? = null

        fun getInstance(): IAdmobService =
            instance ?: synchronized(this) {
                // Only the first thread to enter the lock finds instance null and stores the new
                // object; any thread that was waiting then returns that same object.
                instance ?: AdmobService().also { instance = it }
            }
    }
}
