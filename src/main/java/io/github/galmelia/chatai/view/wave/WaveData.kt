package io.github.galmelia.chatai.view.wave

import androidx.annotation.ColorInt

/**
 * One wave of a [WaveView]. Sizes are in pixels.
 *
 * @param waveLength          length of one crest-to-crest period
 * @param waveHeight          how far the crests rise above the base line
 * @param fixedHeight         height of the filled band between the view's bottom and the base line
 * @param topGradientColor    fill colour at the highest crest
 * @param bottomGradientColor fill colour at the view's bottom
 * @param duration            milliseconds the wave takes to move one waveLength, divided by timeModifier
 * @param reverse             moves the wave to the left instead of to the right
 * @param waveCount           sine waves summed into the outline, each next one half as long and half as high
 * @param amplitude           multiplies waveHeight
 * @param timeModifier        speeds the movement up (above 1) or slows it down (below 1)
 */
data class WaveData(
    val waveLength: Float,
    val waveHeight: Float,
    val fixedHeight: Float,
    @ColorInt val topGradientColor: Int,
    @ColorInt val bottomGradientColor: Int,
    val duration: Long,
    val reverse: Boolean,
    val waveCount: Int,
    val amplitude: Float,
    val timeModifier: Float,
)
