/*
 * Builds navigation directions out of the splash screen. The onboarding action carries only an
 * action id. The home action wraps HomeFragmentArguments and packs them into a Bundle under the
 * key "args". Callers must use the companion factories, because the class constructor and the home
 * action class are private.
 */
package io.github.galmelia.chatai.ui.splash.view

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.ui.home.HomeFragmentArguments

import java.io.Serializable

class SplashFragmentDirections private constructor() {
  /**
   * As a data class, two of these actions with equal args compare equal.
   */
  private data class ActionSplashFragmentToHomeFragment(
    val args: HomeFragmentArguments
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_splashFragment_to_homeFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked first, then Serializable. If HomeFragmentArguments is neither,
      // building the Bundle throws UnsupportedOperationException.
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

  companion object {
    fun actionSplashFragmentToOnboardingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_onboardingFragment)

    fun actionSplashFragmentToHomeFragment(args: HomeFragmentArguments):
        NavDirections = ActionSplashFragmentToHomeFragment(args)
  }
}
