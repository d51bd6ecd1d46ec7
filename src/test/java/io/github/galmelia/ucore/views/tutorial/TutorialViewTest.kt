/*
 * Renders TutorialView into a 1000 by 1000 bitmap and checks three pixels for each description
 * position. The hole centre stays transparent, a far point shows the background colour, and a
 * point on the arrow is white. Native graphics mode is needed so that draw writes real pixels. The
 * arrow sits on the side of the hole named by the position, so each position has its own probe
 * point.
 */
package io.github.galmelia.ucore.views.tutorial

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

import io.github.galmelia.ucore.R

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TutorialViewTest {

    @Test
    fun arrowIsDrawnOnTheDescriptionSideOfTheHole() {
        // Radius 100 at (500, 500): each arrow line runs from 130 to 210 px off the centre.
        val arrowAt = mapOf(
            DescriptionData.Position.Top to (500 to 330),
            DescriptionData.Position.Bottom to (500 to 670),
            DescriptionData.Position.Left to (330 to 500),
            DescriptionData.Position.Right to (670 to 500)
        )
        for ((position, point) in arrowAt) {
            // A fresh view is made for each position, so no state carries over between runs.
            val view = TutorialView(RuntimeEnvironment.getApplication())
            view.setup(
                TutorialUiModel(
                    cx = 500f,
                    cy = 500f,
                    radius = 100f,
                    backgroundColor = Color.BLUE,
                    description = DescriptionData(R.string.billing_period_once, Color.RED, position)
                )
            )
            view.measure(
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, 1000, 1000)
            val bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))

            // The centre is inside the radius-100 hole, so nothing is drawn there.
            assertEquals(position.name, Color.TRANSPARENT, bitmap.getPixel(500, 500))
            // The point (100, 100) is about 566 px from the centre, far outside the hole and away
            // from the arrow.
            assertEquals(position.name, Color.BLUE, bitmap.getPixel(100, 100))
            // The arrow is expected to be white even though the description colour here is red.
            assertEquals(position.name, Color.WHITE, bitmap.getPixel(point.first, point.second))
        }
    }
}
