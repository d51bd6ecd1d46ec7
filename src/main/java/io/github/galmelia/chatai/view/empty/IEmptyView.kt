/*
 * Contract for an empty-state view bound to ViewEmptyBinding; it adds only a header setter.
 */
package io.github.galmelia.chatai.view.empty

import io.github.galmelia.chatai.databinding.ViewEmptyBinding
import io.github.galmelia.ucore.views.ICustomView

interface IEmptyView : ICustomView<ViewEmptyBinding> {

    fun setHeader(text: String)
}
