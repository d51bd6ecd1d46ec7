/*
 * A FrameLayout that inflates the empty-state layout into itself and implements IEmptyView, so
 * callers can set the header text and toggle visibility with show and hide. The three shorter
 * constructors forward to the four-argument one with zero style defaults, so the view can be built
 * from code or from XML.
 */
package io.github.galmelia.chatai.view.empty

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import io.github.galmelia.chatai.databinding.ViewEmptyBinding

class EmptyView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
), IEmptyView {

    constructor(context: Context) : this(context, null, 0, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : this(context, attrs, defStyleAttr, 0)

    /**
     * Passing attachToRoot as true adds the inflated views as children of this layout during
     * construction.
     */
    override val binding: ViewEmptyBinding =
        ViewEmptyBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setHeader(text: String) {
        binding.header.text = text
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        // GONE rather than INVISIBLE, so the view takes no space while hidden.
        visibility = View.GONE
    }
}
