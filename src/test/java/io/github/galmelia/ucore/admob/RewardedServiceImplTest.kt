/*
 * Checks that a rewarded display that gave up after failed loads stays given up. With
 * StandInAdNetwork.noFill set, display reports false once. A later prepopulate, with fills back
 * on, loads an ad but must not show it for the earlier request. Events from RewardedServiceImpl's
 * callback are collected to tell loading from showing.
 */
package io.github.galmelia.ucore.admob

import android.app.Activity
import android.app.Application
import android.os.Looper

import com.google.android.gms.ads.StandInAdNetwork

import io.github.galmelia.ucore.admob.rewarded.RewardedServiceImpl

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardedServiceImplTest {

    @After
    fun tearDown() {
        // A static switch, reset so later tests get fills.
        StandInAdNetwork.noFill = false
    }

    @Test
    fun `a display whose loads all failed is not shown by a later load`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<AdmobEvent>()
        // With no retries, the first failed load ends the display.
        val rewarded = RewardedServiceImpl("rewarded-unit", maxRetriesCount = 0, retriesTimeMultiplicationFactor = 1f) { events += it }
        val results = mutableListOf<Boolean>()
        StandInAdNetwork.noFill = true
        rewarded.display(activity, waitForLoading = true, placement = "chat") { results += it }
        // Idling the main looper lets the load fail and the result callback run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), results)

        StandInAdNetwork.noFill = false
        // The network fills again, and this load must not replay the earlier display.
        rewarded.prepopulate(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events.contains(AdmobEvent.Rewarded.OnAdLoaded))
        assertTrue(events.none { it is AdmobEvent.Rewarded.OnAdShowedFullScreenContent })
    }
}
