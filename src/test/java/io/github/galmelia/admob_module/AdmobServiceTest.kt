/*
 * Robolectric tests of the ad module's interstitial, rewarded and app-open services, with loads
 * switched between fill and no fill by StandInAdNetwork.noFill. Every AdmobEvent the services emit
 * is appended to events, and the assertions read that list. canDisplay is returned by the gate
 * lambda given to initialize. Retries run on timers in real time, so the tests sleep first and
 * then idle the main looper to run what was queued.
 */
package io.github.galmelia.admob_module

import android.app.Activity
import android.app.Application
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.StandInAdNetwork

import io.github.galmelia.admob_module.appOpen.AppOpenListener
import io.github.galmelia.admob_module.appOpen.AppOpenServiceImpl
import io.github.galmelia.admob_module.rewarded.RewardedServiceImpl

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdmobServiceTest {

    private val events = mutableListOf<AdmobEvent>()
    private var canDisplay = true
    private lateinit var activity: Activity
    /**
     * A getter, so each access goes through AdmobService.getInstance().
     */
    private val service get() = AdmobService.getInstance()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // One interstitial unit with a cache of two, the slots asserted below as positions 0 and
        // 1.
        service.initialize(activity.application, { canDisplay }, { events += it }) {}
            .connectInterstitial("interstitial-unit", useReleaseKeys = true, cacheSize = 2)
    }

    @After
    fun tearDown() {
        // noFill is static, so it is reset after every test, pass or fail.
        StandInAdNetwork.noFill = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Picks one field from each event of type T, in emission order, e.g. cachePosition from every
     * Prepopulate event.
     */
    private inline fun <reified T : AdmobEvent> positions(position: (T) -> Int) =
        events.filterIsInstance<T>().map(position)

    @Test
    fun `both slots are filled once and a failed load is retried`() {
        StandInAdNetwork.noFill = true
        // Prepopulating twice is expected to yield exactly one Prepopulate event per slot, 0 and
        // 1.
        service.prepopulateInterstitial(activity).prepopulateInterstitial(activity)
        idle()
        assertEquals(listOf(0, 1), positions<AdmobEvent.Interstitial.Prepopulate> { it.cachePosition })
        assertEquals(listOf(0, 1), positions<AdmobEvent.Interstitial.OnAdFailedToLoad> { it.cachePosition })
        assertFalse(service.hasInterstitial())

        // The first retry comes 1 s (1 x 1.3, truncated) after the failure.
        StandInAdNetwork.noFill = false
        // The sleep lets the retry timers fire; idle then runs the main-looper work they queued.
        Thread.sleep(1_500)
        idle()
        // Each failed slot schedules its own retry; the two timers may fire in either order.
        assertEquals(listOf(0, 1), positions<AdmobEvent.Interstitial.OnRetryLoad> { it.cachePosition }.sorted())
        // Unlike the retries, the loads are asserted in slot order.
        assertEquals(listOf(0, 1), positions<AdmobEvent.Interstitial.OnAdLoaded> { it.cachePosition })
        assertTrue(service.hasInterstitial())
    }

    @Test
    fun `display shows a cached ad, counts impressions and payouts, refills, and is skipped when blocked`() {
        service.prepopulateInterstitial(activity)
        idle()
        var dismissed = 0
        // Each of the two displays shows slot 0, because slot 0 is loaded again after each
        // dismissal.
        repeat(2) {
            service.displayInterstitial(activity, placement = "grid", isFirstLaunch = false, dismissCallback = { dismissed++ })
            idle()
        }
        assertEquals(2, dismissed)
        val showed = events.filterIsInstance<AdmobEvent.Interstitial.OnAdShowedFullScreenContent>()
        assertEquals(listOf(0, 0), showed.map { it.cachePosition })
        assertEquals("grid", showed.first().placement)
        val impressions = events.filterIsInstance<AdmobEvent.Interstitial.OnAdImpression>()
        // The second impression event still carries one payout (0.0025), so it is emitted before
        // the second paid event. The paid totals then reach 0.0025 + 0.0025 = 0.005.
        assertEquals(listOf(1L, 2L), impressions.map { it.count })
        assertEquals("0.0025", impressions.last().totalPayoutValue)
        assertEquals(1L, impressions.last().payoutEventCount)
        val paid = events.filterIsInstance<AdmobEvent.Interstitial.OnPaidEvent>()
        assertEquals(listOf("0.0025", "0.0025"), paid.map { it.payout })
        assertEquals("0.005", paid.last().totalPayoutValue)
        // Slot 0 is loaded again after each dismissal, slot 1 stays cached.
        assertEquals(listOf(0, 1, 0, 0), positions<AdmobEvent.Interstitial.OnAdLoaded> { it.cachePosition })

        // With the gate closed, the display emits no event but still calls the dismiss callback,
        // so dismissed goes from 2 to 3.
        canDisplay = false
        val before = events.size
        service.displayInterstitial(activity, placement = "grid", isFirstLaunch = false, dismissCallback = { dismissed++ })
        idle()
        assertEquals(3, dismissed)
        assertEquals(before, events.size)
    }

    @Test
    fun `a rewarded display whose loads all failed is not shown by a later load`() {
        // Built directly, outside the singleton, with zero retries, so one failed load ends the
        // waiting display with false.
        val rewarded = RewardedServiceImpl("rewarded-unit", maxRetriesCount = 0, retriesTimeMultiplicationFactor = 1f) { events += it }
        val results = mutableListOf<Boolean>()
        StandInAdNetwork.noFill = true
        rewarded.display(activity, waitForLoading = true, placement = "chat") { results += it }
        idle()
        assertEquals(listOf(false), results)

        StandInAdNetwork.noFill = false
        // A later successful load must not show an ad for the display that already reported false:
        // results stays at one false.
        rewarded.prepopulate(activity)
        idle()
        assertTrue(events.contains(AdmobEvent.Rewarded.OnAdLoaded))
        assertTrue(events.none { it is AdmobEvent.Rewarded.OnAdShowedFullScreenContent })
        assertEquals(listOf(false), results)
    }

    @Test
    fun `app open display tells its listener of dismissal when no ad can show`() {
        // No app-open ad is loaded before display below.
        val appOpen = AppOpenServiceImpl("app-open-unit", { true }) { events += it }
        appOpen.register(activity.application, listOf(AppCompatActivity::class.java))
        var dismissed = 0
        appOpen.display(activity, object : AppOpenListener {
            override fun onShow() {}
            override fun onDismiss() {
                dismissed++
            }
        })
        // Asserted without idling, so onDismiss is expected synchronously inside display.
        assertEquals(1, dismissed)
        assertTrue(events.none { it is AdmobEvent.AppOpen.Display })
    }
}
