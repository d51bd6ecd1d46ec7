/*
 * Paywall screen that lets the user pick the weekly or yearly subscription, buy it or restore
 * purchases, and then leave. Clicks and the free-trial switch feed selectPayout, and the view
 * model publishes the chosen product through current. observeLiveData then repaints both price
 * cards and syncs the switch. Purchase and restore callbacks, and the close button, all go through
 * launchNextScreen, which chooses home or back from the fromOnboarding argument.
 */
package io.github.galmelia.chatai.ui.paywall.view

import android.view.LayoutInflater
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.apphud.sdk.Apphud
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.FragmentPaywallBinding
import io.github.galmelia.chatai.ui.BaseFragment
import io.github.galmelia.chatai.ui.home.HomeFragmentArguments
import io.github.galmelia.chatai.ui.paywall.viewmodel.PaywallFragmentViewModel
import io.github.galmelia.ucore.util.extensions.openInBrowser
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaywallFragment : BaseFragment<PaywallFragmentViewModel, FragmentPaywallBinding>() {

    override val toolbarMenu: Int = R.menu.menu_with_empty
    override val displayToolbar: Boolean = false
    override val displayToolbarBackIcon: Boolean = false
    override val interstitialPlacement: String? = null
    override val wavesVisibility: Boolean = false


    private val navArgs by navArgs<PaywallFragmentArgs>()

    override val viewModel by viewModel<PaywallFragmentViewModel>()
    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentPaywallBinding {
        return FragmentPaywallBinding.inflate(layoutInflater)
    }

    override fun onCreateScreen() = Unit

    override fun initViews() {
        super.initViews()
        binding.weeklyPayout.setOnClickListener { viewModel.selectPayout(viewModel.weekly) }
        binding.yearlyPayout.setOnClickListener { viewModel.selectPayout(viewModel.yearly) }


        binding.freeTrialSwitch.isChecked = false
        // Checked means weekly and unchecked means yearly; observeLiveData sets isChecked to match
        // the selection, so the switch and the cards stay in step.
        binding.freeTrialSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.selectPayout(if (isChecked) viewModel.weekly else viewModel.yearly)
        }

        binding.restoreButton.setOnClickListener {
            // The callback's result arguments are ignored, so the screen is left whatever the
            // restore outcome.
            Apphud.restorePurchases { _, _, _ ->
                launchNextScreen()
            }
        }

        binding.closeButton.setOnClickListener { launchNextScreen() }

        binding.continueButton.setOnClickListener {
            // With no product selected yet, the tap does nothing.
            viewModel.current.value?.let { product ->
                Apphud.purchase(
                    requireActivity(),
                    product,
                    null,
                    null,
                    null,
                    false
                ) {
                    // Navigation runs whenever the purchase callback fires, not only after a
                    // successful purchase.
                    launchNextScreen()
                }
            }
        }

        binding.termsButton.setOnClickListener {
            "https://app-site.example/terms.html".openInBrowser(requireContext())
        }
        binding.privacyButton.setOnClickListener {
            "https://app-site.example/privacy.html".openInBrowser(requireContext())
        }

        // Subscriptions are initialized before the weekly product is selected as the default
        // choice.
        viewModel.initializeSubs()
        viewModel.selectPayout(viewModel.weekly)
    }

    private fun launchNextScreen() {
        // From onboarding the user goes forward to home, passing the flag on; otherwise the screen
        // pops back to the previous destination.
        if (navArgs.args.fromOnboarding) {
            findNavController().navigate(
                PaywallFragmentDirections.actionPaywallFragmentToHomeFragment(
                    HomeFragmentArguments(navArgs.args.fromOnboarding)
                )
            )
        } else {
            findNavController().popBackStack()
        }
    }

    override fun observeLiveData() {
        viewModel.current.observe(this) {
            binding.weeklyPayout.setupWeekly(viewModel.weeklyPrice())
            binding.yearlyPayout.setupYearly(viewModel.yearlyPrice())

            // A null selection or any product other than yearly counts as weekly; for example,
            // current being null turns the weekly card on and checks the switch.
            if (it?.productId == viewModel.yearly?.productId) {
                binding.weeklyPayout.unselect()
                binding.yearlyPayout.select()
                binding.freeTrialSwitch.isChecked = false
            } else {
                binding.yearlyPayout.unselect()
                binding.weeklyPayout.select()
                binding.freeTrialSwitch.isChecked = true
            }
        }
    }
}
