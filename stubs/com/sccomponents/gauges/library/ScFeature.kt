// Stand-in for the sc-gauges library's ScFeature (the library is not served here): one layer of
// a gauge (base arc, progress, writer, pointer) with its painter, colours, visibility and
// position on the path. Both property forms the app uses are offered (isVisible and visible).
package com.sccomponents.gauges.library

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

abstract class ScFeature internal constructor(internal val tag: String) {

    enum class Positions { INSIDE, MIDDLE, OUTSIDE }

    class ContourInfo internal constructor(val source: ScFeature)

    val painter = Paint(Paint.ANTI_ALIAS_FLAG)

    var isVisible = true
    var visible: Boolean
        get() = isVisible
        @JvmName("setVisibleValue") set(value) {
            isVisible = value
        }

    var position = Positions.MIDDLE

    var colors: IntArray = intArrayOf(Color.BLACK)
        @JvmName("setColorsArray") set

    fun setColors(vararg colors: Int) {
        this.colors = colors
    }

    // The colour at distance along a path of the given length, the colours spread evenly over it.
    fun getGradientColor(distance: Float, length: Float): Int {
        if (colors.size == 1) return colors[0]
        val at = (distance / length).coerceIn(0f, 1f) * (colors.size - 1)
        val index = at.toInt().coerceAtMost(colors.size - 2)
        return ArgbEvaluator().evaluate(at - index, colors[index], colors[index + 1]) as Int
    }

    // A copy of the painter in the given colour, keeping the painter's own alpha.
    internal fun paintIn(color: Int) = Paint(painter).apply {
        this.color = color
        alpha = painter.alpha * Color.alpha(color) / 255
    }

    internal abstract fun draw(canvas: Canvas, gauge: ScGauge)
}
