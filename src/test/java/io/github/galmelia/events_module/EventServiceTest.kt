/*
 * Checks under Robolectric how EventService routes events to Firebase Analytics, AppMetrica and
 * Tenjin. RecordingFirebaseAnalytics shadows FirebaseAnalytics.logEvent into a shared list, while
 * the YandexMetrica and TenjinSDK classes used here expose the events they were given. Firebase
 * and AppMetrica are initialized first and Tenjin only after one event, so that event shows what
 * an uninitialized sink misses.
 */
package io.github.galmelia.events_module

import android.app.Application
import android.os.Bundle

import androidx.test.core.app.ApplicationProvider

import com.google.firebase.analytics.FirebaseAnalytics
import com.tenjin.android.TenjinSDK
import com.yandex.metrica.YandexMetrica

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Records what the real FirebaseAnalytics is given, which it keeps to itself. */
@Implements(FirebaseAnalytics::class)
class RecordingFirebaseAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        // Kept in the companion so the test reads it without holding a shadow instance.
        logged += name to params
    }

    companion object {
        val logged = mutableListOf<Pair<String, Bundle?>>()
    }
}

/**
 * The analytics package must be instrumented for Robolectric to apply the shadow; the plain
 * Application keeps the app's own start-up out of the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [RecordingFirebaseAnalytics::class],
    instrumentedPackages = ["com.google.firebase.analytics"],
)
class EventServiceTest {

    @Test
    fun `each event reaches only the initialized sinks its flags allow`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // These lists are static, so they are emptied before any event is logged.
        YandexMetrica.reportedEvents.clear()
        TenjinSDK.events.clear()
        val service = EventService.instance.initializeFirebaseAnalytics(app).initializeAppMetrica(app, "key")

        // Tenjin is not initialized yet: the milestone goes to the other two sinks only.
        logEvent(Event.InterImpression(Event.InterImpression.Key.AD_IMPRESSION_INTER_1, 1))
        service.initializeTenjin(app, "key")
        logEvent(Event.AdsInter(Event.AdsInter.Key.show, "grid"))
        logEvent(Event.InterImpression(Event.InterImpression.Key.AD_IMPRESSION_INTER_2, 2, payoutEventCount = 1, zeroPayoutEventCount = 0))
        logEvent(Event.AdsRewarded(Event.AdsRewarded.Value.loaded))

        assertEquals(
            listOf("AD_IMPRESSION_INTER_1", "AD_IMPRESSION_INTER_2", "ads_rewarded"),
            RecordingFirebaseAnalytics.logged.map { it.first },
        )
        assertEquals(
            listOf("AD_IMPRESSION_INTER_1", "ads_inter", "AD_IMPRESSION_INTER_2", "ads_rewarded"),
            YandexMetrica.reportedEvents.map { it.first },
        )
        assertEquals(listOf("AD_IMPRESSION_INTER_2"), TenjinSDK.events)

        // Firebase gets text params without the null ones; AppMetrica gets them as they are.
        val firebaseParams = RecordingFirebaseAnalytics.logged[1].second!!
        // logged[1] is AD_IMPRESSION_INTER_2, since ads_inter never reached Firebase; its payout
        // count arrives as the text "1".
        assertEquals(setOf("count", "payout_event_count", "zero_payout_event_count"), firebaseParams.keySet())
        assertEquals("1", firebaseParams.getString("payout_event_count"))
        // reportedEvents[1] is ads_inter with its action as key, show to grid, and [2] keeps
        // payout_event_count as the Long 1.
        assertEquals(mapOf("show" to "grid"), YandexMetrica.reportedEvents[1].second)
        assertEquals(1L, YandexMetrica.reportedEvents[2].second["payout_event_count"])
    }
}
