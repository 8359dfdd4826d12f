// Stand-in for the sc-gauges library's ScGauge (the library is not served here): a View holding
// a value from 0 to 100 % (highValue) and its layers, drawn in order: base (the whole path),
// progress (from 0 to highValue), writer (the tokens) and the high-value pointer. bringOnTop(tag)
// moves a layer to the top; tags of layers this stand-in has not ("ScGauge_Notches",
// "ScGauge_Labeler") change nothing. Setting highValue redraws the gauge and tells the event
// listener at once (no animation). The path itself is the subclass's (ScArcGauge). Both listener
// forms the app uses are offered (onEventListener = ... and setOnEventListener { }).
package com.sccomponents.gauges.library

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

abstract class ScGauge(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    fun interface OnEventListener {
        fun onValueChange(gauge: ScGauge, lowValue: Float, highValue: Float, isRunning: Boolean)
    }

    interface OnDrawListener {
        fun onDrawRepetition(gauge: ScGauge?, info: ScRepetitions.RepetitionInfo?)
        fun onDrawContour(gauge: ScGauge?, info: ScFeature.ContourInfo?)
    }

    private val density = resources.displayMetrics.density

    val base = ScCopier("ScGauge_Base", false).apply {
        painter.strokeWidth = 8 * density
        colors = intArrayOf(Color.LTGRAY)
    }
    val progress = ScCopier("ScGauge_Progress", true).apply {
        painter.strokeWidth = 8 * density
        colors = intArrayOf(Color.DKGRAY)
    }
    val writer = ScWriter("ScGauge_Writer").apply {
        painter.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }
    val highPointer = ScPointer("ScGauge_Pointer_High").apply {
        painter.strokeWidth = 2 * density
        painter.style = Paint.Style.STROKE
    }
    private val features = mutableListOf<ScFeature>(base, progress, writer, highPointer)

    var highValue = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
            onEventListener?.onValueChange(this, 0f, field, false)
        }

    var onEventListener: OnEventListener? = null
        @JvmName("setOnEventListenerValue") set

    fun setOnEventListener(listener: OnEventListener?) {
        onEventListener = listener
    }

    var onDrawListener: OnDrawListener? = null
        @JvmName("setOnDrawListenerValue") set

    fun setOnDrawListener(listener: OnDrawListener?) {
        onDrawListener = listener
    }

    fun bringOnTop(tag: String) {
        features.firstOrNull { it.tag == tag }?.let {
            features.remove(it)
            features.add(it)
        }
    }

    // The point at percentage along the path, moved distance away from it (outwards > 0).
    internal abstract fun pointAt(percentage: Float, distance: Float): PointF

    // The direction of the path at percentage, in degrees.
    internal abstract fun tangentAt(percentage: Float): Float

    internal abstract fun drawStretch(canvas: Canvas, paint: Paint, from: Float, to: Float)

    // A shader giving each point of the path the colour getGradientColor gives its percentage.
    internal abstract fun gradientAlongPath(colors: IntArray): Shader

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without a size of its own the gauge is 160dp wide and as tall as it is wide.
        val width = resolveSize((160 * density).toInt(), widthMeasureSpec)
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        features.filter { it.isVisible }.forEach { it.draw(canvas, this) }
    }
}
