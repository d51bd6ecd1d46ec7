/*
 * Hosts the navigation graph under a custom toolbar, draws content behind a transparent status
 * bar, and keeps two layered wave views animated across pause and resume. On creation it starts a
 * postback session, preloads an interstitial ad, asks the view model for Apphud placements and
 * calls requestGdpr. initViews then resolves the NavController that every menu action and the
 * dropdown popup depend on. Menu items either navigate from the home destination, open a popup of
 * further actions, open the paywall when checkout yields a result, or confirm clearing history
 * through a dialog. Other screens can call the public helpers to shrink or hide the waves and to
 * toggle the action bar.
 */
package io.github.galmelia.chatai.ui.main.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.PopupWindow

import androidx.core.os.bundleOf
import androidx.core.view.MenuItemCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.chatai.AppConstants
import io.github.galmelia.chatai.ChatApplication
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.ActivityMainBinding
import io.github.galmelia.chatai.ui.BaseActivity
import io.github.galmelia.chatai.ui.dialog.confirmation.model.ConfirmationButtonUiModel
import io.github.galmelia.chatai.ui.dialog.confirmation.model.ConfirmationDialogUiModel
import io.github.galmelia.chatai.ui.dialog.confirmation.view.ConfirmationDialogFragment
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.chatai.ui.grid.GridFragmentArguments
import io.github.galmelia.chatai.ui.home.view.HomeFragmentDirections
import io.github.galmelia.chatai.ui.main.CustomDropdownView
import io.github.galmelia.chatai.ui.main.viewmodel.MainActivityViewModel
import io.github.galmelia.chatai.ui.paywall.PaywallFragmentArguments
import io.github.galmelia.events_module.postback.PostbackService

