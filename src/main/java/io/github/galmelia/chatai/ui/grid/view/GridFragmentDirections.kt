/*
 * Builds the navigation action that leads from the grid screen to the chat screen. The companion
 * factory wraps a ChatFragmentArguments in a private NavDirections. That object supplies the
 * generated action id and a bundle holding the arguments under the "args" key.
 */
package io.github.galmelia.chatai.ui.grid.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.ui.chat.ChatFragmentArguments
import java.io.Serializable

class GridFragmentDirections private constructor() {
  private data class ActionGridFragmentToChatFragment(
    val args: ChatFragmentArguments
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_gridFragment_to_chatFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check tests the class rather than the instance, so the branch depends only on which
      // interface ChatFragmentArguments implements. Parcelable wins if it implements both.
      if (Parcelable::class.java.isAssignableFrom(ChatFragmentArguments::class.java)) {
        result.putParcelable("args", this.args as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ChatFragmentArguments::class.java)) {
        result.putSerializable("args", this.args as Serializable)
      } else {
        // This failure happens when the bundle is built, not when the direction is created by the
        // factory.
        throw UnsupportedOperationException(ChatFragmentArguments::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionGridFragmentToChatFragment(args: ChatFragmentArguments): NavDirections =
        ActionGridFragmentToChatFragment(args)
  }
}
