/*
 * Draws a gradient as the layout's background using one GradientDrawable. The init block reads up
 * to three colors and an orientation from XML attributes, then updateWithAttributes checks the
 * color count and pushes colors and orientation into the drawable. colors() and orientation()
 * replace one of those two fields and run the same update, so the background always reflects the
 * latest pair.
 */
package io.github.galmelia.ucore.views.gradient

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import io.github.galmelia.ucore.R
import io.github.galmelia.ucore.databinding.ViewGradientBinding

/**
 * Simple view which draws gradient color
 *
 * @constructor
 *
 * @param context
 * @param attrs
 * @param defStyleAttr
 * @param defStyleRes
 */
class GradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes),
    IGradientView {

    /**
     * Gradient view viewbinding
     */
    override val binding = ViewGradientBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Gradient drawable
     */
    private val gradientDrawable = GradientDrawable()

    /**
     * Colors
     *
     */
    private var colors = mutableListOf<Int>()

    /**
     * Orientation
     *
     * @see [Orientation]
     */
    private var orientation: Orientation

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.GradientView, defStyleAttr, 0)

        // An unset attribute yields NONE_COLOR (0), which also equals fully transparent black, so
        // that color cannot be given through XML.
        val startColor = array.getColor(R.styleable.GradientView_startColor, NONE_COLOR)
        val centerColor = array.getColor(R.styleable.GradientView_centerColor, NONE_COLOR)
        val endColor = array.getColor(R.styleable.GradientView_endColor, NONE_COLOR)

        // Only set colors are kept, in start-center-end order; for example, start and end set but
        // no center gives a two-color list.
        if (startColor != NONE_COLOR) colors.add(startColor)
        if (centerColor != NONE_COLOR) colors.add(centerColor)
        if (endColor != NONE_COLOR) colors.add(endColor)

        // The stored int must match an Orientation value; any other number makes inflation throw.
        orientation = Orientation.toGradientViewOrientation(
            array.getInt(
                R.styleable.GradientView_orientation,
                DEFAULT_ORIENTATION.value
            )
        )

        // Runs while the attributes are read, so a layout with fewer than two non-zero colors
        // fails when it is inflated.
        updateWithAttributes()

        array.recycle()
    }

    private fun updateWithAttributes() {
        // The same check guards colors(), so passing an array of zero or one color throws.
        if (colors.size < MIN_COLORS) throw IllegalArgumentException("GradientView: Count of colors should be >= $MIN_COLORS")

        gradientDrawable.orientation = orientation.drawableOrientation
        gradientDrawable.colors = colors.toIntArray()

        // The same drawable instance is reassigned each time and updated in place.
        background = gradientDrawable
    }

    /**
     * Show view
     *
     */
    override fun show() {
        visibility = VISIBLE
    }

    /**
     * Hide view
     *
     */
    override fun hide() {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        visibility = GONE
    }

    /**
     * Set colors
     *
     * @param colors
     */
    override fun colors(colors: IntArray) {
        // The array is copied into a new list, so later changes to the caller's array do not
        // affect the view.
        this.colors = colors.toMutableList()
        updateWithAttributes()
    }

    /**
     * Set orientation
     *
     * @param orientation
     */
    override fun orientation(orientation: Orientation) {
        this.orientation = orientation
        updateWithAttributes()
    }

    /**
     * Orientation in gradient view
     *
     * @property value
     * @property drawableOrientation
     */
    enum class Orientation(val value: Int, val drawableOrientation: GradientDrawable.Orientation) {
        /**
         * Each value is the int used by the orientation XML attribute; the second field is the
         * matching drawable direction.
         */
        TOP_BOTTOM(0, GradientDrawable.Orientation.TOP_BOTTOM),
        TR_BL(1, GradientDrawable.Orientation.TR_BL),
        RIGHT_LEFT(2, GradientDrawable.Orientation.RIGHT_LEFT),
        BR_TL(3, GradientDrawable.Orientation.BR_TL),
        BOTTOM_TOP(4, GradientDrawable.Orientation.BOTTOM_TOP),
        BL_TR(5, GradientDrawable.Orientation.BL_TR),
        LEFT_RIGHT(6, GradientDrawable.Orientation.LEFT_RIGHT),
        TL_BR(7, GradientDrawable.Orientation.TL_BR);

        companion object {
            /**
             * Gradient orientation to ui orientation
             *
             * @param value value used to initiate gradient view
             * @return
             */
            fun toGradientViewOrientation(value: Int): Orientation {
                // Linear search over the eight entries for the first equal value.
                values().firstOrNull {
                    it.value == value
                }?.let {
                    return it
                } ?: throw IllegalArgumentException("GradientView: No supported orientation [$value]")
            }
        }
    }

    /**
     * MIN_COLORS and NONE_COLOR drive the validation and attribute filtering above.
     */
    companion object {

        /**
         * Minimal colors for drawable
         */
        const val MIN_COLORS = 2

        /**
         * Default color
         */
        const val NONE_COLOR = 0

        /**
         * Default orientation for gradient
         */
        val DEFAULT_ORIENTATION = Orientation.TOP_BOTTOM
    }
}
