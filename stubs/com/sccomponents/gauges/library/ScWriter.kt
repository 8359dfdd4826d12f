// Stand-in for the sc-gauges library's ScWriter: writes its tokens along the path, one per
// repetition, evenly spaced from the path's start (the last one on the path's end when
// isLastRepetitionOnPathEnd). Each text starts at its point plus the repetition's offset; it
// follows the path when bending, else it stays upright. Both property forms the app uses are
// offered (isBending / bending, isLastRepetitionOnPathEnd / lastRepetitionOnPathEnd, tokens /
// setTokens).
package com.sccomponents.gauges.library

import android.graphics.Canvas
import android.graphics.Color

class ScWriter internal constructor(tag: String) : ScRepetitions(tag) {

    var tokens: Array<String> = emptyArray()
        @JvmName("setTokensArray") set

    fun setTokens(vararg tokens: String) {
        this.tokens = arrayOf(*tokens)
    }

    var isBending = true
    var bending: Boolean
        get() = isBending
        @JvmName("setBendingValue") set(value) {
            isBending = value
        }

    var isLastRepetitionOnPathEnd = true
    var lastRepetitionOnPathEnd: Boolean
        get() = isLastRepetitionOnPathEnd
        @JvmName("setLastRepetitionOnPathEndValue") set(value) {
            isLastRepetitionOnPathEnd = value
        }

    init {
        colors = intArrayOf(Color.DKGRAY)
    }

    override fun draw(canvas: Canvas, gauge: ScGauge) {
        val paint = paintIn(colors[0])
        val spaces = if (isLastRepetitionOnPathEnd) tokens.size - 1 else tokens.size
        val distance = distanceFromPath(gauge, painter.textSize / 2)
        tokens.forEachIndexed { index, token ->
            val percentage = if (spaces > 0) 100f * index / spaces else 0f
            val point = gauge.pointAt(percentage, distance)
            val info = RepetitionInfo(this, index + 1, if (isBending) gauge.tangentAt(percentage) else 0f)
            gauge.onDrawListener?.onDrawRepetition(gauge, info)
            canvas.save()
            canvas.translate(point.x + info.offset[0], point.y + info.offset[1])
            canvas.rotate(info.tangent)
            canvas.drawText(token, 0f, 0f, paint)
            canvas.restore()
        }
    }
}
