/*
 * Journey tests that launch MainActivity with ActivityScenario and the real application, then walk
 * its screens by clicking views. Every step waits through waitFor or waitUntil, which idle the
 * main looper while real time passes, because the app's timers and IO work run on other threads.
 * waitForScreen reads the navigation host's primary fragment, so a screen counts as reached only
 * once it is resumed and has a view. tearDown closes the scenario and stops Koin.
 */
package io.github.galmelia.chatai.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.waitFor
import io.github.galmelia.chatai.waitUntil
import io.github.galmelia.chatai.database.ChatDatabase
import io.github.galmelia.chatai.database.chats.ThreadEntity
import io.github.galmelia.chatai.ui.dialog.confirmation.view.ConfirmationDialogFragment
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.chatai.ui.grid.view.GridFragment
import io.github.galmelia.chatai.ui.home.view.HomeFragment
import io.github.galmelia.chatai.ui.language.adapter.LanguageAdapter
import io.github.galmelia.chatai.ui.language.model.LanguageUiModel
import io.github.galmelia.chatai.ui.language.view.LanguageFragment
import io.github.galmelia.chatai.ui.main.CustomDropdownView
import io.github.galmelia.chatai.ui.main.view.MainActivity
import io.github.galmelia.chatai.ui.onboarding.view.OnboardingFragment
import io.github.galmelia.chatai.ui.onboarding.viewmodel.OnboardingFragmentViewModel
import io.github.galmelia.chatai.ui.paywall.view.PaywallFragment
import io.github.galmelia.chatai.ui.settings.view.SettingsFragment
import io.github.galmelia.chatai.ui.splash.view.SplashFragment
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Screen journeys from the app's start: MainActivity launched with the real ChatApplication.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensJourneyTest {

    /**
     * Set by each test, directly or through startOnboarded; tearDown closes it, so every test must
     * launch one.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    @After
    fun tearDown() {
        scenario.close()
        stopKoin()
    }

    @Test
    fun newUserGoesFromSplashThroughOnboardingAndThePaywallWithBothPricesToHomeLanes() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The splash shows first. Waiting for onboarding next covers the splash timer.
        val splash = waitForScreen<SplashFragment>()
        assertEquals(View.VISIBLE, splash.binding.icon.visibility)

        val onboarding = waitForScreen<OnboardingFragment>()
        val pages = onboarding.binding.recyclerView
        waitUntil { pages.adapter?.itemCount == 3 }
        repeat(3) { page ->
            waitUntil { pages.currentPage() == page }
            // A page bound again holds one animation
            pages.adapter!!.bindViewHolder(pages.findViewHolderForAdapterPosition(page)!!, page)
            // The visible holder is bound a second time on purpose, and its content must still
            // have one child.
            assertEquals(1, pages.viewAt(page).findViewById<ViewGroup>(R.id.content)!!.childCount)
            // Each click moves to the next page; the third click leaves onboarding.
            onboarding.binding.continueButton.performClick()
        }
        // Onboarding is stored as done after the last page.
        assertTrue(OnboardingFragmentViewModel.isOnboarded())

        // The Apphud stand-in holds a placement, so the paywall comes before home: both prices, the
        // trial switch picks the plan, the links open in a browser, close goes home
        val paywall = waitForScreen<PaywallFragment>().binding
        // Prices arrive asynchronously, so the test waits for the weekly label before reading the
        // yearly one.
        waitUntil("prices") { paywall.weeklyPayout.binding.payoutPrice.text.toString() == "4.99 / week" }
        assertEquals("29.99 / year", paywall.yearlyPayout.binding.payoutPrice.text.toString())
        // At first the trial switch is on and weekly is checked. Turning the switch off moves the
        // choice to yearly.
        assertTrue(paywall.freeTrialSwitch.isChecked && paywall.weeklyPayout.binding.radioButton.isChecked)
        paywall.freeTrialSwitch.isChecked = false
        waitUntil("yearly picked") { paywall.yearlyPayout.binding.radioButton.isChecked }
        assertFalse(paywall.weeklyPayout.binding.radioButton.isChecked)
        paywall.termsButton.performClick()
        // nextStartedActivity takes the intent the click started, so each link is checked once.
        assertEquals("https://app-site.example/terms.html", shadowOf(activity()).nextStartedActivity.dataString)
        paywall.privacyButton.performClick()
        assertEquals("https://app-site.example/privacy.html", shadowOf(activity()).nextStartedActivity.dataString)
        // Close leads to home.
        paywall.closeButton.performClick()

        val home = waitForScreen<HomeFragment>()
        waitUntil { home.binding.recyclerView.adapter?.itemCount == 3 }
        // The more item carries a custom action view, which openMore clicks.
        assertNotNull(activity().binding.chatToolbar.menu.findItem(R.id.action_more).actionView)
    }

    @Test
    fun eachLaneOpensItsGridWhichSearchesByName() {
        val home = startOnboarded()
        val lanes = listOf(
            FunctionUiModel.Tools.WebPageSummary,
            FunctionUiModel.Assistants.Chef,
            FunctionUiModel.Prompts.CodeCheck,
        )
        // Lane i goes with the function used to search the grid that lane opens.
        lanes.forEachIndexed { lane, function ->
            // The last row of each lane is its show-all item; a lane bound again keeps one margin
            val row = home.binding.recyclerView.viewAt(lane)
            home.binding.recyclerView.adapter!!.bindViewHolder(home.binding.recyclerView.getChildViewHolder(row), lane)
            val items = row.findViewById<RecyclerView>(R.id.recycler_view)!!
            // After the rebind, the lane still has exactly one decoration, not one more per bind.
            assertEquals(1, items.itemDecorationCount)
            // The last item of a lane opens its grid.
            items.viewAt(items.adapter!!.itemCount - 1).performClick()

            val grid = waitForScreen<GridFragment>()
            val list = grid.binding.recyclerView
            // Waits for more than one item, so the single result below comes from the search.
            waitUntil { (list.adapter?.itemCount ?: 0) > 1 }
            // Searching the function's own header narrows the grid to that one item.
            grid.binding.search.setText(grid.getString(function.headerRes))
            waitUntil { list.adapter?.itemCount == 1 }
            grid.binding.search.setText("no such name")
            // A name that matches nothing empties the list and shows the empty view.
            waitUntil { list.adapter?.itemCount == 0 && grid.binding.emptyView.isShown }

            // Back returns home, so the next lane starts from the same screen.
            activity().onBackPressed()
            waitForScreen<HomeFragment>()
        }
    }

    @Test
    fun settingsSaveNotificationsOpenLinksAndChangeTheLanguageByRecreatingTheActivity() {
        startOnboarded()
        openMore().binding.actionSettings.performClick()
        val settings = waitForScreen<SettingsFragment>()
        // The app starts in English.
        assertEquals(
            settings.getString(R.string.language_english),
            settings.binding.currentLanguageButton.text.toString()
        )

        // The click turns the switch off and clears the static BaseActivity.enableNotifications
        // flag.
        settings.binding.notificationsSwitch.performClick()
        assertFalse(BaseActivity.enableNotifications)
        settings.binding.termsOfUseButton.performClick()
        // This link starts from the application context, so the intent is read from the
        // application's shadow.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity().application).nextStartedActivity.action)

        settings.binding.languageButton.performClick()
        // French's row is its place in LanguageUiModel.values().
        val french = LanguageUiModel.values().indexOf(LanguageUiModel.French)
        // Tapped with touch events rather than performClick, so the row is selected through the
        // RecyclerView's touch handling.
        waitForScreen<LanguageFragment>().binding.recyclerView.tap(french)

        // Picking a language recreates the activity; the new activity's locale shows the change
        // took effect.
        waitUntil { activity().resources.configuration.locales[0].language == "fr" }
        // The recreated activity has a new LanguageFragment, so its list is looked up again.
        val languages = waitForScreen<LanguageFragment>().binding.recyclerView
        val adapter = languages.adapter as LanguageAdapter
        waitUntil { adapter.itemCount > french }
        // The selection holds French's uniqueData and nothing else.
        assertEquals(listOf(LanguageUiModel.French.uniqueData()), adapter.tracker.selection.toList())

        activity().onBackPressed()
        val label = waitForScreen<SettingsFragment>().binding.currentLanguageButton
        // The settings label now shows French, read through the recreated activity's resources.
        assertEquals(activity().getString(R.string.language_french), label.text.toString())
    }

    @Test
    fun morePopupOpensHistoryWhoseClearActionAsksForConfirmation() {
        startOnboarded()
        val database = GlobalContext.get().get<ChatDatabase>()
        // Room refuses the main thread
        thread { database.threadsDao().insert(ThreadEntity("thread_1", FunctionUiModel.Tools.General.chatIdentity)) }.join()

        openMore().binding.actionHistory.performClick()
        val history = waitForScreen<GridFragment>()
        // The inserted thread still leaves the history grid on its empty view.
        waitUntil { history.binding.emptyView.isShown }

        // Clear history is a toolbar menu item, triggered directly.
        activity().binding.chatToolbar.menu.performIdentifierAction(R.id.action_clear_history, 0)
        // waitFor returns the dialog once the fragment manager holds it under its tag.
        val dialog = waitFor {
            activity().supportFragmentManager
                .findFragmentByTag(ConfirmationDialogFragment.TAG) as ConfirmationDialogFragment?
        }
        waitUntil { dialog.isResumed }
        assertEquals(
            activity().getString(R.string.clear_history_confirmation_header),
            dialog.binding.header.text.toString()
        )
        // Recreated by the system, the dialog has lost its buttons' actions and closes
        scenario.recreate()
        // After recreation, the dialog is gone from the fragment manager.
        waitUntil { activity().supportFragmentManager.findFragmentByTag(ConfirmationDialogFragment.TAG) == null }

        activity().binding.chatToolbar.menu.performIdentifierAction(R.id.action_clear_history, 0)
        // The reopened dialog is used only once resumed, so its binding is ready for the cancel
        // click.
        waitFor {
            (activity().supportFragmentManager.findFragmentByTag(ConfirmationDialogFragment.TAG) as ConfirmationDialogFragment?)
                ?.takeIf { it.isResumed }
        }.binding.cancelButton.performClick()
        waitUntil { activity().supportFragmentManager.findFragmentByTag(ConfirmationDialogFragment.TAG) == null }
        var threads = emptyList<ThreadEntity>()
        // Read on a worker thread too; cancel left the one inserted thread in place.
        thread { threads = database.threadsDao().getThreads() }.join()
        assertEquals(1, threads.size)
    }

    /**
     * Marks onboarding done before launch, so the start skips onboarding. Returns once home shows
     * its three lanes.
     */
    private fun startOnboarded(): HomeFragment {
        OnboardingFragmentViewModel.setIsOnboarded(true)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        val home = waitForScreen<HomeFragment>()
        waitUntil { home.binding.recyclerView.adapter?.itemCount == 3 }
        return home
    }

    private fun openMore(): CustomDropdownView {
        activity().binding.chatToolbar.menu.findItem(R.id.action_more).actionView!!.performClick()
        // The dropdown opens as a PopupWindow, which the application's shadow exposes as the
        // latest one.
        val popup: PopupWindow = waitFor { shadowOf(activity().application).latestPopupWindow }
        return popup.contentView as CustomDropdownView
    }

    private fun activity(): MainActivity {
        // Called from the main thread, onActivity runs the block at once, so current is set before
        // the return.
        lateinit var current: MainActivity
        scenario.onActivity { current = it }
        return current
    }

    /**
     * Only a resumed primary fragment with a view counts, so its binding can be used at once.
     */
    private inline fun <reified F : Fragment> waitForScreen(): F = waitFor {
        val host = activity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        (host.childFragmentManager.primaryNavigationFragment as? F)?.takeIf { it.isResumed && it.view != null }
    }

    private fun RecyclerView.currentPage(): Int {
        // No child yet means no page.
        val child = getChildAt(0) ?: return RecyclerView.NO_POSITION
        // A page counts only when its first child sits at left 0; during a scroll this returns
        // NO_POSITION.
        return if (child.left == 0) getChildAdapterPosition(child) else RecyclerView.NO_POSITION
    }

    private fun RecyclerView.viewAt(position: Int): View {
        // Scrolls first so the holder gets laid out, then waits until it is bound.
        scrollToPosition(position)
        return waitFor { findViewHolderForAdapterPosition(position)?.itemView }
    }

    private fun RecyclerView.tap(position: Int) {
        val row = viewAt(position)
        // The centre of the row in the RecyclerView's coordinates, e.g. a row at top 100 with
        // height 60 gets y = 130.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up comes 50 ms after the down, well under the long-press timeout, so it reads as a
        // tap.
        dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }
}
