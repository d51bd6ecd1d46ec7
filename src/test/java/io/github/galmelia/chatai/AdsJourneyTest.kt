/*
 * Journey tests that launch MainActivity with Robolectric, then check what the ad, analytics,
 * postback and consent classes recorded. start() sets the activity up and idles the main looper
 * once. One AssistantsStubServer serves the whole class, and its URL reaches the app through
 * system properties set before any test.
 */
package io.github.galmelia.chatai

import android.content.Context
import android.os.Looper
import android.os.SystemClock

import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider

import com.apphud.sdk.Apphud
import com.apphud.sdk.domain.ApphudSubscription
import com.google.android.ump.ConsentInformation
import com.ironsource.mediationsdk.IronSource
import com.tenjin.android.TenjinSDK
import com.yandex.metrica.YandexMetrica

import io.github.galmelia.admob_module.AdmobModuleSettings
import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.chatai.ui.BaseActivity
import io.github.galmelia.chatai.ui.main.view.MainActivity
import io.github.galmelia.events_module.RecordingFirebaseAnalytics
import io.github.galmelia.stubs.AssistantsStubServer

import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Ads, analytics, postbacks and consent from the app's start, against the stand-ins: Google Mobile
 * Ads, UMP, IronSource, AppMetrica and Tenjin in stubs/, the real Firebase Analytics (its events
 * recorded), and the assistants stand-in server for the postbacks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingFirebaseAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class AdsJourneyTest {

    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter, so it reads the controller's current activity each time.
     */
    private val activity get() = controller.get()

    @After
    fun tearDown() {
        // The SDK classes below keep static recordings, so each test clears them. stopKoin lets
        // the next launch start Koin again.
        controller.pause().stop().destroy()
        Apphud.activeSubscription = null
        YandexMetrica.reportedEvents.clear()
        RecordingFirebaseAnalytics.logged.clear()
        TenjinSDK.events.clear()
        IronSource.calls.clear()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    /** What ChatApplication made of the interstitial's events: AppMetrica alone receives them. */
    private fun interstitialKeys() =
        YandexMetrica.reportedEvents.filter { it.first == "ads_inter" }.flatMap { it.second.entries }
            .map { "${it.key}=${it.value}" }

    private fun showInterstitial() {
        // No dismiss callback is passed; idle runs the show's main-looper work before the caller
        // asserts.
        AdmobService.getInstance().displayInterstitial(activity, placement = "test", isFirstLaunch = false)
        idle()
    }

    /** The postback paths of this install, once they have all arrived or 5 s have passed. */
    private fun awaitPostbacks(expected: Set<String>): Set<String> {
        // The install's user id comes from the postback_settings preferences. Filtering by it
        // counts only this install's postbacks, though the server lives for the whole class.
        val userId = activity.getSharedPreferences("postback_settings", Context.MODE_PRIVATE).getString("user_id", null)
        // The list is copied under its own lock, because postbacks arrive off the test thread.
        val paths = { synchronized(server.postbacks) { server.postbacks.map { it.path } }.filter { "user_id=$userId" in it }.toSet() }
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 50 ms until as many paths as expected have come or 5 s have passed. A
        // timeout is not thrown here; the caller's equality check reports it.
        while (paths().size < expected.size && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // Swaps the per-install id for ID so the paths can be compared with fixed strings.
        return paths().map { it.replace("user_id=$userId", "user_id=ID") }.toSet()
    }

    @Test
    fun `start initializes the ad service and fills both interstitial slots`() {
        start()
        // containsAll ignores the order and any other reported events.
        assertTrue(YandexMetrica.reportedEvents.containsAll(
            listOf("ads" to mapOf("state" to "initialization"), "ads" to mapOf("state" to "initialized")),
        ))
        // Exactly two events named ads reach Firebase.
        assertEquals(listOf("ads", "ads"), RecordingFirebaseAnalytics.logged.map { it.first }.filter { it == "ads" })
        // Both slots, 0 and 1, are loaded at start, each key with the value no_data.
        assertTrue(interstitialKeys().containsAll(listOf("0_load=no_data", "1_load=no_data", "0_loaded=no_data", "1_loaded=no_data")))
    }

    @Test
    fun `a screen resume shows the interstitial once 90 s have passed, never sooner nor for premium users`() {
        start()
        // Settings becomes the current screen; the show below is expected to carry its name.
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.navigate(R.id.settingsFragment)
        idle()
        // Pausing and resuming the activity is the trigger for the interstitial check.
        val resume = {
            controller.pause().resume()
            idle()
        }
        // Right after start, no show has happened.
        assertTrue(interstitialKeys().none { it.startsWith("show=") })

        // advanceBy moves the clock that elapsedRealtime reads, with no real waiting.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90))
        resume()
        assertEquals(listOf("show=settings"), interstitialKeys().filter { it.startsWith("show=") })
        assertTrue("0_showed=settings" in interstitialKeys())
        // The show stores the current elapsedRealtime as the start of the next 90 s wait.
        assertEquals(SystemClock.elapsedRealtime(), BaseActivity.lastInterstitialTime)

        // At 89 s the resume is too soon. At 90 s an active subscription blocks the show, so the
        // count stays at 1.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(89))
        resume()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        Apphud.activeSubscription = ApphudSubscription("weekly")
        resume()
        assertEquals(1, interstitialKeys().count { it.startsWith("show=") })

        // With the subscription gone, the same resume, still 90 s after the last show, shows a
        // second ad.
        Apphud.activeSubscription = null
        resume()
        assertEquals(2, interstitialKeys().count { it.startsWith("show=") })

        // A time stored before a reboot is ahead of the new uptime and does not hold the next one back
        BaseActivity.lastInterstitialTime = SystemClock.elapsedRealtime() + TimeUnit.HOURS.toMillis(5)
        // elapsedRealtime minus the stored time is now about minus 5 h, far below 90 s, yet the
        // third show happens.
        resume()
        assertEquals(3, interstitialKeys().count { it.startsWith("show=") })
    }

    @Test
    fun `impressions log a milestone event only at the milestone counts`() {
        start()
        // Gives write access to the stored impression count, so the test can move it between
        // shows.
        val settings = AdmobModuleSettings(activity)
        showInterstitial()
        // With counts of 0, then 5, then 9 before each show, the impressions are numbers 1, 6 and
        // 10. Only 1 and 10 are milestones.
        settings.interstitialOnImpressionCount = 5
        showInterstitial()
        settings.interstitialOnImpressionCount = 9
        showInterstitial()

        val milestones = listOf("AD_IMPRESSION_INTER_1", "AD_IMPRESSION_INTER_10")
        // Firebase and AppMetrica get the same milestone names, in the same order.
        assertEquals(milestones, RecordingFirebaseAnalytics.logged.map { it.first }.filter { it.startsWith("AD_IMPRESSION") })
        assertEquals(milestones, YandexMetrica.reportedEvents.map { it.first }.filter { it.startsWith("AD_IMPRESSION") })
        // The app never initializes Tenjin, so its share of the milestones is dropped.
        assertEquals(emptyList<String>(), TenjinSDK.events)
        // Every impression still gets its interstitial key, three in all, milestone or not.
        assertEquals(3, interstitialKeys().count { it.endsWith("_impression=no_data") })
    }

    @Test
    fun `session, impression and payout postbacks reach the postback endpoint`() {
        start()
        showInterstitial()
        val expected = setOf(
            "/postback/session?user_id=ID",
            "/postback/impression?user_id=ID&count=1",
            "/postback/payout?user_id=ID&value=0.0025",
        )
        // One show should give one session postback, one impression postback with count 1, and one
        // payout postback with value 0.0025.
        assertEquals(expected, awaitPostbacks(expected))
    }

    @Test
    fun `consent is requested through UMP and the activity lifecycle reaches IronSource`() {
        start()
        // Outside the EEA no consent is needed.
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, activity.consentInformation.consentStatus)
        // With debug settings, the request moves the status to OBTAINED once the looper idles.
        activity.requestConsentInformation(activity, isDebugSettings = true)
        idle()
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, activity.consentInformation.consentStatus)

        // Adds a pause and a resume after the launch's resume, giving three recorded calls in
        // order.
        controller.pause().resume()
        assertEquals(listOf("onResume MainActivity", "onPause MainActivity", "onResume MainActivity"), IronSource.calls)
    }

    companion object {
        /**
         * Shared by every test of the class; started once in startServer.
         */
        private lateinit var server: AssistantsStubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AssistantsStubServer.start()
            // Both base URLs point at the local server before any test launches the activity.
            System.setProperty("chatai.postback.url", server.url)
            System.setProperty("chatai.api.url", server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared so later test classes do not get this server's URL.
            System.clearProperty("chatai.postback.url")
            System.clearProperty("chatai.api.url")
        }
    }
}
