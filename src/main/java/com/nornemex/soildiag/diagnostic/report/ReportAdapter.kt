/*
 * Fills RecyclerView rows with report indicators and provides the gauge setup that the detail
 * screen also uses. The adapter keeps the latest collection, and each ViewHolder binds one
 * indicator to a row and passes taps to OnIndicatorListener. setupGaugeAndIndicator turns an
 * indicator's value, range, colours and tokens into an arc gauge with a rotating needle image.
 * Callers must run it before reading the gauge colour, since it sets highValue.
 */
package com.nornemex.soildiag.diagnostic.report

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.ReportItemBinding
import com.sccomponents.gauges.library.ScArcGauge
import com.sccomponents.gauges.library.ScFeature
import com.sccomponents.gauges.library.ScGauge
import com.sccomponents.gauges.library.ScRepetitions

open class ReportAdapter internal constructor(
    private val context: Context,
    private val listener: OnIndicatorListener
) :
    RecyclerView.Adapter<ReportAdapter.ViewHolder>() {
    /**
     * This stays null until setList is first called; until then getItemCount reports 0 and
     * onBindViewHolder does nothing.
     */
    private var mList: Collection<ReportIndicator>? = null

    fun setList(list: Collection<ReportIndicator>) {
        mList = list
        // Every row is rebound, since no diff of old and new items is made.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Screen density is captured once per holder and used in bind to convert token offsets and
        // the stroke width to pixels.
        val scale: Float = parent.resources.displayMetrics.density
        val binding = ReportItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, scale)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mList != null) {
            holder.bind(context, mList!!.elementAt(position), listener)
        }
    }

    interface OnIndicatorListener {
        fun onIndicatorSelected(item: ReportIndicator)
    }

    class ViewHolder(private val binding: ReportItemBinding, private val pixelDensity: Float) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, item: ReportIndicator, listener: OnIndicatorListener) {
            binding.title.text = item.title
            if (item.value == null) {
                binding.valueText.text = context.getString(R.string.report_indicator_not_enough_data)
                binding.gauge.visibility = View.GONE
                binding.value.visibility = View.GONE
                binding.indicator.visibility = View.GONE
            } else {
                // These are re-shown because a recycled holder may carry views hidden by an
                // earlier item that had no value.
                binding.gauge.visibility = View.VISIBLE
                binding.value.visibility = View.VISIBLE
                binding.indicator.visibility = View.VISIBLE
                setupGaugeAndIndicator(
                    itemView.context, binding.gauge, binding.indicator, item, pixelDensity
                )

                binding.value.text = String.format("%.2f", item.value)
                binding.valueText.text = item.valueText
                // This is read after setupGaugeAndIndicator has set highValue, so the text matches
                // the gauge colour at the current reading.
                binding.value.setTextColor(
                    binding.gauge.base.getGradientColor(
                        binding.gauge.highValue, 100f
                    )
                )
                val shape = binding.value.background as GradientDrawable
                // toInt() truncates the density, so the stroke is a whole number of pixels, at least one.
                shape.setStroke(maxOf(1, pixelDensity.toInt()), binding.value.currentTextColor)
            }

            // The listener is set on every bind so that a recycled row reports the item it now
            // shows.
            binding.root.setOnClickListener { listener.onIndicatorSelected(item) }
        }
    }
}

fun setupGaugeAndIndicator(
    context: Context,
    inGauge: ScArcGauge,
    indicator: ImageView,
    reportInd: ReportIndicator,
    pixelDensity: Float,
) {
    // The pivot is half of this fixed width, 15, and half the drawable's own height, so the needle
    // image turns about its centre.
    val indicatorWidth = 30
    val indicatorHeight = indicator.drawable.intrinsicHeight

    indicator.apply {
        pivotX = indicatorWidth / 2f
        pivotY = (indicatorHeight / 2).toFloat()
    }

    inGauge.apply {
        // The value is reset first so that an indicator without a value leaves the gauge at 0
        // instead of the previous item's reading.
        highValue = 0f
        reportInd.value?.run {
            // Maps the value to a percentage of the range; for example, value 6 with min 4 and max
            // 8 gives 100 * 2 / 4 = 50.
            highValue = 100 * (this - reportInd.min) / (reportInd.max - reportInd.min)
        }
        // The needle angle is set once here, and the event listener below keeps it in step with
        // later changes of the high value.
        indicator.rotation = inGauge.percentageToAngle(highValue)
        highPointer.isVisible = false
        base.painter.alpha = 70
        base.setColors(*reportInd.tokenColors)
        writer.painter.textSize = context.resources.getDimensionPixelSize(R.dimen.gauge_label_font_size).toFloat()
        writer.setTokens(*reportInd.tokenStrings)
        writer.position = ScFeature.Positions.OUTSIDE
        writer.isBending = false
        writer.isVisible = true
        writer.isLastRepetitionOnPathEnd = false
        progress.isVisible = true
        progress.setColors(*reportInd.tokenColors)
        bringOnTop("ScGauge_Base")
        bringOnTop("ScGauge_Progress")
        bringOnTop("ScGauge_Notches")
        bringOnTop("ScGauge_Writer")
        bringOnTop("ScGauge_Labeler")
        bringOnTop("ScGauge_Pointer_High")

        // Rotates the needle again whenever the gauge reports a new high value.
        onEventListener = ScGauge.OnEventListener { _, _, high, _ ->
            indicator.rotation = inGauge.percentageToAngle(high)
        }
        onDrawListener =
            object : ScGauge.OnDrawListener {
                override fun onDrawRepetition(
                    source: ScGauge?,
                    info: ScRepetitions.RepetitionInfo?,
                ) {
                    // Keeps writer tokens upright and shifts each one by its configured offset
                    if (info?.source == source?.writer) {
                        info?.tangent = 0f
                        val textBounds = Rect()
                        // Repetitions count from 1, so repetition 1 takes tokenStrings[0] and
                        // tokenOffsets[0].
                        val substring = reportInd.tokenStrings[info?.repetition!! - 1]
                        if (substring.isNotEmpty()) {
                            info.source?.painter?.getTextBounds(substring, 0, substring.length, textBounds)
                            reportInd.tokenOffsets[info.repetition - 1].apply {
                                // Offsets are scaled by density; for example, a pair (4, -2) at
                                // density 2 moves the label 8 px right and 4 px up.
                                info.offset[0] += first * pixelDensity
                                info.offset[1] += second * pixelDensity
                            }
                        }
                    }
                }

                override fun onDrawContour(
                    source: ScGauge?,
                    info: ScFeature.ContourInfo?,
                ) = Unit
            }
    }
}