import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity<MainActivityViewModel, ActivityMainBinding>() {

    override val viewModel: MainActivityViewModel by viewModel()

    /**
     * Null until initViews runs; every use goes through a safe call, so a menu action taken before
     * then does nothing.
     */
    private var navController: NavController? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)

    override fun onCreateScreen() {
        super.onCreateScreen()
        // Draw behind a transparent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the statusBarColor set below to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Lets the layout extend under the status bar, which the transparent color then reveals.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        PostbackService.getInstance().startSession(this)
        AdmobService.getInstance().prepopulateInterstitial(this)
        viewModel.fetchApphudPlacements()
        requestGdpr()
    }

    override fun initViews() {

        // The cast assumes nav_host_fragment holds a NavHostFragment; any other fragment there
        // throws ClassCastException.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        setSupportActionBar(binding.chatToolbar)
        supportActionBar?.run {
            setHomeAsUpIndicator(R.drawable.ic_arrow_left)
            setDisplayShowTitleEnabled(false)
        }
        // The back and front views each take their own data from the view model and start
        // animating at once; onPause and onResume later pause and resume both.
        binding.backWaveView.addWaveData(viewModel.backgroundWaveData)
        binding.frontWaveView.addWaveData(viewModel.foregroundWaveData)
        binding.backWaveView.startAnimation()
        binding.frontWaveView.startAnimation()
    }

    override fun observeLiveData() {
    }

    /**
     * Runs a two-stage animation over about one second. For the first 500 ms, the height of the
     * wave at index 0 rises from 0.7 to 1.0. Then the height shrinks from 1.0 to 0.2 while the
     * fixed height falls from 1.0 to 0.1, and finish runs when the fixed-height animator ends.
     */
    fun decreaseWavesAnimation(finish: () -> Unit) {

        val animatorFirst = ValueAnimator.ofFloat(0.7f, 1.0f)
        animatorFirst.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.frontWaveView.updateWaveHeight(0, value)
            binding.backWaveView.updateWaveHeight(0, value)
        }

        val animatorShrinkHeight = ValueAnimator.ofFloat(1.0f, 0.2f)
        animatorShrinkHeight.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.frontWaveView.updateWaveHeight(0, value)
            binding.backWaveView.updateWaveHeight(0, value)
        }

        val animatorSecond = ValueAnimator.ofFloat(1.0f, 0.1f)
        animatorSecond.addUpdateListener { animation ->
            val value = animation.animatedValue as Float

            binding.frontWaveView.updateWaveFixedHeight(0, value)
            binding.backWaveView.updateWaveFixedHeight(0, value)
        }
        animatorSecond.interpolator = AccelerateDecelerateInterpolator()
        animatorShrinkHeight.interpolator = AccelerateDecelerateInterpolator()
        animatorFirst.interpolator = AccelerateDecelerateInterpolator()

        animatorFirst.duration = 500
        animatorSecond.duration = 500
        animatorShrinkHeight.duration = 500

        animatorFirst.start()
        // Attaching the listener after start still catches the end, which arrives on a later
        // animation frame.
        animatorFirst.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Both animators start together, so the height shrink and the fixed-height drop
                // run in parallel. Because both last 500 ms, finish, which is tied to
                // animatorSecond, runs when both are done.
                animatorShrinkHeight.start()
                animatorSecond.start()
            }
        })

        animatorSecond.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        binding.backWaveView.resumeAnimation()
        binding.frontWaveView.resumeAnimation()
    }

    override fun onPause() {
        super.onPause()
        binding.backWaveView.pauseAnimation()
        binding.frontWaveView.pauseAnimation()
    }

    /**
     * Only the front wave is toggled; the back wave stays visible and keeps animating.
     */
    fun wavesVisibility(isVisible: Boolean) {
        binding.frontWaveView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Returns null when there is no support action bar, and Unit otherwise.
     */
    fun hideActionBar(): Unit? = supportActionBar?.hide()

    fun showActionBar(): Unit? = supportActionBar?.show()

    /**
     * Items with a custom action view do not route clicks to onOptionsItemSelected by themselves,
     * so each action view gets a listener that forwards its item there.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val actionView = MenuItemCompat.getActionView(item)
            if(item.itemId == R.id.action_get_pro){
                // The get-pro item is shown only while isPremium is false; the flag is read only
                // when this method runs, so a later change needs the menu to be created again.
                item.isVisible = !ChatApplication.isPremium
            }
            actionView?.setOnClickListener {
                onOptionsItemSelected(item)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Handled ids return true; any other id falls through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow pops one destination off the navigation back stack.
            android.R.id.home -> {
                navController?.popBackStack()
            }
            // These use HomeFragmentDirections actions, so they are valid only while the current
            // destination is home; from elsewhere navigate throws IllegalArgumentException.
            R.id.action_history -> {
                navController?.navigate(
                    HomeFragmentDirections.actionHomeFragmentToGridFragment(
                        GridFragmentArguments(FunctionUiModel.Type.History)
                    )
                )
            }
            R.id.action_settings -> {
                navController?.navigate(HomeFragmentDirections.actionHomeFragmentToSettingsFragment())
            }

            // The popup anchors to the item's action view; if the item has none, the tap does
            // nothing.
            R.id.action_more ->{
                val moreView = item.actionView
                if (moreView != null) {
                    // Display the custom popup menu
                    showCustomPopupMenu(moreView)
                }
            }
            R.id.action_get_pro -> {
                 // The paywall opens only when checkout on the stored placements returns non-null;
                 // the bundle carries PaywallFragmentArguments(false) under the key "args".
                 if(AppConstants.Apphud.checkout(AppConstants.Apphud.placements) != null) {
                     navController?.navigate(R.id.paywallFragment, bundleOf("args" to PaywallFragmentArguments(false)))
                 }
            }

            R.id.action_clear_history -> {
                // checkHistory answers through a callback, and the confirmation dialog appears
                // only when history exists, so an empty history shows no dialog.
                viewModel.checkHistory { isExist ->
                    if (isExist) {
                        displayClearHistoryDialog()
                    }
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Builds a yes/no dialog. The yes listener clears history through the view model, and the no
     * listener does nothing. The dialog's canonical class name serves as its fragment tag.
     */
    private fun displayClearHistoryDialog() {
        val displayingData = ConfirmationDialogUiModel(
            header = getString(R.string.clear_history_confirmation_header),
            confirmButton = ConfirmationButtonUiModel(
                getString(R.string.button_yes),
                listener = {
                    viewModel.clearHistory()
                }
            ),
            cancelButton = ConfirmationButtonUiModel(
                getString(R.string.button_no),
                listener = {
                }
            )
        )

        ConfirmationDialogFragment.create(displayingData)
            .show(
                supportFragmentManager,
                ConfirmationDialogFragment::class.java.canonicalName
            )
    }

    /**
     * A new dropdown view and popup are created on every tap. Passing true makes the popup
     * focusable, so a tap outside dismisses it, and each dropdown action also dismisses it before
     * navigating.
     */
    private fun showCustomPopupMenu(anchorView: View) {
        // Inflate the custom dropdown view
        val dropdownView = CustomDropdownView(this)

        // Create a PopupWindow with the custom dropdown view
        val popupWindow = PopupWindow(
            dropdownView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // Set click listeners for the menu items
        dropdownView.setupListeners(navController, popupWindow)
        // Show the popup window anchored to the more action button
        popupWindow.showAsDropDown(anchorView)
    }
}
