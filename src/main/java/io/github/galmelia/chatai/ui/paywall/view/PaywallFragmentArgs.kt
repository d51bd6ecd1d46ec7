/*
 * Moves one required PaywallFragmentArguments value, always under the key "args", between a typed
 * object and either a navigation Bundle or a SavedStateHandle. toBundle and toSavedStateHandle
 * write the value, and fromBundle and fromSavedStateHandle read it back, so both sides depend on
 * that same key. Each direction checks at runtime whether the argument type is Parcelable or
 * Serializable to choose how it is stored. Reading throws IllegalArgumentException when the key is
 * absent or holds null, with a different message for each case.
 */
package io.github.galmelia.chatai.ui.paywall.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.github.galmelia.chatai.ui.paywall.PaywallFragmentArguments
import java.io.Serializable

data class PaywallFragmentArgs(
    val args: PaywallFragmentArguments
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
            result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
            result.putSerializable("args", this.args as Serializable)
        } else {
            // Reached only when the type implements neither interface, so no Bundle is returned at
            // all.
            throw UnsupportedOperationException(PaywallFragmentArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
            // SavedStateHandle.set accepts both kinds of value, so the branches differ only in the
            // cast, which still fails early for an unsupported type.
            result.set("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
            result.set("args", this.args as Serializable)
        } else {
            throw UnsupportedOperationException(PaywallFragmentArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaywallFragmentArgs {
            // Pointing the Bundle at this class's loader lets it find the app's own argument class
            // when the value is unparceled.
            bundle.classLoader = PaywallFragmentArgs::class.java.classLoader
            val __args : PaywallFragmentArguments?
            if (bundle.containsKey("args")) {
                if (Parcelable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java) || Serializable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
                    // Bundle.get returns whatever was stored, so a value of another type under
                    // "args" fails here with ClassCastException.
                    __args = bundle.get("args") as PaywallFragmentArguments?
                } else {
                    throw UnsupportedOperationException(PaywallFragmentArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, while a missing key falls
                // through to the message below.
                if (__args == null) {
                    throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
            }
            return PaywallFragmentArgs(__args)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaywallFragmentArgs {
            val __args : PaywallFragmentArguments?
            if (savedStateHandle.contains("args")) {
                if (Parcelable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java) || Serializable::class.java.isAssignableFrom(PaywallFragmentArguments::class.java)) {
                    // Unlike fromBundle, no class loader is set before this read.
                    __args = savedStateHandle.get<Any?>("args") as PaywallFragmentArguments?
                } else {
                    throw UnsupportedOperationException(PaywallFragmentArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__args == null) {
                    throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
            }
            return PaywallFragmentArgs(__args)
        }
    }
}
