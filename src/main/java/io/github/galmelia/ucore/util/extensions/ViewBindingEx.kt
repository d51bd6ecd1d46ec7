package io.github.galmelia.ucore.util.extensions

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * The fragment returns the root from onCreateView, so the view is not attached here.
 */
fun <VB : ViewBinding> Fragment.attachBinding(block: () -> VB): VB = block()

/**
 * Inflates the binding and makes its root the activity's content view.
 */
fun <VB : ViewBinding> Activity.attachActivityBinding(block: () -> VB): VB =
    block().also { setContentView(it.root) }
