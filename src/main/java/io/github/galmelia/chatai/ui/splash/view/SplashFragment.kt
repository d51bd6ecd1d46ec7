/*
 * Shows a splash screen that starts the view model's timer when the screen is created, then waits
 * for its onboarding flag. When a non-null flag arrives, the icon fades out over one second and
 * the waves animation is shrunk. The callback passed to that shrink navigates to the home screen
 * or to onboarding.
 */
package io.github.galmelia.chatai.ui.splash.view

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.FragmentSplashBinding
import io.github.galmelia.chatai.ui.BaseFragment
import io.github.galmelia.chatai.ui.home.HomeFragmentArguments
import io.github.galmelia.chatai.ui.splash.viewmodel.SplashFragmentViewModel

class SplashFragment : BaseFragment<SplashFragmentViewModel, FragmentSplashBinding>() {

    override val toolbarMenu: Int = R.menu.menu_with_empty
    override val viewModel: SplashFragmentViewModel by viewModel()
    override val wavesVisibility: Boolean = true
    override val displayToolbar: Boolean = false
    override val displayToolbarBackIcon: Boolean = false
    override val interstitialPlacement: String? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentSplashBinding =
        FragmentSplashBinding.inflate(layoutInflater)

    override fun onCreateScreen() {
        viewModel.startTimer()
    }

    override fun initViews() {
        super.initViews()
    }

    private fun navigateNext(isOnboarded: Boolean) {
        // The animation runs alpha from 1 to 0. The accelerate-decelerate interpolator makes the
        // fade start and end slowly, and the icon is at 0.5 alpha halfway through the 1000 ms.
        val anim = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                binding.icon.alpha = it.animatedValue as Float
            }
            interpolator = AccelerateDecelerateInterpolator()
            duration = 1000
        }
        anim.start()

        // Navigation is started from this callback, not from the icon fade, so the fade and the
        // navigation are not chained to each other.
        decreaseWavesAnimation {
            // An onboarded user goes home with HomeFragmentArguments(false), and anyone else goes
            // to onboarding.
            val directions = when {
                isOnboarded -> SplashFragmentDirections
                    .actionSplashFragmentToHomeFragment(HomeFragmentArguments(false))
                else -> SplashFragmentDirections
                    .actionSplashFragmentToOnboardingFragment()
            }
            findNavController().navigate(directions)
        }
    }

    override fun observeLiveData() {
        // Null values are skipped, so navigation waits for a real true or false. Each later
        // non-null value would start the fade and navigation again.
        viewModel.isOnboarded.observe(this) { nullableIsOnboarded ->
            nullableIsOnboarded?.let {
                navigateNext(it)
            }
        }
    }
}
