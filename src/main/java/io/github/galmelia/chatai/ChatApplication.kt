/*
 * Sets up the application process and turns ad lifecycle callbacks into analytics. In the main
 * process only, it starts the analytics services, the AdMob wrapper with interstitial, rewarded
 * and banner units, and Apphud. Every ad event the ad service reports comes back through
 * loggerAdmobEvents, which picks a per-format extension to turn it into an analytics event, and
 * that event is then logged. Some branches also act before returning: interstitial showings stamp
 * BaseActivity.lastInterstitialTime, and paid and impression events go to the postback service.
 * Milestone impression counts log an extra event, and ad display is gated on isPremium, which is
 * read live from Apphud through the companion.
 */
package io.github.galmelia.chatai

import android.os.Build
import android.os.SystemClock

import com.apphud.sdk.Apphud

import io.github.galmelia.admob_module.AdmobEvent
import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.chatai.di.component.KoinComponent
import io.github.galmelia.chatai.ui.BaseActivity
import io.github.galmelia.events_module.Event
import io.github.galmelia.events_module.EventService
import io.github.galmelia.events_module.logEvent
import io.github.galmelia.events_module.postback.PostbackService
import io.github.galmelia.ucore.application.strictmode.StrictModeConfiguration
import io.github.galmelia.ucore.di.koin.BaseKoinApplication

import org.koin.core.logger.Level

/**
 * Supplies the strict mode setting, Koin logger level and Koin component that BaseKoinApplication
 * asks for through overrides, and does its own SDK setup in applicationCreated.
 */
class ChatApplication : BaseKoinApplication<KoinComponent>() {

    override val strictModeConfiguration: StrictModeConfiguration =
        StrictModeConfiguration(true)

    /**
     * Level.NONE turns off Koin's Android logger output entirely.
     */
    override val androidLoggerLevel: Level = Level.NONE

    /**
     * A getter rather than a stored value, so each access yields the KoinComponent object itself.
     */
    override val koinComponent: KoinComponent
        get() = KoinComponent


