/*
 * Defines the analytics events the app can emit, each as a subclass that fixes an event key, a
 * Bundle of parameters and three per-backend flags in its call to the base constructor. The Bundle
 * is built once, when the event object is created, from that object's constructor arguments. Ad
 * lifecycle events put an enum name under "state" so one event key covers many states. Impression
 * milestone events instead use the enum name itself as the event key. Instances are plain value
 * holders with no shared state.
 */
package io.github.galmelia.events_module

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf

/**
 * The three flags mark which of the Tenjin, Firebase Analytics and AppMetrica backends an event is
 * meant for. Every subclass passes constants, so the flags vary by event type and never per
 * instance.
 */
abstract class Event(
    open val eventKey: String,
    open val bundle: Bundle,
    open val canLogTenjin: Boolean,
    open val canLogFirebaseAnalytics: Boolean,
    open val canLogAppMetrica: Boolean
) {

    /**
     * The enum constants are lowercase because value.name goes into the bundle verbatim. For
     * example, Ads(State.initialized) gives the bundle state="initialized".
     */
    data class Ads(val value: State) : Event(
        eventKey = "ads",
        bundle = bundleOf("state" to value.name),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    ) {
        enum class State {
            initialization,
            initialized
        }
    }

    /**
     * bundleOf stores a null error as an explicit null entry, so "error" is always present. For
     * example, AdsBanner(Value.loaded) yields state="loaded" and error=null.
     */
    data class AdsBanner(val value: Value, val error: String? = null) : Event(
        eventKey = "ads_banner",
        bundle = bundleOf(
            "state" to value.name,
            "error" to error
        ),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    ) {
        enum class Value {
            load,
            clicked,
            closed,
            failed_to_load,
            impression,
            loaded,
            opened
        }
    }

    data class AdsAppOpen(val value: Value, val error: String? = null) : Event(
        eventKey = "ads_app_open",
        bundle = bundleOf(
            "error" to error,
            "state" to value.name
        ),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    ) {
        enum class Value {
            register,
            prepopulate,
            display,
            clicked,
            loaded,
            dismissed,
            showed,
            failed_to_show,
            failed_to_load,
            impression
        }
    }

    data class AdsNative(val value: Value, val error: String? = null) : Event(
        eventKey = "ads_native",
        bundle = bundleOf(
            "error" to error,
            "state" to value.name
        ),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    ) {
        enum class Value {
            load,
            setup,
            opened,
            loaded,
            impression,
            closed,
            clicked,
            showed,
            failed_to_load
        }
    }

    /**
     * Unlike the other ad events, the enum name becomes the bundle key and value becomes its
     * payload. With cachePosition 2 and Key.loaded, the single entry is "2_loaded" mapped to
     * value. Without cachePosition it is just "loaded". value is Any?, and bundleOf throws
     * IllegalArgumentException for types a Bundle cannot hold. Only the AppMetrica flag is true
     * here.
     */
    data class AdsInter(
        val key: Key,
        val value: Any? = "no_data",
        val cachePosition: Int? = null
    ) : Event(
        eventKey = "ads_inter",
        bundle = bundleOf(
            (if (cachePosition != null) "${cachePosition}_${key.name}" else key.name)
                    to value
        ),
        canLogTenjin = false,
        canLogFirebaseAnalytics = false,
        canLogAppMetrica = true
    ) {
        enum class Key {
            load,
            retry_load,
            loaded,
            cannot_show_because,
            show,
            clicked,
            impression,
            dismissed,
            failed_to_load,
            failed_to_show,
            showed,
            showed_first_launch,
            on_paid_event,
            has_connection
        }
    }

    /**
     * All six parameters are always written, and any left at null appear as null entries. count
     * and the payout strings are passed through unchanged.
     */
    data class AdsRewarded(
        val value: Value,
        val error: String? = null,
        val count: Long? = null,
        val payout: String? = null,
        val totalPayout: String? = null,
        val placement: String? = null
    ) : Event(
        eventKey = "ads_rewarded",
        bundle = bundleOf(
            "state" to value.name,
            "error" to error,
            "count" to count,
            "placement" to placement,
            "payout" to payout,
            "total_payout" to totalPayout
        ),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    ) {
        enum class Value {
            load,
            retry_stoped,
            retry_load,
            loaded,
            loaded_by_retry,
            show,
            clicked,
            impression,
            dismissed,
            failed_to_load,
            failed_to_show,
            showed,
            not_ready_to_show,
            on_paid_event
        }
    }

    /**
     * AntibotIp and AntibotClick share the key "antibot" and differ only in the bundle shape. The
     * campaign goes in twice: as the value under "ip" and as the key of a one-entry map under
     * "campaign". For example, "summer" gives ip="summer" and campaign={summer=ip}.
     */
    data class AntibotIp(val campaign: String) : Event(
        eventKey = "antibot",
        bundle = bundleOf(
            "ip" to campaign,
            "campaign" to mapOf(campaign to "ip")
        ),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    )

    data class AntibotClick(val campaign: String) : Event(
        eventKey = "antibot",
        bundle = bundleOf(
            "click" to campaign,
            "campaign" to mapOf(campaign to "click")
        ),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    )

    /**
     * Shares the key "antibot_logs" with AntibotRequest, so the bundle key ("error" or "request")
     * tells the two apart.
     */
    data class AntibotError(val error: String) : Event(
        eventKey = "antibot_logs",
        bundle = bundleOf("error" to error),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    )

    /**
     * A singleton, because its bundle is constant and it takes no arguments.
     */
    object AntibotRequest : Event(
        eventKey = "antibot_logs",
        bundle = bundleOf("request" to "ip"),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    )

    /**
     * The enum name is the event key, so each milestone is logged as its own event name, such as
     * "AD_IMPRESSION_INTER_5". The optional payout fields are written as null entries when they
     * are omitted. This class and RewardedImpression are the only ones with canLogTenjin set to
     * true.
     */
    data class InterImpression(
        val key: Key,
        val count: Long,
        val totalPayout: String? = null,
        val payoutEventCount: Long? = null,
        val zeroPayoutEventCount: Long? = null
    ) : Event(
        eventKey = key.name,
        bundle = bundleOf(
            "count" to count,
            "total_payout" to totalPayout,
            "payout_event_count" to payoutEventCount,
            "zero_payout_event_count" to zeroPayoutEventCount
        ),
        canLogTenjin = true,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    ) {
        enum class Key {
            AD_IMPRESSION_INTER_1,
            AD_IMPRESSION_INTER_2,
            AD_IMPRESSION_INTER_3,
            AD_IMPRESSION_INTER_4,
            AD_IMPRESSION_INTER_5,
            AD_IMPRESSION_INTER_10,
            AD_IMPRESSION_INTER_15,
            AD_IMPRESSION_INTER_20
        }
    }

    /**
     * Same scheme as InterImpression, but the bundle carries only "count".
     */
    data class RewardedImpression(val key: Key, val count: Long) : Event(
        eventKey = key.name,
        bundle = bundleOf("count" to count),
        canLogTenjin = true,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    ) {
        enum class Key {
            AD_IMPRESSION_REWARDED_1,
            AD_IMPRESSION_REWARDED_2,
            AD_IMPRESSION_REWARDED_3,
            AD_IMPRESSION_REWARDED_4,
            AD_IMPRESSION_REWARDED_5,
            AD_IMPRESSION_REWARDED_10,
            AD_IMPRESSION_REWARDED_15,
            AD_IMPRESSION_REWARDED_20
        }
    }

    /**
     * The cache position prefixes the event key, and the ad type name goes under "duration". For
     * example, Measure(Value.rewarded, 1200, 3) gives the key "3_measure" with duration="rewarded"
     * and count=1200.
     */
    data class Measure(
        val value: Value,
        val count: Long,
        val cachePosition: Int
    ) : Event(
        eventKey = "${cachePosition}_measure",
        bundle = bundleOf(
            "duration" to value.name,
            "count" to count
        ),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    ) {
        enum class Value {
            interstitial,
            rewarded,
            splash
        }
    }

    /**
     * Whether notifications are enabled is read through NotificationManagerCompat once, at
     * construction. The event records that moment's state and does not track later changes.
     */
    data class InteractionSystemNotifications(val context: Context) : Event(
        eventKey = "interaction_system_notifications",
        bundle = bundleOf("has_permission" to NotificationManagerCompat.from(context).areNotificationsEnabled()),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    )

    /**
     * Settings.canDrawOverlays is queried once, in the constructor, so has_permission is a
     * snapshot taken when the event is created.
     */
    data class InteractionOverlayPermission(val context: Context) : Event(
        eventKey = "interaction_overlay_permission",
        bundle = bundleOf("has_permission" to Settings.canDrawOverlays(context)),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true
    )
}
