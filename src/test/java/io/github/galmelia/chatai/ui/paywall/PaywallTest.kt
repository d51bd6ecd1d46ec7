/*
 * Runs the app under Robolectric to check the paywall: where it opens for a new user, from the Get
 * Pro menu item and from settings, and after a chat's free messages run out.
 * Apphud.activeSubscription decides whether the app sees a paying user, and
 * ChatApplication.isPremium shows what it concluded. Each test builds a fresh MainActivity through
 * start(). click() idles the main looper after each tap, so navigation settles before
 * destination() is read.
 */
package io.github.galmelia.chatai.ui.paywall

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.apphud.sdk.Apphud
import com.apphud.sdk.domain.ApphudSubscription
import io.github.galmelia.chatai.ChatApplication
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.allViews
import io.github.galmelia.chatai.waitFor
import io.github.galmelia.chatai.waitUntil
import io.github.galmelia.chatai.ui.chat.adapter.ChatMessagesAdapter
import io.github.galmelia.chatai.ui.function.assistants.adapter.AssistantsAdapter
import io.github.galmelia.chatai.ui.main.view.MainActivity
import io.github.galmelia.stubs.AssistantsStubServer
import io.github.galmelia.ucore.util.preferences.PreferencesUtils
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

/**
 * The paywall, its entries and the free-message limit from the app's start, against the Apphud
 * stand-in (unpaid unless a test sets activeSubscription).
 */
@RunWith(AndroidJUnit4::class)
class PaywallTest {

    private lateinit var activity: MainActivity
    /**
     * Only the message-limit test starts a server, hence nullable and the safe call in tearDown.
     */
    private var server: AssistantsStubServer? = null

    @After
    fun tearDown() {
        // A static field, so it is reset here or a paid test would carry over into the next.
        Apphud.activeSubscription = null
        server?.stop()
        System.clearProperty("chatai.api.url")
        // Each test starts the application anew in this one JVM.
        stopKoin()
    }

    @Test
    fun purchaseAndRestoreLeaveTheUserFreeFromEachEntry() {
        finishOnboarding()
        // A new user reaches the paywall right after onboarding; continue leaves it without
        // buying.
        waitUntil("paywall") { destination() == R.id.paywallFragment }
        click(R.id.continue_button)
        waitUntil("home") { destination() == R.id.homeFragment }
        assertFalse(ChatApplication.isPremium)

        // An unpaid user sees the Get Pro item, which opens the paywall again.
        assertTrue(getPro().isVisible)
        shadowOf(activity).clickMenuItem(R.id.action_get_pro)
        waitUntil("paywall from Get Pro") { destination() == R.id.paywallFragment }
        // Restore with no subscription also returns home and leaves isPremium false.
        click(R.id.restore_button)
        waitUntil("back home") { destination() == R.id.homeFragment }
        assertFalse(ChatApplication.isPremium)

        shadowOf(activity).clickMenuItem(R.id.action_settings)
        waitUntil("settings") { destination() == R.id.settingsFragment }
        // Opened from settings, the paywall returns to settings, and the premium button stays
        // shown.
        click(R.id.premium_button)
        waitUntil("paywall from settings") { destination() == R.id.paywallFragment }
        click(R.id.continue_button)
        waitUntil("back in settings") { destination() == R.id.settingsFragment }
        assertTrue(view<View>(R.id.premium_button).isShown)
    }

    @Test
    fun paidUserSkipsThePaywallAndSeesNoGetPro() {
        // The stand-in answers unpaid; only a test switches it to paid.
        Apphud.activeSubscription = ApphudSubscription("com.fluidaichat.android.weekly")
        finishOnboarding()

        // A paid user skips the paywall after onboarding and lands on home.
        waitUntil("home") { destination() == R.id.homeFragment }
        assertFalse(getPro().isVisible)
    }

    @Test
    fun theSixthMessageOpensThePaywallButAPaidUserKeepsChatting() {
        // Started and set before start(), so the app talks to this server.
        server = AssistantsStubServer.start().also { System.setProperty("chatai.api.url", it.url) }
        // Marks the user onboarded so the app opens on home.
        PreferencesUtils.saveData("IS_ONBOARDED", true)
        start()
        val lane = waitFor("assistants") { allViews(activity.window.decorView).firstOrNull { it is RecyclerView && it.adapter is AssistantsAdapter && it.childCount > 0 } }
        (lane as RecyclerView).getChildAt(0).performClick()
        waitUntil("chat") { destination() == R.id.chatFragment && messages().isNotEmpty() }

        (1..5).forEach { send("question $it") }
        // Five replies use up the free messages, so the sixth gets no reply and opens the paywall
        // instead.
        send("question 6", reply = false)
        waitUntil("paywall") { destination() == R.id.paywallFragment }
        click(R.id.close_button)
        waitUntil("chat") { destination() == R.id.chatFragment }

        // With a subscription, the seventh message gets its reply and the chat stays open.
        Apphud.activeSubscription = ApphudSubscription("com.fluidaichat.android.weekly")
        send("question 7")
        assertEquals(R.id.chatFragment, destination())
    }

    // --- the app's screens ---

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Starts the app as a new user and presses continue through the three onboarding pages. */
    private fun finishOnboarding() {
        start()
        waitUntil("onboarding") { destination() == R.id.onboardingFragment }
        // Onboarding has three pages, each left by its continue button.
        repeat(3) { click(R.id.continue_button) }
    }

    /**
     * Null while the nav controller has no current destination.
     */
    private fun destination() = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    /**
     * Searches the activity's whole window; !! throws when the id is not on screen.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    private fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /**
     * The item stays in the menu; isVisible tells whether it is shown.
     */
    private fun getPro() = view<Toolbar>(R.id.chat_toolbar).menu.findItem(R.id.action_get_pro)

    private fun messages() = (view<RecyclerView>(R.id.recycler_view).adapter as ChatMessagesAdapter).currentList.map { it.message }

    private fun send(text: String, reply: Boolean = true) {
        view<EditText>(R.id.edit_text_view).setText(text)
        click(R.id.send_button)
        if (reply) waitUntil("reply to $text") { "You said: $text" in messages() }
    }

    /**
     * Advances the main looper by 100 ms so posted work such as navigation runs before the next
     * check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}
