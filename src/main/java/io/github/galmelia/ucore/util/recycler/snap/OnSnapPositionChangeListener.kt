/*
 * Callback given the adapter position a snap helper settled on.
 */
package io.github.galmelia.ucore.util.recycler.snap

fun interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
