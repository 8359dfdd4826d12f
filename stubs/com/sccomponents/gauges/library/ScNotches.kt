// Stand-in for the sc-gauges library's ScNotches: marks drawn across the path at given
// percentages, as a line across the path in its first colour or, for NotchTypes.BITMAP, its
// drawable (centred on the point, hanging below it, shifted by the repetition's offset).
package com.sccomponents.gauges.library

import android.graphics.Canvas
import android.graphics.drawable.Drawable

abstract class ScNotches internal constructor(tag: String) : ScRepetitions(tag) {

    enum class NotchTypes { LINE, BITMAP }

    var type = NotchTypes.LINE

    var drawable: Drawable? = null

    internal abstract fun percentages(gauge: ScGauge): List<Float>

    override fun draw(canvas: Canvas, gauge: ScGauge) {
        val distance = distanceFromPath(gauge, 0f)
        percentages(gauge).forEachIndexed { index, percentage ->
            val point = gauge.pointAt(percentage, distance)
            val info = RepetitionInfo(this, index + 1, gauge.tangentAt(percentage))
            gauge.onDrawListener?.onDrawRepetition(gauge, info)
            val bitmap = drawable
            if (type == NotchTypes.BITMAP && bitmap != null) {
                val left = (point.x - bitmap.intrinsicWidth / 2f + info.offset[0]).toInt()
                val top = (point.y + info.offset[1]).toInt()
                bitmap.setBounds(left, top, left + bitmap.intrinsicWidth, top + bitmap.intrinsicHeight)
                bitmap.draw(canvas)
            } else {
                val half = gauge.base.painter.strokeWidth
                val from = gauge.pointAt(percentage, distance - half)
                val to = gauge.pointAt(percentage, distance + half)
                canvas.drawLine(
                    from.x + info.offset[0], from.y + info.offset[1],
                    to.x + info.offset[0], to.y + info.offset[1], paintIn(colors[0])
                )
            }
        }
    }
}
