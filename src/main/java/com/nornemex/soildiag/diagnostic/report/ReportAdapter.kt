package com.nornemex.soildiag.diagnostic.report

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.ReportItemBinding

open class ReportAdapter internal constructor(
    private val context: Context,
    private val listener: OnIndicatorListener
) :
    RecyclerView.Adapter<ReportAdapter.ViewHolder>() {
    /**
     * Null until setList is called; getItemCount then reports 0.
     */
    private var mList: Collection<ReportIndicator>? = null

    fun setList(list: Collection<ReportIndicator>) {
        mList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val scale: Float = parent.resources.displayMetrics.density
        val binding = ReportItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, scale)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mList != null) {
            // elementAt follows the collection's iteration order and walks it for collections that
            // are not Lists.
            holder.bind(context, mList!!.elementAt(position), listener)
        }
    }

    interface OnIndicatorListener {
        fun onIndicatorSelected(item: ReportIndicator)
    }

    class ViewHolder(private val binding: ReportItemBinding, private val pixelDensity: Float) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holders are recycled, so both branches set visibility explicitly, and the click listener
         * is rebound to the current item.
         */
        fun bind(context: Context, item: ReportIndicator, listener: OnIndicatorListener) {
            binding.title.text = item.title
            if (item.value == null) {
                binding.valueText.text = context.getString(R.string.report_indicator_not_enough_data)
                binding.gauge.visibility = View.GONE
                binding.value.visibility = View.GONE
                binding.indicator.visibility = View.GONE
            } else {
                binding.gauge.visibility = View.VISIBLE
                binding.value.visibility = View.GONE
                binding.indicator.visibility = View.VISIBLE
                setupGaugeAndIndicator(
                    itemView.context, binding.gauge, binding.indicator, item, pixelDensity
                )

                binding.value.text = String.format("%.2f", item.value)
                binding.valueText.text = item.valueText
                binding.value.setTextColor(
                    binding.gauge.base.getGradientColor(
                        binding.gauge.highValue, 100f
                    )
                )
                val shape = binding.value.background as GradientDrawable
                // toInt() truncates the density, so the stroke is a whole number of pixels.
                shape.setStroke(1 * pixelDensity.toInt(), binding.value.currentTextColor)
            }

            binding.root.setOnClickListener { listener.onIndicatorSelected(item) }
        }
    }
}
