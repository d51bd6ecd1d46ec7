package io.github.galmelia.ucore.views.tutorial

import androidx.annotation.ColorInt

/**
 * The circle (centre and radius, in pixels) left clear on a [backgroundColor] fill, with an
 * optional description beside it.
 */
data class TutorialUiModel(
    val cx: Float,
    val cy: Float,
    val radius: Float,
    @ColorInt val backgroundColor: Int,
    val description: DescriptionData?
)
