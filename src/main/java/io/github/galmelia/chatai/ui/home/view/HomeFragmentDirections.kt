/*
 * Builds the navigation directions for leaving the home screen, one companion factory per
 * destination. Settings needs no arguments, so it gets a plain action-id holder. Grid, chat and
 * paywall each wrap one arguments object in a private data class. That class pairs a fixed action
 * id with a Bundle that holds the object under the key "args". The private constructor leaves the
 * companion functions as the only way to get these objects.
 */
package io.github.galmelia.chatai.ui.home.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.ui.chat.ChatFragmentArguments
import io.github.galmelia.chatai.ui.grid.GridFragmentArguments
import io.github.galmelia.chatai.ui.paywall.PaywallFragmentArguments
import java.io.Serializable

class HomeFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with equal args compare equal and hash alike.
     */
    private data class ActionHomeFragmentToGridFragment(
        val args: GridFragmentArguments
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_homeFragment_to_gridFragment

        /**
         * The casts below are guarded by the runtime class checks, so the compiler's cast warning
         * is silenced rather than acted on.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            // A new Bundle is built on every call, so callers never share one.
            val result = Bundle()
            // Parcelable is tried first, so a class implementing both interfaces is stored with
            // putParcelable and read back as a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(GridFragmentArguments::class.java)) {
                result.putParcelable("args", this.args as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GridFragmentArguments::class.java)) {
                result.putSerializable("args", this.args as Serializable)
            } else {
                // A type fitting neither interface fails here, when the navigation component asks
                // for the arguments, not when the directions object is built.
                throw UnsupportedOperationException(GridFragmentArguments::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Packs ChatFragmentArguments under "args" the same way the grid action does.
     */
    private data class ActionHomeFragmentToChatFragment(
        val args: ChatFragmentArguments
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_homeFragment_to_chatFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ChatFragmentArguments::class.java)) {
                result.putParcelable("args", this.args as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ChatFragmentArguments::class.java)) {
                result.putSerializable("args", this.args as Serializable)
            } else {
                throw UnsupportedOperationException(ChatFragmentArguments::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Packs PaywallFragmentArguments under "args" the same way the grid action does.
     */
    private data class ActionHomeFragmentToPaywallFragment(
        val args: PaywallFragmentArguments
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_homeFragment_to_paywallFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
                result.putParcelable("args", this.args as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
                result.putSerializable("args", this.args as Serializable)
            } else {
                throw UnsupportedOperationException(PaywallFragmentArguments::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * Gives no arguments, so the destination receives an empty Bundle.
         */
        public fun actionHomeFragmentToSettingsFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)

        /**
         * Stores args as given; turning them into a Bundle waits until getArguments is called.
         */
        public fun actionHomeFragmentToGridFragment(args: GridFragmentArguments): NavDirections =
                HomeFragmentDirections.ActionHomeFragmentToGridFragment(args)

        public fun actionHomeFragmentToChatFragment(args: ChatFragmentArguments): NavDirections =
                HomeFragmentDirections.ActionHomeFragmentToChatFragment(args)

        public fun actionHomeFragmentToPaywallFragment(args: PaywallFragmentArguments): NavDirections
                = HomeFragmentDirections.ActionHomeFragmentToPaywallFragment(args)
    }
}
