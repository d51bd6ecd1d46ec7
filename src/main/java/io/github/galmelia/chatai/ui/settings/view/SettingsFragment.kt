/*
 * Builds the settings screen: after the base fragment inflates FragmentSettingsBinding through
 * inflateViewBinding, initViews wires each control. Some controls read and write static state on
 * BaseActivity and ChatApplication, and the others leave the screen through navigation actions
 * from SettingsFragmentDirections or open a page in the browser.
 */
package io.github.galmelia.chatai.ui.settings.view

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import io.github.galmelia.chatai.AppConstants
import io.github.galmelia.chatai.ChatApplication
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.FragmentSettingsBinding
import io.github.galmelia.chatai.ui.BaseActivity
import io.github.galmelia.chatai.ui.BaseFragment
import io.github.galmelia.chatai.ui.language.model.LanguageUiModel
import io.github.galmelia.chatai.ui.paywall.PaywallFragmentArguments
import io.github.galmelia.chatai.ui.settings.viewmodel.SettingsFragmentViewModel
import io.github.galmelia.ucore.util.extensions.openInBrowser
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseFragment<SettingsFragmentViewModel, FragmentSettingsBinding>() {

    override val viewModel: SettingsFragmentViewModel by viewModel()
    override val wavesVisibility: Boolean = true
    override val interstitialPlacement: String = "settings"
    override val displayToolbar: Boolean = true
    override val displayToolbarBackIcon: Boolean = true
    override val toolbarMenu: Int
        get() = R.menu.menu_with_empty

    /**
     * The single-argument inflate passes no parent container, so the binding root is created
     * unattached.
     */
    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentSettingsBinding {
        return FragmentSettingsBinding.inflate(layoutInflater)
    }

    override fun onCreateScreen() {
    }

    override fun initViews() {
        // The base fragment's own view setup runs before this screen wires its controls.
        super.initViews()

        displayBottomBanner(binding.adsBanner)

        // Shows the name of the locale BaseActivity holds now, mapped by LanguageUiModel.parse to
        // a string resource. It is read only here, so a later locale change shows only when
        // initViews runs again.
        binding.currentLanguageButton.setText(
            LanguageUiModel.parse(BaseActivity.currentLocale).nameRes
        )
        binding.languageButton.setOnClickListener {
            findNavController().navigate(SettingsFragmentDirections.actionSettingsFragmentToLanguageFragment())
        }

        binding.termsOfUseButton.setOnClickListener {
            "https://app-legal.example/terms.html".openInBrowser(requireContext())
        }
        binding.privacyPolicyButton.setOnClickListener {
            "https://app-legal.example/privacy.html".openInBrowser(requireContext())
        }

        // The switch is seeded before its listener is attached, so this assignment does not write
        // back to BaseActivity.enableNotifications. Swapping the two steps would fire the listener
        // with the stored value.
        binding.notificationsSwitch.isChecked = BaseActivity.enableNotifications
        binding.notificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            BaseActivity.enableNotifications = isChecked
        }

        // Premium state is checked once at setup, so a purchase made while this view lives does
        // not hide the button here.
        binding.premiumButton.isVisible = !ChatApplication.isPremium
        binding.premiumButton.setOnClickListener {
            // Navigation to the paywall happens only when checkout returns non-null, and a null
            // result makes the tap do nothing. The paywall is opened with
            // PaywallFragmentArguments(false).
            AppConstants.Apphud.checkout(AppConstants.Apphud.placements)?.let {
                findNavController().navigate(
                    SettingsFragmentDirections.actionSettingsFragmentToPaywallFragment(
                        PaywallFragmentArguments(false)
                    )
                )
            }
        }
    }

    override fun observeLiveData() {
    }
}
