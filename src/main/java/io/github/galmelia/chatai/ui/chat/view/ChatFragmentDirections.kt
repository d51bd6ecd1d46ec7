/*
 * Builds the navigation action from the chat screen to the paywall screen, carrying a
 * PaywallFragmentArguments value. The outer constructor and the action class are private, so
 * callers can get the action only through the companion factory. The action reports its resource
 * id and packs its argument under the key "args".
 */
package io.github.galmelia.chatai.ui.chat.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.ui.paywall.PaywallFragmentArguments
import java.io.Serializable

class ChatFragmentDirections private constructor() {
    private data class ActionChatFragmentToPaywallFragment(
        val args: PaywallFragmentArguments
    ) : NavDirections {
        /**
         * The navigator looks this id up in the navigation graph to find the destination.
         */
        override fun getActionId(): Int = R.id.action_chatFragment_to_paywallFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Uses the same order as ChatFragmentArgs.toBundle, Parcelable first and then
            // Serializable, and throws if PaywallFragmentArguments implements neither.
            if (Parcelable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
                result.putParcelable("args", this.args as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
                result.putSerializable("args", this.args as Serializable)
            } else {
                throw UnsupportedOperationException(PaywallFragmentArguments::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun actionChatFragmentToPaywallFragment(args: PaywallFragmentArguments): NavDirections =
            ActionChatFragmentToPaywallFragment(args)
    }
}
