// Stand-in for the sc-gauges library's ScCopier: draws a stretch of the gauge's path with its
// painter, its colours spread evenly along the whole path as a gradient (the whole path for the
// base, from 0 to the high value for the progress).
package com.sccomponents.gauges.library

import android.graphics.Canvas
import android.graphics.Paint

class ScCopier internal constructor(tag: String, private val toHighValue: Boolean) : ScFeature(tag) {

    init {
        painter.style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas, gauge: ScGauge) {
        gauge.onDrawListener?.onDrawContour(gauge, ContourInfo(this))
        val paint = paintIn(colors[0])
        if (colors.size > 1) paint.shader = gauge.gradientAlongPath(colors)
        gauge.drawStretch(canvas, paint, 0f, if (toHighValue) gauge.highValue else 100f)
    }
}
