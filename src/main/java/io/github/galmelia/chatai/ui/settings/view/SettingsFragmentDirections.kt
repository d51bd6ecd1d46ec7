/*
 * Provides typed navigation actions out of the settings screen as NavDirections. The language
 * action carries no arguments, while the paywall action holds a PaywallFragmentArguments and packs
 * it into a Bundle under "args" only when getArguments is called.
 */
package io.github.galmelia.chatai.ui.settings.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.ui.paywall.PaywallFragmentArguments
import java.io.Serializable

/**
 * With a private constructor, the companion functions are the only way to get these actions.
 */
class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionSettingsFragmentToPaywallFragment(args: PaywallFragmentArguments): NavDirections =
        ActionSettingsFragmentToPaywallFragment(args)

    fun actionSettingsFragmentToLanguageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_languageFragment)
  }

  private data class ActionSettingsFragmentToPaywallFragment(
    val args: PaywallFragmentArguments
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_settingsFragment_to_paywallFragment

      override fun getArguments(): Bundle {
          val bundle = Bundle()
          // The check is made at run time on the class. Parcelable wins if it implements both
          // interfaces, and implementing neither throws instead of returning a Bundle.
          if (Parcelable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
              bundle.putParcelable("args", this.args as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
              bundle.putSerializable("args", this.args as Serializable)
          } else {
              throw UnsupportedOperationException(PaywallFragmentArguments::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
          }
          return bundle
      }
  }
}
