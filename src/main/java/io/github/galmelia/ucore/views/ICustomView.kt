package io.github.galmelia.ucore.views

import androidx.viewbinding.ViewBinding

/**
 * A custom view built on its own ViewBinding.
 */
interface ICustomView<VB : ViewBinding> {

    val binding: VB

    fun show()

    fun hide()
}
