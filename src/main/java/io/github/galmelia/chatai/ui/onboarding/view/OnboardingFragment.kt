/*
 * Shows the onboarding pages in a RecyclerView that works as a pager. The view model's LiveData
 * supplies the page list to the adapter, a snap helper settles on one page at a time, and an
 * indicator follows the scroll position. The continue button steps through the pages. On the last
 * page it marks onboarding as done and moves on to either the paywall or home. observeLiveData
 * depends on initViews having created the adapter first.
 */
package io.github.galmelia.chatai.ui.onboarding.view

import android.view.LayoutInflater
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.PagerSnapHelper
import io.github.galmelia.chatai.AppConstants
import io.github.galmelia.chatai.ChatApplication
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.FragmentOnboardingBinding
import io.github.galmelia.chatai.ui.BaseFragment
import io.github.galmelia.chatai.ui.home.HomeFragmentArguments
import io.github.galmelia.chatai.ui.onboarding.adapter.OnboardingAdapter
import io.github.galmelia.chatai.ui.onboarding.viewmodel.OnboardingFragmentViewModel
import io.github.galmelia.chatai.ui.paywall.PaywallFragmentArguments
import io.github.galmelia.ucore.util.recycler.hasNext
import io.github.galmelia.ucore.util.recycler.moveNext
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingFragment : BaseFragment<OnboardingFragmentViewModel, FragmentOnboardingBinding>() {

    override val viewModel: OnboardingFragmentViewModel by viewModel()

    override val wavesVisibility: Boolean = true

    /**
     * Assigned in initViews, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onboardingAdapter: OnboardingAdapter

    override fun inflateViewBinding(layoutInflater: LayoutInflater) =
        FragmentOnboardingBinding.inflate(layoutInflater)

    override fun onCreateScreen() = Unit

    override val displayToolbarBackIcon: Boolean = false

    override fun initViews() {
        super.initViews()
        onboardingAdapter = OnboardingAdapter()
        binding.recyclerView.run {
            adapter = onboardingAdapter
            itemAnimator = DefaultItemAnimator()
        }
        binding.pagerIndicator.attachToRecyclerView(binding.recyclerView)

        // Makes any scroll or fling come to rest on a single page, so the pages behave like a
        // pager.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.continueButton.setOnClickListener {
            onNext()
        }
    }

    override fun observeLiveData() {
        // Each emission replaces the adapter's whole list.
        viewModel.onboardingData.observe(this@OnboardingFragment) {
            onboardingAdapter.submitList(it)
        }
    }

    /**
     * Only when no next page is left does the button mark onboarding as done and leave this
     * screen. Until then each press moves one page forward.
     */
    private fun onNext() {
        if (binding.recyclerView.hasNext()) {
            binding.recyclerView.moveNext()
        } else {
            // The onboarded flag is set before navigating, so it is already stored when the next
            // screen opens.
            OnboardingFragmentViewModel.setIsOnboarded(true)
            navigateNext()
        }
    }

    private fun navigateNext() {
        val placement = AppConstants.Apphud.checkout(AppConstants.Apphud.placements)
        // The paywall opens only when the user is not premium and checkout returned a placement.
        // For example, a premium user goes home even when a placement exists.
        val action = if(!ChatApplication.isPremium && placement != null) {
            OnboardingFragmentDirections.actionOnboardingFragmentToPaywallFragment(
                PaywallFragmentArguments(true)
            )
        } else {
            OnboardingFragmentDirections.actionOnboardingFragmentToHomeFragment(HomeFragmentArguments(true))
        }
        findNavController().navigate(action)
    }

    override val toolbarMenu: Int = R.menu.menu_with_empty

    override val displayToolbar: Boolean = false

    override val interstitialPlacement: String? = null
}
