/*
 * Draws a full-view overlay in a background color with a transparent circular hole, and can add an
 * arrow and caption on one side of it. setup() supplies the TutorialUiModel and requests a redraw;
 * until then onDraw paints nothing. Touches are consumed everywhere except an ACTION_DOWN inside
 * the hole, which hides the view and lets the event pass on. Every arrow and text measurement
 * scales with the circle radius.
 */
package io.github.galmelia.ucore.views.tutorial

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.sqrt

class TutorialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var uiModel: TutorialUiModel? = null
    private var paint: Paint? = null

    init {
        init()
        isClickable = true
    }

    /**
     * Visibility is left unchanged here, so a view already hidden by a tap stays hidden.
     */
    fun setup(uiModel: TutorialUiModel) {
        this.uiModel = uiModel

        invalidate()
    }

    private fun init() {
        // Without this, the FrameLayout would skip onDraw.
        setWillNotDraw(false)
        // The CLEAR paint then erases pixels within this layer only, which leaves the circle
        // transparent.
        setLayerType(LAYER_TYPE_HARDWARE, null)

        paint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        // Only a down press inside the circle hides the view and returns false. Every other event
        // is consumed, including later events of that same gesture.
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (isInsideCircle(x, y)) {
                hide()
                return false
            }
        }

        // прервать дальнейшую обработку события
        return true
    }

    private fun hide() {
        visibility = GONE
    }

    /**
     * Without a model, every point counts as inside, so a first press before setup() hides the
     * view. Example: center (100,100), radius 50, touch (130,140) gives distance 50, which counts
     * as inside.
     */
    private fun isInsideCircle(x: Float, y: Float): Boolean {
        return uiModel?.let {
            val dx = x - it.cx
            val dy = y - it.cy
            val distance = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
            distance <= it.radius
        } ?: run {
            true
        }
    }

    override fun onDraw(canvas: Canvas) {
        val uiModel = uiModel ?: return
        val paint = paint ?: return

        canvas.drawColor(uiModel.backgroundColor)

        canvas.drawCircle(uiModel.cx, uiModel.cy, uiModel.radius, paint)

        uiModel.description?.let {
            drawArrow(canvas, uiModel)
        }
    }

    private fun drawArrow(canvas: Canvas, uiModel: TutorialUiModel) {
        // With radius 100, the stroke is 2 and the head length is 30, so each head stroke spans 15
        // on both axes.
        val strokeWidth = uiModel.radius * 0.02f
        val arrowHeadLength = uiModel.radius * 0.3f

        val paint = Paint().apply {
            color = Color.WHITE
            this.strokeWidth = strokeWidth
        }

        uiModel.description?.position?.let { position ->
            when (position) {
                // The line starts 0.3 radius below the circle edge and runs 0.8 radius down. The
                // head's point sits at startY, facing the circle.
                DescriptionData.Position.Bottom -> {
                    val startX = uiModel.cx
                    val startY = uiModel.cy + uiModel.radius * 1.3f
                    val height = uiModel.radius * 0.8f
                    val endX = startX
                    val endY = startY + height

                    canvas.drawLine(startX, startY, endX, endY, paint)

                    // Дуга стрелки
                    canvas.drawLine(startX, startY, startX - arrowHeadLength / 2, startY + arrowHeadLength / 2, paint)
                    canvas.drawLine(startX, startY, startX + arrowHeadLength / 2, startY + arrowHeadLength / 2, paint)


                    // The text is centered on cx. Its baseline is half the text size plus 0.3
                    // radius below the line end. With radius 100, the line ends at cy+210 and the
                    // baseline is at cy+255.
                    uiModel.description?.let { description ->
                        val textPaint = Paint().apply {
                            textSize = uiModel.radius * 0.3f
                            color = description.color
                        }

                        val text = context.getString(description.text)

                        val textWidth = textPaint.measureText(text)

                        canvas.drawText(
                            text,
                            (uiModel.cx - textWidth / 2),
                            (endY + textPaint.textSize / 2) + uiModel.radius * 0.3f,
                            textPaint
                        )
                    }
                }
                DescriptionData.Position.Top -> {
                    // Bottom mirrored: the line runs up from 0.3 radius above the circle edge.
                    val startX = uiModel.cx
                    val startY = uiModel.cy - uiModel.radius * 1.3f
                    val endY = startY - uiModel.radius * 0.8f

                    canvas.drawLine(startX, startY, startX, endY, paint)

                    canvas.drawLine(startX, startY, startX - arrowHeadLength / 2, startY - arrowHeadLength / 2, paint)
                    canvas.drawLine(startX, startY, startX + arrowHeadLength / 2, startY - arrowHeadLength / 2, paint)

                    // The baseline is 0.45 radius above the line's top end. With radius 100, the
                    // line runs from cy-130 to cy-210 and the baseline is at cy-255.
                    drawDescription(canvas, uiModel, endY - uiModel.radius * 0.45f) { uiModel.cx - it / 2 }
                }
                DescriptionData.Position.Left -> {
                    // The line runs left from 0.3 radius past the circle edge; the text ends 0.3
                    // radius before the line's end.
                    val startX = uiModel.cx - uiModel.radius * 1.3f
                    val startY = uiModel.cy
                    val endX = startX - uiModel.radius * 0.8f

                    canvas.drawLine(startX, startY, endX, startY, paint)

                    canvas.drawLine(startX, startY, startX - arrowHeadLength / 2, startY - arrowHeadLength / 2, paint)
                    canvas.drawLine(startX, startY, startX - arrowHeadLength / 2, startY + arrowHeadLength / 2, paint)

                    // With radius 100 the line ends at cx-210, so text 60 wide starts at cx-300,
                    // with its baseline at cy+15.
                    drawDescription(canvas, uiModel, uiModel.cy + uiModel.radius * 0.15f) { endX - it - uiModel.radius * 0.3f }
                }
                // Mirror of Left: the line spans 1.3 to 2.1 radius right of cx. The text starts
                // 0.3 radius past the line's end, whatever its width.
                DescriptionData.Position.Right -> {
                    val startX = uiModel.cx + uiModel.radius * 1.3f
                    val startY = uiModel.cy
                    val endX = startX + uiModel.radius * 0.8f

                    canvas.drawLine(startX, startY, endX, startY, paint)

                    canvas.drawLine(startX, startY, startX + arrowHeadLength / 2, startY - arrowHeadLength / 2, paint)
                    canvas.drawLine(startX, startY, startX + arrowHeadLength / 2, startY + arrowHeadLength / 2, paint)

                    drawDescription(canvas, uiModel, uiModel.cy + uiModel.radius * 0.15f) { endX + uiModel.radius * 0.3f }
                }
            }
        }
    }

    /**
     * Draws the description as Bottom does: text size 0.3 radius in the description's color, at
     * baseline y and the x that left(textWidth) gives.
     */
    private fun drawDescription(canvas: Canvas, uiModel: TutorialUiModel, y: Float, left: (Float) -> Float) {
        // Nothing is drawn without a description, and a fresh Paint is built on each call.
        uiModel.description?.let { description ->
            val textPaint = Paint().apply {
                textSize = uiModel.radius * 0.3f
                color = description.color
            }

            val text = context.getString(description.text)

            canvas.drawText(text, left(textPaint.measureText(text)), y, textPaint)
        }
    }
}
