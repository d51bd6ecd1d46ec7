/*
 * Caption for the tutorial: string resource id, text color and side of the circle.
 */
package io.github.galmelia.ucore.views.tutorial

data class DescriptionData(
    val text: Int,
    val color: Int,
    val position: Position
) {

    enum class Position {

        Top,

        Bottom,

        Left,

        Right;
    }
}
