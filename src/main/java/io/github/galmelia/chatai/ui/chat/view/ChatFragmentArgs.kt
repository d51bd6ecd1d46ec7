/*
 * Wraps one required ChatFragmentArguments value under the key "args" and moves it into and out of
 * a Bundle or a SavedStateHandle. The two to- methods choose how to store the value by checking at
 * runtime whether ChatFragmentArguments implements Parcelable, then Serializable. They throw
 * UnsupportedOperationException when it implements neither. The from- factories read the same key
 * back and throw IllegalArgumentException when the key is absent or holds null, so writers and
 * readers must agree on the "args" key.
 */
package io.github.galmelia.chatai.ui.chat.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.github.galmelia.chatai.ui.chat.ChatFragmentArguments
import java.io.Serializable

/**
 * Holds the single argument the chat screen receives; as a data class, two instances are equal
 * when their args are equal.
 */
data class ChatFragmentArgs(val args: ChatFragmentArguments) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type implementing both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ChatFragmentArguments::class.java)) {
            result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChatFragmentArguments::class.java)) {
            result.putSerializable("args", this.args as Serializable)
        } else {
            // Reached only when the class implements neither interface, so no Bundle is returned
            // in that case.
            throw UnsupportedOperationException(ChatFragmentArguments::class.java.name + " must" +
                    " implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same type checks and the same key as toBundle, so either output can be read
        // back by the matching from- factory.
        if (Parcelable::class.java.isAssignableFrom(ChatFragmentArguments::class.java)) {
            result.set("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChatFragmentArguments::class.java)) {
            result.set("args", this.args as Serializable)
        } else {
            throw UnsupportedOperationException(ChatFragmentArguments::class.java.name + " must" +
                    " implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            // The class loader is set before reading so that the stored ChatFragmentArguments
            // object can be rebuilt with this app's classes.
            bundle.classLoader = ChatFragmentArgs::class.java.classLoader
            val __args : ChatFragmentArguments
            // A missing key and a key holding null fail separately: absence falls to the else
            // branch below, while a null value fails at the elvis throw.
            if (bundle.containsKey("args")) {
                if (Parcelable::class.java.isAssignableFrom(ChatFragmentArguments::class.java) ||
                        Serializable::class.java.isAssignableFrom(ChatFragmentArguments::class.java)) {
                    // The single cast serves both storage forms, since either branch of toBundle
                    // wrote the same object under "args".
                    __args = bundle.get("args") as ChatFragmentArguments?
                            ?: throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ChatFragmentArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
            }
            return ChatFragmentArgs(__args)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatFragmentArgs {
            // Unlike fromBundle, no class loader is set before the value is read from the handle.
            val __args : ChatFragmentArguments?
            if (savedStateHandle.contains("args")) {
                if (Parcelable::class.java.isAssignableFrom(ChatFragmentArguments::class.java) ||
                        Serializable::class.java.isAssignableFrom(ChatFragmentArguments::class.java)) {
                    __args = savedStateHandle.get<ChatFragmentArguments?>("args")
                            ?: throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException(ChatFragmentArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
            }
            return ChatFragmentArgs(__args)
        }
    }
}
