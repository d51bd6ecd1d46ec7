/*
 * Custom view on ViewGradientBinding that also takes gradient colours and an orientation.
 */
package io.github.galmelia.ucore.views.gradient

import io.github.galmelia.ucore.databinding.ViewGradientBinding
import io.github.galmelia.ucore.views.ICustomView

interface IGradientView : ICustomView<ViewGradientBinding> {

    fun colors(colors: IntArray)

    fun orientation(orientation: GradientView.Orientation)
}