    /**
     * On API 28 and later, Application.getProcessName gives the name of the running process. The
     * default process is named after the package, so a process declared with its own name compares
     * unequal and skips SDK setup. Older releases lack that call, so every process counts as main
     * there.
     */
    private val isMainProcess: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageName == getProcessName()
        } else {
            true
        }

    override fun applicationCreated() {
        // Guarded so that the analytics, ads and billing SDKs are started only in the default
        // process, not again in each extra process.
        if (isMainProcess) {
            // The calls chain on one EventService instance, so Firebase Analytics is initialized
            // before AppMetrica.
            EventService.instance
                .initializeFirebaseAnalytics(this)
                .initializeAppMetrica(this, APP_METRICA_API_KEY)
            // Both callbacks are passed as function references. canDisplayAdmobValidator re-reads
            // subscription state whenever the service invokes it, and loggerAdmobEvents receives
            // each AdmobEvent. Only the interstitial unit sets a cacheSize, 2.
            AdmobService.getInstance()
                .initialize(
                    context = this,
                    canDisplayValidator = ::canDisplayAdmobValidator,
                    logger = ::loggerAdmobEvents,
                ) {
                    // Nothing to do once the ad service is ready
                }.connectInterstitial(
                    INTERSTITIAL_RELEASE,
                    useReleaseKeys = true,
                    cacheSize = 2,
                )
                .connectRewarded(
                    REWARD_RELEASE,
                    useReleaseKeys = true
                ).connectBanner(
                    BANNER_RELEASE,
                    useReleaseKeys = true,
                )

            // Apphud starts after the ad service, still inside the main-process guard.
            initializeApphud()
        }
    }

    private fun initializeApphud() {
        // Starts the subscription SDK with the companion's key; isPremium queries this same SDK.
        Apphud.start(this, APP_HUD_API_KEY)
        Apphud.collectDeviceIdentifiers()
    }

    /**
     * Single sink for ad events. Each format-level subtype is converted by its extension below and
     * passed to the top-level logEvent, while initialization and loading-duration events are built
     * inline. Returns nothing; the when only chooses which Event to log.
     */
    private fun loggerAdmobEvents(event: AdmobEvent) {
        when (event) {
            is AdmobEvent.Banner -> logEvent(event.generateBannerEvent())

            is AdmobEvent.Interstitial -> logEvent(event.generateInterstitialEvent())

            is AdmobEvent.AppOpen -> logEvent(event.generateAppOpenEvent())

            is AdmobEvent.Native -> logEvent(event.generateNativeEvent())

            is AdmobEvent.Rewarded -> logEvent(event.generateRewardedEvent())

            is AdmobEvent.Initialization -> logEvent(Event.Ads(Event.Ads.State.initialization))

            is AdmobEvent.Initialized -> logEvent(Event.Ads(Event.Ads.State.initialized))

            is AdmobEvent.Measure.InterLoadingDuration -> {
                // Loading-duration measurements share Event.Measure and differ only in the Value
                // tag; duration and cachePosition pass through unchanged.
                logEvent(
                    Event.Measure(
                        Event.Measure.Value.interstitial,
                        event.duration,
                        event.cachePosition,
                    ),
                )
            }

            is AdmobEvent.Measure.RewardedLoadingDuration -> {
                // Same shape as the interstitial measure, tagged rewarded.
                logEvent(
                    Event.Measure(
                        Event.Measure.Value.rewarded,
                        event.duration,
                        event.cachePosition,
                    ),
                )
            }
        }
    }

    /**
     * Pure mapping of each banner callback to an AdsBanner value. Only the failed-to-load case
     * carries a second argument, the error, and Populate is logged as load.
     */
    private fun AdmobEvent.Banner.generateBannerEvent(): Event.AdsBanner {
        return when (val event = this) {
            is AdmobEvent.Banner.OnAdClicked -> Event.AdsBanner(Event.AdsBanner.Value.clicked)

            is AdmobEvent.Banner.OnAdClosed -> Event.AdsBanner(Event.AdsBanner.Value.closed)

            is AdmobEvent.Banner.OnAdFailedToLoad -> Event.AdsBanner(
                Event.AdsBanner.Value.failed_to_load,
                event.error,
            )

            is AdmobEvent.Banner.OnAdImpression -> Event.AdsBanner(Event.AdsBanner.Value.impression)

            is AdmobEvent.Banner.OnAdLoaded -> Event.AdsBanner(Event.AdsBanner.Value.loaded)

            is AdmobEvent.Banner.OnAdOpened -> Event.AdsBanner(Event.AdsBanner.Value.opened)

            is AdmobEvent.Banner.Populate -> Event.AdsBanner(Event.AdsBanner.Value.load)
        }
    }

    /**
     * Maps interstitial callbacks to AdsInter events, keyed by Key with an optional value and the
     * cache position of the ad involved. Unlike the other mappers, three branches act before
     * returning: the showing, paid and impression events.
     */
    private fun AdmobEvent.Interstitial.generateInterstitialEvent(): Event.AdsInter {
        return when (val event = this) {
            is AdmobEvent.Interstitial.Display -> Event.AdsInter(
                key = Event.AdsInter.Key.show,
                value = event.placement,
            )

            is AdmobEvent.Interstitial.OnAdClicked -> Event.AdsInter(
                key = Event.AdsInter.Key.clicked,
                cachePosition = event.cachePosition,
            )

            is AdmobEvent.Interstitial.OnAdDismissedFullScreenContent -> Event.AdsInter(
                key = Event.AdsInter.Key.dismissed,
                cachePosition = event.cachePosition,
            )

            is AdmobEvent.Interstitial.OnAdFailedToLoad -> Event.AdsInter(
                key = Event.AdsInter.Key.failed_to_load,
                value = event.error,
                cachePosition = event.cachePosition,
            )

            is AdmobEvent.Interstitial.OnAdFailedToShowFullScreenContent -> Event.AdsInter(
                key = Event.AdsInter.Key.failed_to_show,
                value = event.error,
                cachePosition = event.cachePosition,
            )

            is AdmobEvent.Interstitial.OnRetryLoad -> Event.AdsInter(
                key = Event.AdsInter.Key.retry_load,
                cachePosition = event.cachePosition,
            )

            is AdmobEvent.Interstitial.Prepopulate -> Event.AdsInter(
                key = Event.AdsInter.Key.load,
                cachePosition = event.cachePosition,
            )

            is AdmobEvent.Interstitial.OnAdLoaded -> Event.AdsInter(
                key = Event.AdsInter.Key.loaded,
                cachePosition = event.cachePosition,
            )

            is AdmobEvent.Interstitial.OnAdShowedFullScreenContent -> {
                // Stamped before the event is built, for both first-launch and later showings.
                // elapsedRealtime is monotonic and includes deep sleep, so elapsed-time checks
                // against it are unaffected by wall-clock changes.
                BaseActivity.lastInterstitialTime = SystemClock.elapsedRealtime()
                // Only the key differs between the two branches; placement and cache position are
                // logged either way.
                if (event.isFirstLaunch) {
                    Event.AdsInter(
                        key = Event.AdsInter.Key.showed_first_launch,
                        value = event.placement,
                        cachePosition = event.cachePosition,
                    )
                } else {
                    Event.AdsInter(
                        key = Event.AdsInter.Key.showed,
                        value = event.placement,
                        cachePosition = event.cachePosition,
                    )
                }
            }

            is AdmobEvent.Interstitial.OnPaidEvent -> {
                // The payout goes to the postback service as a USD decimal string before the
                // analytics event is built. The same raw value is then used as the event value.
                PostbackService.getInstance().logPayout(this@ChatApplication, payout = event.payout)
                Event.AdsInter(
                    key = Event.AdsInter.Key.on_paid_event,
                    value = event.payout,
                    cachePosition = event.cachePosition,
                )
            }

            is AdmobEvent.Interstitial.OnAdImpression -> {
                // Only milestone counts get an extra event. For count 3 the key is
                // AD_IMPRESSION_INTER_3, while count 6 or 11 maps to null and logs nothing extra.
                val impressionKey = when (event.count) {
                    1L -> Event.InterImpression.Key.AD_IMPRESSION_INTER_1
                    2L -> Event.InterImpression.Key.AD_IMPRESSION_INTER_2
                    3L -> Event.InterImpression.Key.AD_IMPRESSION_INTER_3
                    4L -> Event.InterImpression.Key.AD_IMPRESSION_INTER_4
                    5L -> Event.InterImpression.Key.AD_IMPRESSION_INTER_5
                    10L -> Event.InterImpression.Key.AD_IMPRESSION_INTER_10
                    15L -> Event.InterImpression.Key.AD_IMPRESSION_INTER_15
                    20L -> Event.InterImpression.Key.AD_IMPRESSION_INTER_20
                    else -> null
                }

                if (impressionKey != null) {
                    // Logged directly through EventService rather than returned. A milestone
                    // impression therefore produces two analytics events: this one, with the
                    // payout counters, and the AdsInter impression returned below.
                    EventService.instance.logEvent(
                        Event.InterImpression(
                            key = impressionKey,
                            count = event.count,
                            payoutEventCount = event.payoutEventCount,
                            zeroPayoutEventCount = event.zeroPayoutEventCount,
                        ),
                    )
                }

                // Runs for every impression count, milestone or not, with the raw count.
                PostbackService.getInstance().logInterstitialImpression(this@ChatApplication, event.count)

                Event.AdsInter(
                    key = Event.AdsInter.Key.impression,
                    cachePosition = event.cachePosition,
                )
            }

            is AdmobEvent.Interstitial.CannotDisplayBecause -> {
                // For example, reason R while loading, placement p and unit u becomes {R:
                // {is_loading_now: {p: u}}}. The reason name, loading state, placement and unit id
                // thus fit into one value.
                val state = if (event.isLoadingNow) "is_loading_now" else "is_not_loading_now"
                Event.AdsInter(
                    key = Event.AdsInter.Key.cannot_show_because,
                    value = mapOf(
                        event.reason.name to mapOf(state to mapOf(event.placement to event.unitId)),
                    ),
                    cachePosition = event.cachePosition,
                )
            }
        }
    }

    /**
     * One-to-one mapping in which only the two failure cases attach event.error. Unlike the
     * interstitial mapper, no placement or cache position is logged.
     */
    private fun AdmobEvent.AppOpen.generateAppOpenEvent(): Event.AdsAppOpen {
        return when (val event = this) {
            is AdmobEvent.AppOpen.Display -> Event.AdsAppOpen(Event.AdsAppOpen.Value.display)

            is AdmobEvent.AppOpen.OnAdClicked -> Event.AdsAppOpen(Event.AdsAppOpen.Value.clicked)

            is AdmobEvent.AppOpen.OnAdDismissedFullScreenContent -> Event.AdsAppOpen(
                Event.AdsAppOpen.Value.dismissed,
            )

            is AdmobEvent.AppOpen.OnAdFailedToLoad -> Event.AdsAppOpen(
                Event.AdsAppOpen.Value.failed_to_load,
                event.error,
            )

            is AdmobEvent.AppOpen.OnAdFailedToShowFullScreenContent -> Event.AdsAppOpen(
                Event.AdsAppOpen.Value.failed_to_show,
                event.error,
            )

            is AdmobEvent.AppOpen.OnAdImpression -> Event.AdsAppOpen(
                Event.AdsAppOpen.Value.impression,
            )

            is AdmobEvent.AppOpen.OnAdLoaded -> Event.AdsAppOpen(Event.AdsAppOpen.Value.loaded)

            is AdmobEvent.AppOpen.OnAdShowedFullScreenContent -> Event.AdsAppOpen(
                Event.AdsAppOpen.Value.showed,
            )

            is AdmobEvent.AppOpen.Prepopulate -> Event.AdsAppOpen(Event.AdsAppOpen.Value.prepopulate)

            is AdmobEvent.AppOpen.Register -> Event.AdsAppOpen(Event.AdsAppOpen.Value.register)
        }
    }

    /**
     * Same pattern as the banner mapper, plus Setup; Populate again logs as load.
     */
    private fun AdmobEvent.Native.generateNativeEvent(): Event.AdsNative {
        return when (val event = this) {
            is AdmobEvent.Native.OnAdClicked -> Event.AdsNative(Event.AdsNative.Value.clicked)

            is AdmobEvent.Native.OnAdClosed -> Event.AdsNative(Event.AdsNative.Value.closed)

            is AdmobEvent.Native.OnAdFailedToLoad -> Event.AdsNative(
                Event.AdsNative.Value.failed_to_load,
                event.error,
            )

            is AdmobEvent.Native.OnAdImpression -> Event.AdsNative(Event.AdsNative.Value.impression)

            is AdmobEvent.Native.OnAdLoaded -> Event.AdsNative(Event.AdsNative.Value.loaded)

            is AdmobEvent.Native.OnAdOpened -> Event.AdsNative(Event.AdsNative.Value.opened)

            is AdmobEvent.Native.Populate -> Event.AdsNative(Event.AdsNative.Value.load)

            is AdmobEvent.Native.Setup -> Event.AdsNative(Event.AdsNative.Value.setup)
        }
    }

    /**
     * Rewarded events carry a placement only for show and showed, and the error only for the two
     * failures. None of them carries a cache position.
     */
    private fun AdmobEvent.Rewarded.generateRewardedEvent(): Event.AdsRewarded {
        return when (val event = this) {
            is AdmobEvent.Rewarded.Display -> Event.AdsRewarded(
                value = Event.AdsRewarded.Value.show,
                placement = event.placement,
            )

            is AdmobEvent.Rewarded.OnAdClicked -> {
                Event.AdsRewarded(Event.AdsRewarded.Value.clicked)
            }

            is AdmobEvent.Rewarded.OnAdDismissedFullScreenContent -> {
                Event.AdsRewarded(Event.AdsRewarded.Value.dismissed)
            }

            is AdmobEvent.Rewarded.OnAdFailedToLoad -> {
                Event.AdsRewarded(Event.AdsRewarded.Value.failed_to_load, event.error)
            }

            is AdmobEvent.Rewarded.OnAdFailedToShowFullScreenContent -> {
                Event.AdsRewarded(Event.AdsRewarded.Value.failed_to_show, event.error)
            }

            is AdmobEvent.Rewarded.OnRetryLoad -> {
                Event.AdsRewarded(Event.AdsRewarded.Value.retry_load)
            }

            is AdmobEvent.Rewarded.Prepopulate -> {
                Event.AdsRewarded(Event.AdsRewarded.Value.load)
            }

            is AdmobEvent.Rewarded.OnAdLoaded -> {
                Event.AdsRewarded(Event.AdsRewarded.Value.loaded)
            }

            is AdmobEvent.Rewarded.OnAdShowedFullScreenContent -> {
                Event.AdsRewarded(
                    value = Event.AdsRewarded.Value.showed,
                    placement = event.placement,
                )
            }

            is AdmobEvent.Rewarded.OnAdImpression -> {
                // Same milestone table as interstitials: 1 to 5, then 10, 15 and 20. The ?.also
                // logs the extra RewardedImpression only for a non-null key and discards the
                // result. Rewarded impressions send no payout counters and no postback.
                when (event.count) {
                    1L -> Event.RewardedImpression.Key.AD_IMPRESSION_REWARDED_1
                    2L -> Event.RewardedImpression.Key.AD_IMPRESSION_REWARDED_2
                    3L -> Event.RewardedImpression.Key.AD_IMPRESSION_REWARDED_3
                    4L -> Event.RewardedImpression.Key.AD_IMPRESSION_REWARDED_4
                    5L -> Event.RewardedImpression.Key.AD_IMPRESSION_REWARDED_5
                    10L -> Event.RewardedImpression.Key.AD_IMPRESSION_REWARDED_10
                    15L -> Event.RewardedImpression.Key.AD_IMPRESSION_REWARDED_15
                    20L -> Event.RewardedImpression.Key.AD_IMPRESSION_REWARDED_20
                    else -> null
                }?.also { key ->
                    EventService.instance.logEvent(
                        Event.RewardedImpression(
                            key = key,
                            count = event.count,
                        ),
                    )
                }
                // Returned for every count, milestone or not.
                Event.AdsRewarded(Event.AdsRewarded.Value.impression)
            }
        }
    }

    /**
     * Ads may display only when there is no active subscription. The check runs on each call, so a
     * change in subscription state is seen on the next call.
     */
    private fun canDisplayAdmobValidator(): Boolean {
        return !isPremium
    }

    companion object {

        /**
         * Ad unit identifiers handed to the connect calls, each with useReleaseKeys = true.
         */
        const val INTERSTITIAL_RELEASE = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        const val REWARD_RELEASE = "YOUR_REWARDED_AD_UNIT_ID"
        const val BANNER_RELEASE = "YOUR_BANNER_AD_UNIT_ID"

        /**
         * Passed to Apphud.start; the AppMetrica key below goes to EventService initialization.
         */
        const val APP_HUD_API_KEY = "YOUR_APPHUD_API_KEY"

        const val APP_METRICA_API_KEY = "YOUR_APPMETRICA_API_KEY"

        /**
         * Computed on every read, not cached. Being in the companion, it can be read without an
         * application instance.
         */
        val isPremium: Boolean
            get() = Apphud.hasActiveSubscription()
    }
}
