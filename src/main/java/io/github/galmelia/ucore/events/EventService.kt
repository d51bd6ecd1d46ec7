/*
 * Sends analytics events to AppMetrica, Branch, Firebase Analytics and Tenjin through one shared
 * object. Each initialize method sets up its SDK, sets a flag and returns the service so calls can
 * be chained. Each event method prints the event, throws if its SDK's flag is unset, and otherwise
 * forwards the event name and, except for Tenjin, its params. SDKs must be initialized before
 * events are sent, and the flags are never cleared once set.
 */
package io.github.galmelia.ucore.events

import android.app.Application
import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.tenjin.android.TenjinSDK
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

import io.branch.referral.Branch
import io.branch.referral.util.BranchEvent
import io.github.galmelia.ucore.util.extensions.toBundle

object EventService : IEventService {

    /**
     * Each flag is set only by its matching initialize method and read as a guard by the matching
     * event method.
     */
    private var isAppMetricaInitialized = false
    private var isBranchInitialized = false
    private var isFirebaseAnalyticsInitialized = false
    private var isTenjinInitialized = false

    private var firebaseAnalytics: FirebaseAnalytics? = null

    private var tenjinSDK: TenjinSDK? = null

    override fun initializeAppMetrica(application: Application, key: String): IEventService {
        val config = YandexMetricaConfig.newConfigBuilder(key).build()
        YandexMetrica.activate(application, config)
        YandexMetrica.enableActivityAutoTracking(application)
        isAppMetricaInitialized = true
        return this
    }

    override fun initializeFirebaseAnalytics(context: Context): IEventService {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        isFirebaseAnalyticsInitialized = true
        return this
    }

    override fun initializeBranch(context: Context): IEventService {
        Branch.enableLogging()
        Branch.disableTestMode()
        Branch.getAutoInstance(context)
        isBranchInitialized = true
        return this
    }

    override fun initializeTenjin(context: Context, key: String): IEventService {
        tenjinSDK = TenjinSDK.getInstance(context, key)
        tenjinSDK?.apply {
            setAppStore(TenjinSDK.AppStoreType.googleplay)
            connect()
        }
        // The flag is set even if getInstance returned null, which is why tenjin() also checks
        // tenjinSDK itself.
        isTenjinInitialized = true
        return this
    }

    override fun branch(context: Context, event: Event): IEventService {
        // Printing happens before the guard, so the event is printed even when the call then
        // throws.
        event.print("branch")
        if (!isBranchInitialized) throw Exception("Branch has not been initialized")
        val eventBranch = BranchEvent(event.name)
        // Every value goes through toString(), so a null value would become the text "null", while
        // firebase() drops nulls.
        for ((key, value) in event.params) {
            eventBranch.addCustomDataProperty(key, value.toString())
        }
        eventBranch.logEvent(context)
        return this
    }

    override fun tenjin(event: Event): IEventService {
        event.print("tenjin")
        if (tenjinSDK == null || !isTenjinInitialized) throw Exception("Tenjin has not been initialized")
        // Only the event name reaches Tenjin; params are not sent.
        tenjinSDK?.eventWithName(event.name)
        return this
    }

    override fun appmetrica(event: Event): IEventService {
        event.print("appmetrica")
        if (!isAppMetricaInitialized) throw Exception("AppMetrica has not been initialized")
        // Params go to AppMetrica as the map itself, without the string conversion that firebase()
        // applies.
        YandexMetrica.reportEvent(event.name, event.params)
        return this
    }

    override fun firebase(event: Event): IEventService {
        event.print("firebase")
        if (firebaseAnalytics == null || !isFirebaseAnalyticsInitialized) throw Exception("Firebase Analytics has not been initialized")
        firebaseAnalytics?.logEvent(event.name, event.params.toStringMap().toBundle())
        return this
    }

    /**
     * Skips null values and turns the rest into strings, so {"level": 3, "mode": null, "id": "a"}
     * becomes {"level": "3", "id": "a"}.
     */
    private fun Map<String, Any?>.toStringMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        for ((key, value) in this) {
            if (value == null) continue
            when (value) {
                is String -> {
                    map[key] = value
                }
                else -> {
                    map[key] = value.toString()
                }
            }
        }
        return map
    }

    const val LOGGER_TAG = "EventService"
}
