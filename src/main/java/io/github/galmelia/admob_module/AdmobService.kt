/*
 * Wraps the Mobile Ads SDK behind one entry point and gives each ad format its own service object.
 * initialize stores a display gate and an event logger, then starts the SDK and applies a request
 * configuration once the SDK reports ready. The connect methods build one service per format and
 * pass it that logger (and, for app-open, the gate), so initialize must run first. Later update,
 * prepopulate, display and populate calls forward to the service built by the matching connect
 * call. All of them except hasInterstitial and the two update methods first ask the gate and stop
 * early when it says no.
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
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

import io.github.galmelia.admob_module.appOpen.AppOpenServiceImpl
import io.github.galmelia.admob_module.banner.BannerService
import io.github.galmelia.admob_module.banner.BannerServiceImpl
import io.github.galmelia.admob_module.interstitial.InterstitialService
import io.github.galmelia.admob_module.interstitial.InterstitialServiceImpl
import io.github.galmelia.admob_module.native_.NativeService
import io.github.galmelia.admob_module.native_.NativeServiceImpl
import io.github.galmelia.admob_module.rewarded.RewardedService
import io.github.galmelia.admob_module.rewarded.RewardedServiceImpl

// Without release keys, Google's sample ad unit ids are used instead of the given ones.
public class AdmobService : IAdmobService {

    /**
     * Read before each register, prepopulate, display and populate call. It is set only by
     * initialize, so reading it before that throws, because the property is lateinit.
     */
    private lateinit var canDisplayValidator: () -> Boolean
    private lateinit var logger: (AdmobEvent) -> Unit

    /**
     * Each service is created by its connect method and replaced on a repeat call. Using one
     * before its connect call throws, because the property is lateinit.
     */
    private lateinit var interstitialService: InterstitialService
    private lateinit var rewardedService: RewardedService
    private lateinit var nativeService: NativeService
    private lateinit var bannerService: BannerService
    private lateinit var appOpenService: AppOpenServiceImpl

    /**
     * While these are null, the two getters near the end of the class supply the AdmobConfig
     * defaults instead.
     */
    private var maxRetriesCount: Int? = null
    private var retriesTimeMultiplicationFactor: Float? = null

    override fun initialize(
        context: Context,
        canDisplayValidator: () -> Boolean,
        logger: (AdmobEvent) -> Unit,
        callback: (AdmobService) -> Unit
    ): IAdmobService {
        this.canDisplayValidator = canDisplayValidator
        this.logger = logger
        logger.invoke(AdmobEvent.Initialization)
        // The SDK runs this block only when its startup completes, so the callback below fires
        // after initialize has already returned.
        MobileAds.initialize(context) {
            logger.invoke(AdmobEvent.Initialized)

            // Starts from the SDK's current configuration so unrelated settings are kept. It marks
            // requests as not child-directed and not under the age of consent, and caps ad content
            // at the MA rating.
            val requestConfiguration = MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(
                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
                )
                .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                .build()
            MobileAds.setRequestConfiguration(requestConfiguration)

            // Hands over this instance only after the SDK is ready and configured, so setup that
            // needs a running SDK can wait for it here.
            callback.invoke(this)
        }
        // Returned at once for chaining, while the SDK may still be starting.
        return this
    }

    /**
     * Changes the unit id of the already connected rewarded service. With useReleaseKeys false,
     * the given id is ignored and the debug key is passed instead.
     */
    override fun updateRewarded(unitId: String, useReleaseKeys: Boolean): IAdmobService {
        rewardedService.updateUnitId(
            if (useReleaseKeys) unitId else AdmobConfig.REWARDED_DEBUG_KEY,
        )
        return this
    }

    override fun updateInterstitial(unitId: String, useReleaseKeys: Boolean): IAdmobService {
        interstitialService.updateUnitId(
            if (useReleaseKeys) unitId else AdmobConfig.INTER_DEBUG_KEY,
        )
        return this
    }

    override fun connectInterstitial(
        unitId: String,
        useReleaseKeys: Boolean,
        cacheSize: Int
    ): IAdmobService {
        // Retry settings are read now, at connect time, so a later change to the two retry fields
        // does not reach a service that already exists.
        interstitialService = InterstitialServiceImpl(
            unitId = if (useReleaseKeys) unitId else AdmobConfig.INTER_DEBUG_KEY,
            cacheSize = cacheSize,
            maxRetriesCount = getMaxRetriesCount(),
            retriesTimeMultiplicationFactor = getRetriesTimeMultiplicationFactor(),
            logger = logger,
        )

        return this
    }

    override fun connectRewarded(unitId: String, useReleaseKeys: Boolean): IAdmobService {
        rewardedService = RewardedServiceImpl(
            unitId = if (useReleaseKeys) unitId else AdmobConfig.REWARDED_DEBUG_KEY,
            maxRetriesCount = getMaxRetriesCount(),
            retriesTimeMultiplicationFactor = getRetriesTimeMultiplicationFactor(),
            logger = logger,
        )
        return this
    }

    override fun connectNative(unitId: String, useReleaseKeys: Boolean): IAdmobService {
        nativeService = NativeServiceImpl(
            unitId = if (useReleaseKeys) unitId else AdmobConfig.NATIVE_DEBUG_KEY,
            logger = logger,
        )
        return this
    }

    override fun connectBanner(unitId: String, useReleaseKeys: Boolean): IAdmobService {
        bannerService = BannerServiceImpl(
            unitId = if (useReleaseKeys) unitId else AdmobConfig.BANNER_DEBUG_KEY,
            logger = logger,
        )
        return this
    }

    override fun connectAppOpen(unitId: String, useReleaseKeys: Boolean): IAdmobService {
        // Receives the gate function itself, which is another reason connectAppOpen must follow
        // initialize.
        appOpenService = AppOpenServiceImpl(
            unitId = if (useReleaseKeys) unitId else AdmobConfig.APP_OPEN_DEBUG_KEY,
            canDisplayValidator = canDisplayValidator,
            logger = logger,
        )
        return this
    }

    override fun hasInterstitial(): Boolean {
        return interstitialService.cached()
    }

    override fun registerAppOpen(
        application: Application,
        activities: List<Class<*>>
    ): IAdmobService {
        // When the gate says no, this call skips registration and still returns this for chaining.
        if (!canDisplayValidator.invoke()) return this
        appOpenService.register(application, activities)
        return this
    }

    override fun prepopulateInterstitial(activity: Activity): IAdmobService {
        if (!canDisplayValidator.invoke()) return this
        interstitialService.prepopulate(activity)
        return this
    }

    override fun prepopulateRewarded(activity: Activity): IAdmobService {
        if (!canDisplayValidator.invoke()) return this
        rewardedService.prepopulate(activity)
        return this
    }

    override fun displayInterstitial(
        activity: Activity,
        timeOutSeconds: Int,
        placement: String,
        isFirstLaunch: Boolean,
        showCallback: () -> Unit,
        dismissCallback: () -> Unit,
    ) {
        // When blocked, dismissCallback still fires at once so a caller waiting on it can
        // continue, but showCallback is never invoked.
        if (!canDisplayValidator.invoke()) {
            dismissCallback.invoke()
            return
        }
        interstitialService.display(
            activity = activity,
            placement = placement,
            isFirstLaunch = isFirstLaunch,
            showCallback = showCallback,
            dismissCallback = dismissCallback
        )
    }

    override fun displayRewarded(
        activity: Activity,
        waitForLoading: Boolean,
        placement: String,
        dismissCallback: (Boolean) -> Unit,
    ) {
        // A blocked rewarded display passes true to dismissCallback without touching the rewarded
        // service.
        if (!canDisplayValidator.invoke()) {
            dismissCallback.invoke(true)
            return
        }
        rewardedService.display(activity, waitForLoading, placement, dismissCallback)
    }

    override fun populateBanner(activity: Activity, container: ViewGroup, size: AdSize?) {
        // The container is left untouched when the gate blocks.
        if (!canDisplayValidator.invoke()) return
        bannerService.populate(activity, container, size)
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
        if (!canDisplayValidator.invoke()) return
        nativeService.populate(
            activity = activity,
            nativeAdView = nativeAdView,
            mediaView = mediaView,
            headline = headline,
            body = body,
            button = button,
            icon = icon,
            rating = rating,
        )
    }

    /**
     * For example, while retriesTimeMultiplicationFactor is null this returns
     * DEFAULT_RETRIES_TIME_MULTIPLICATION_FACTOR; once it holds a value, that value wins.
     */
    private fun getRetriesTimeMultiplicationFactor() =
        retriesTimeMultiplicationFactor ?: AdmobConfig.DEFAULT_RETRIES_TIME_MULTIPLICATION_FACTOR

    private fun getMaxRetriesCount() = maxRetriesCount ?: AdmobConfig.DEFAULT_MAX_RETRIES_COUNT

    public companion object {

        @Volatile
        private var instance: IAdmobService? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists. The
         * second read inside synchronized stops two threads that both saw null from each creating
         * its own AdmobService.
         */
        public fun getInstance(): IAdmobService {
            var localInstance = instance
            if (localInstance == null) {
                synchronized(this) {
                    localInstance = instance
                    if (localInstance == null) {
                        localInstance = AdmobService()
                        instance = localInstance
                    }
                }
            }
            // Never null here, because either the first read or the locked branch assigned it.
            return localInstance!!
        }

    }

}
