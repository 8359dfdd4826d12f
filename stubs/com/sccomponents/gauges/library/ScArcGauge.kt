// Stand-in for the sc-gauges library's ScArcGauge: a gauge whose path is an arc of the circle
// centred in the view (inside its padding), from 135 degrees sweeping 270 degrees clockwise
// (0 = 3 o'clock, as View.rotation and Canvas count). The radius leaves room for the strokes and,
// when the writer is outside, for its text. percentageToAngle gives the angle of a value, e.g.
// for an ImageView needle pointing right at rotation 0 whose pivot sits on the view's centre.
package com.sccomponents.gauges.library

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import kotlin.math.cos
import kotlin.math.sin

class ScArcGauge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScGauge(context, attrs, defStyleAttr) {

    private val angleStart = 135f
    private val angleSweep = 270f

    fun percentageToAngle(percentage: Float): Float = angleStart + angleSweep * percentage / 100f

    private val centerX get() = paddingLeft + (width - paddingLeft - paddingRight) / 2f
    private val centerY get() = paddingTop + (height - paddingTop - paddingBottom) / 2f

    private val radius: Float
        get() {
            val room = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f
            val stroke = maxOf(base.painter.strokeWidth, progress.painter.strokeWidth) / 2
            val text = if (writer.isVisible && writer.position == ScFeature.Positions.OUTSIDE) {
                writer.painter.textSize * 2
            } else {
                0f
            }
            return maxOf(room - stroke - text, 0f)
        }

    override fun pointAt(percentage: Float, distance: Float): PointF {
        val angle = Math.toRadians(percentageToAngle(percentage).toDouble())
        val r = radius + distance
        return PointF(centerX + r * cos(angle).toFloat(), centerY + r * sin(angle).toFloat())
    }

    override fun tangentAt(percentage: Float) = percentageToAngle(percentage) + 90f

    override fun drawStretch(canvas: Canvas, paint: Paint, from: Float, to: Float) {
        val r = radius
        val oval = RectF(centerX - r, centerY - r, centerX + r, centerY + r)
        canvas.drawArc(oval, percentageToAngle(from), angleSweep * (to - from) / 100f, false, paint)
    }

    override fun gradientAlongPath(colors: IntArray): Shader {
        val positions = FloatArray(colors.size) { angleSweep / 360f * it / (colors.size - 1) }
        return SweepGradient(centerX, centerY, colors, positions).apply {
            setLocalMatrix(Matrix().apply { setRotate(angleStart, centerX, centerY) })
        }
    }
}
