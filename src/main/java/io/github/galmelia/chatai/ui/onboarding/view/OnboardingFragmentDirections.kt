/*
 * Builds the NavDirections for the two navigation actions that leave the onboarding screen. The
 * companion factories return private data classes holding a typed argument object. When navigation
 * reads getArguments, the argument is packed into a Bundle under the key args. If the argument
 * type is Parcelable it is stored that way, otherwise as Serializable, and if it is neither,
 * building the Bundle throws.
 */
package io.github.galmelia.chatai.ui.onboarding.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.ui.home.HomeFragmentArguments
import io.github.galmelia.chatai.ui.paywall.PaywallFragmentArguments
import java.io.Serializable

class OnboardingFragmentDirections private constructor() {
  /**
   * Being a data class makes two directions equal when their args are equal.
   */
  private data class ActionOnboardingFragmentToPaywallFragment(
    val args: PaywallFragmentArguments,
  ) : NavDirections {
    /**
     * The id must match an action in the navigation graph, or navigate fails at runtime.
     */
    public override fun getActionId(): Int = R.id.action_onboardingFragment_to_paywallFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    @SuppressWarnings("CheckResult")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The check uses the declared class, so the choice is the same for every instance. A type
      // that is both Parcelable and Serializable is stored as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
        result.putParcelable("args", this.args as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java))
          {
        result.putSerializable("args", this.args as Serializable)
      } else {
        // This is reached only when the argument class is neither Parcelable nor Serializable.
        throw UnsupportedOperationException(PaywallFragmentArguments::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionOnboardingFragmentToHomeFragment(
    val args: HomeFragmentArguments,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_onboardingFragment_to_homeFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    @SuppressWarnings("CheckResult")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(HomeFragmentArguments::class.java)) {
        result.putParcelable("args", this.args as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(HomeFragmentArguments::class.java)) {
        result.putSerializable("args", this.args as Serializable)
      } else {
        throw UnsupportedOperationException(HomeFragmentArguments::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  public companion object {
    /**
     * The factories return the NavDirections interface, which keeps the private classes hidden
     * from callers.
     */
    public fun actionOnboardingFragmentToPaywallFragment(args: PaywallFragmentArguments):
        NavDirections = ActionOnboardingFragmentToPaywallFragment(args)

    public fun actionOnboardingFragmentToHomeFragment(args: HomeFragmentArguments): NavDirections =
        ActionOnboardingFragmentToHomeFragment(args)
  }
}
