package io.github.galmelia.chatai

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

/**
 * Ads, analytics, postbacks and consent from the app's start, against the stand-ins: Google Mobile
 * Ads, UMP, IronSource, AppMetrica and Tenjin in stubs/, the real Firebase Analytics (its events
 * recorded), and the assistants stand-in server for the postbacks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingFirebaseAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class AdsJourneyTest {

    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @After
    fun tearDown() {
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
        AdmobService.getInstance().displayInterstitial(activity, placement = "test", isFirstLaunch = false)
        idle()
    }

    private fun awaitPostback(path: String) {
        val deadline = System.currentTimeMillis() + 5_000
        while (server.postbacks.none { it.path.startsWith(path) } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        assertTrue("$path in ${server.postbacks}", server.postbacks.any { it.path.startsWith(path) })
    }

    @Test
    fun `start initializes the ad service and fills both interstitial slots`() {
        start()
        assertTrue(YandexMetrica.reportedEvents.containsAll(
            listOf("ads" to mapOf("state" to "initialization"), "ads" to mapOf("state" to "initialized")),
        ))
        assertEquals(listOf("ads", "ads"), RecordingFirebaseAnalytics.logged.map { it.first }.filter { it == "ads" })
        assertTrue(interstitialKeys().containsAll(listOf("0_load=no_data", "1_load=no_data", "0_loaded=no_data", "1_loaded=no_data")))
    }

    @Test
    fun `a screen resume shows the interstitial once 90 s have passed, never sooner nor for premium users`() {
        start()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.navigate(R.id.settingsFragment)
        idle()
        val resume = {
            controller.pause().resume()
            idle()
        }
        assertTrue(interstitialKeys().none { it.startsWith("show=") })

        ShadowSystemClock.advanceBy(Duration.ofSeconds(90))
        resume()
        assertEquals(listOf("show=settings"), interstitialKeys().filter { it.startsWith("show=") })
        assertTrue("0_showed=settings" in interstitialKeys())
        assertEquals(SystemClock.elapsedRealtime(), BaseActivity.lastInterstitialTime)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(89))
        resume()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        Apphud.activeSubscription = ApphudSubscription("weekly")
        resume()
        assertEquals(1, interstitialKeys().count { it.startsWith("show=") })

        Apphud.activeSubscription = null
        resume()
        assertEquals(2, interstitialKeys().count { it.startsWith("show=") })
    }

    @Test
    fun `impressions log a milestone event only at the milestone counts`() {
        start()
        val settings = AdmobModuleSettings(activity)
        showInterstitial()
        settings.interstitialOnImpressionCount = 5
        showInterstitial()
        settings.interstitialOnImpressionCount = 9
        showInterstitial()

        val milestones = listOf("AD_IMPRESSION_INTER_1", "AD_IMPRESSION_INTER_10")
        assertEquals(milestones, RecordingFirebaseAnalytics.logged.map { it.first }.filter { it.startsWith("AD_IMPRESSION") })
        assertEquals(milestones, YandexMetrica.reportedEvents.map { it.first }.filter { it.startsWith("AD_IMPRESSION") })
        // The app never initializes Tenjin, so its share of the milestones is dropped.
        assertEquals(emptyList<String>(), TenjinSDK.events)
        assertEquals(3, interstitialKeys().count { it.endsWith("_impression=no_data") })
    }

    @Test
    fun `session, impression and payout postbacks reach the postback endpoint`() {
        server.postbacks.clear()
        start()
        awaitPostback("/postback/session?user_id=")
        showInterstitial()
        awaitPostback("/postback/impression?")
        awaitPostback("/postback/payout?")
        val userId = server.postbacks.first().path.substringAfter("user_id=")
        assertEquals(
            setOf("session?user_id=$userId", "impression?user_id=$userId&count=1", "payout?user_id=$userId&value=0.0025"),
            server.postbacks.map { it.path.removePrefix("/postback/") }.toSet(),
        )
        assertTrue(server.postbacks.all { it.method == "GET" })
    }

    @Test
    fun `consent is requested through UMP and the activity lifecycle reaches IronSource`() {
        start()
        // Outside the EEA no consent is needed.
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, activity.consentInformation.consentStatus)
        activity.requestConsentInformation(activity, isDebugSettings = true)
        idle()
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, activity.consentInformation.consentStatus)

        controller.pause().resume()
        assertEquals(listOf("onResume MainActivity", "onPause MainActivity", "onResume MainActivity"), IronSource.calls)
    }

    companion object {
        private lateinit var server: AssistantsStubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AssistantsStubServer.start()
            System.setProperty("chatai.postback.url", server.url)
            System.setProperty("chatai.api.url", server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("chatai.postback.url")
            System.clearProperty("chatai.api.url")
        }
    }
}
