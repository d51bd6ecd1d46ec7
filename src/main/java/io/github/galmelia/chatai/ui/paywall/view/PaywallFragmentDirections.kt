/*
 * Builds the navigation action from the paywall screen to the home screen. The companion factory
 * wraps a HomeFragmentArguments in a private NavDirections, whose action id names the home
 * destination and whose Bundle stores the value under "args", the key the home screen must read.
 */
package io.github.galmelia.chatai.ui.paywall.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.ui.home.HomeFragmentArguments
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class PaywallFragmentDirections private constructor() {
    private data class ActionPaywallFragmentToHomeFragment(
        val args: HomeFragmentArguments
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_paywallFragment_to_homeFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // This uses the same Parcelable-first check as PaywallFragmentArgs.toBundle, and a new
            // Bundle is built on every call.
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
        /**
         * Callers receive only the NavDirections interface, so they see the action id and the
         * Bundle but not the private class.
         */
        fun actionPaywallFragmentToHomeFragment(args: HomeFragmentArguments): NavDirections =
            ActionPaywallFragmentToHomeFragment(args)
    }
}
