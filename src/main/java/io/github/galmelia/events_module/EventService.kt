package io.github.galmelia.events_module

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics
import com.tenjin.android.TenjinSDK
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

/**
 * Sends each [Event] to the analytics sinks its flags allow. Each initializer returns this so calls
 * can be chained; a sink that was never initialized receives nothing.
 */
class EventService private constructor() {

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var isAppMetricaInitialized = false
    private var tenjinSDK: TenjinSDK? = null

    fun initializeFirebaseAnalytics(context: Context): EventService {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        return this
    }

    fun initializeAppMetrica(application: Application, key: String): EventService {
        YandexMetrica.activate(application, YandexMetricaConfig.newConfigBuilder(key).build())
        YandexMetrica.enableActivityAutoTracking(application)
        isAppMetricaInitialized = true
        return this
    }

    fun initializeTenjin(context: Context, key: String): EventService {
        tenjinSDK = TenjinSDK.getInstance(context, key).apply {
            setAppStore(TenjinSDK.AppStoreType.googleplay)
            connect()
        }
        return this
    }

    @Suppress("DEPRECATION")
    fun logEvent(event: Event) {
        Log.d(LOGGER_TAG, "${event.eventKey}: ${event.bundle}")
        val params = event.bundle.keySet().associateWith { event.bundle.get(it) }
        if (event.canLogFirebaseAnalytics) {
            // Null values are dropped and all others become strings, so Firebase only receives
            // text params.
            firebaseAnalytics?.logEvent(
                event.eventKey,
                bundleOf(*params.mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toTypedArray()),
            )
        }
        // AppMetrica receives the params unchanged, nested maps included.
        if (event.canLogAppMetrica && isAppMetricaInitialized) {
            YandexMetrica.reportEvent(event.eventKey, params)
        }
        if (event.canLogTenjin) {
            tenjinSDK?.eventWithName(event.eventKey)
        }
    }

    companion object {
        const val LOGGER_TAG = "EventService"

        val instance = EventService()
    }
}

fun logEvent(event: Event) = EventService.instance.logEvent(event)
