package io.github.galmelia.ucore.ui.view

import android.os.Bundle

/**
 * Receives the intent extras of an activity or the arguments of a fragment.
 */
interface IArguments {
    fun onArguments(arguments: Bundle)
}
