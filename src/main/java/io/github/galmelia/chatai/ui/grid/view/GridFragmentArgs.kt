/*
 * Holds the single GridFragmentArguments value for the grid screen and moves it in and out of a
 * Bundle or SavedStateHandle under the key "args". The storage form depends on the argument type:
 * Parcelable is tried first, then Serializable, and any other type throws
 * UnsupportedOperationException. Both readers throw IllegalArgumentException when the key is
 * absent or maps to null, because no default value exists.
 */
package io.github.galmelia.chatai.ui.grid.view

import android.os.Bundle
import android.os.Parcelable
import androidx.`annotation`.CheckResult
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.github.galmelia.chatai.ui.grid.GridFragmentArguments
import java.io.Serializable

/**
 * Generated class from Navigation Safe Args.
 *
 * Args object for Grid fragment
 */
public data class GridFragmentArgs(
  public val args: GridFragmentArguments
) : NavArgs {
  /**
   * Builds a new Bundle on every call, so ignoring the result has no effect.
   */
  @CheckResult
  public fun toBundle(): Bundle {
    val bundle = Bundle()
    // Parcelable is checked before Serializable, so a type implementing both is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(GridFragmentArguments::class.java)) {
      bundle.putParcelable("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GridFragmentArguments::class.java)) {
      bundle.putSerializable("args", this.args as Serializable)
    } else {
      throw UnsupportedOperationException(GridFragmentArguments::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return bundle
  }

  @CheckResult
  public fun toSavedStateHandle(): SavedStateHandle {
    val savedStateHandle = SavedStateHandle()
    // Uses the same Parcelable-then-Serializable order as toBundle, so both forms store the value
    // the same way.
    if (Parcelable::class.java.isAssignableFrom(GridFragmentArguments::class.java)) {
      savedStateHandle.set("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GridFragmentArguments::class.java)) {
      savedStateHandle.set("args", this.args as Serializable)
    } else {
      throw UnsupportedOperationException(GridFragmentArguments::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return savedStateHandle
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): GridFragmentArgs {
      // The bundle is given this class's class loader so the stored value can be rebuilt from the
      // app's classes.
      bundle.setClassLoader(GridFragmentArgs::class.java.classLoader)
      val __args : GridFragmentArguments?
      if (bundle.containsKey("args")) {
        if (Parcelable::class.java.isAssignableFrom(GridFragmentArguments::class.java) ||
            Serializable::class.java.isAssignableFrom(GridFragmentArguments::class.java)) {
          // Reads through the deprecated untyped get, which is why the function suppresses
          // deprecation warnings.
          __args = bundle.get("args") as GridFragmentArguments?
        } else {
          throw UnsupportedOperationException(GridFragmentArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key can exist but hold null. That case is rejected separately from a missing key.
        if (__args == null) {
          throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      return GridFragmentArgs(__args)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GridFragmentArgs {
      val __args : GridFragmentArguments?
      if (savedStateHandle.contains("args")) {
        if (Parcelable::class.java.isAssignableFrom(GridFragmentArguments::class.java) ||
            Serializable::class.java.isAssignableFrom(GridFragmentArguments::class.java)) {
          // SavedStateHandle.get is typed directly, so no class loader setup is needed here.
          __args = savedStateHandle.get<GridFragmentArguments?>("args")
        } else {
          throw UnsupportedOperationException(GridFragmentArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__args == null) {
          throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      return GridFragmentArgs(__args)
    }
  }
}
