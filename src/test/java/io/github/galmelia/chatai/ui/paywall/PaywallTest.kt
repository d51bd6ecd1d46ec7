package io.github.galmelia.chatai.ui.paywall

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.apphud.sdk.Apphud
import com.apphud.sdk.domain.ApphudSubscription
import io.github.galmelia.chatai.ChatApplication
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.ui.main.view.MainActivity
import io.github.galmelia.chatai.view.payout.PayoutView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class PaywallTest {

    @After
    fun tearDown() {
        Apphud.activeSubscription = null
        // Each test starts the application anew in this one JVM.
        stopKoin()
    }

    private lateinit var activity: MainActivity

    private fun idle(millis: Long) =
        repeat((millis / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun destination() =
        activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    private fun click(id: Int) {
        view<View>(id).performClick()
        idle(1000)
    }

    /** Starts the app as a new user and presses continue through the three onboarding pages. */
    private fun finishOnboarding() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The splash waits 4 s on a Timer, i.e. in real time.
        repeat(100) {
            if (destination() != R.id.onboardingFragment) {
                Thread.sleep(100)
                idle(100)
            }
        }
        assertEquals(R.id.onboardingFragment, destination())
        repeat(3) { click(R.id.continue_button) }
    }

    private fun payout(id: Int) = view<PayoutView>(id).binding

    @Test
    fun newUserSeesBothPricesPicksByTheTrialSwitchAndClosingGoesHome() {
        finishOnboarding()

        assertEquals(R.id.paywallFragment, destination())
        assertEquals("4.99 / week", payout(R.id.weekly_payout).payoutPrice.text.toString())
        assertEquals("29.99 / year", payout(R.id.yearly_payout).payoutPrice.text.toString())
        val trial = view<CompoundButton>(R.id.free_trial_switch)
        assertTrue(trial.isChecked && payout(R.id.weekly_payout).radioButton.isChecked)

        trial.isChecked = false
        idle(200)
        assertTrue(payout(R.id.yearly_payout).radioButton.isChecked)
        assertFalse(payout(R.id.weekly_payout).radioButton.isChecked)

        click(R.id.close_button)
        assertEquals(R.id.homeFragment, destination())
    }

    @Test
    fun purchaseAndRestoreLeaveTheUserFree() {
        finishOnboarding()
        click(R.id.continue_button)
        assertEquals(R.id.homeFragment, destination())
        assertFalse(ChatApplication.isPremium)

        shadowOf(activity).clickMenuItem(R.id.action_get_pro)
        idle(1000)
        assertEquals(R.id.paywallFragment, destination())
        click(R.id.restore_button)
        assertEquals(R.id.homeFragment, destination())
        assertFalse(ChatApplication.isPremium)
        assertTrue(view<Toolbar>(R.id.chat_toolbar).menu.findItem(R.id.action_get_pro).isVisible)
    }

    @Test
    fun paidUserSkipsThePaywallAndSeesNoGetPro() {
        // The stand-in answers unpaid; only a test switches it to paid.
        Apphud.activeSubscription = ApphudSubscription("com.fluidaichat.android.weekly")
        finishOnboarding()

        assertEquals(R.id.homeFragment, destination())
        assertFalse(view<Toolbar>(R.id.chat_toolbar).menu.findItem(R.id.action_get_pro).isVisible)
    }
}
