package com.nornemex.soildiag.indicatorPlant

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.nornemex.soildiag.databinding.IndicatorItemBinding

open class IndicatorListAdapter(private val listener: OnIndicatorListener) : RecyclerView.Adapter<IndicatorListAdapter.ViewHolder>() {

    private var mList: Collection<PlantIndicator>? = null

    interface OnIndicatorListener {
        fun onIndicatorSelected(item: PlantIndicator)
    }

    class ViewHolder(private val binding: IndicatorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PlantIndicator, listener: OnIndicatorListener) {

            binding.indicatorName.text = item.shortTitle
            binding.indicatorValue.text = item.valueText
            // valueState is merged into the image's drawable state, so a state-list drawable picks
            // the picture for that state.
            binding.indicatorValue2.setImageState(intArrayOf(item.valueState), true)

            binding.root.setOnClickListener { listener.onIndicatorSelected(item) }
        }
    }

    /**
     * Set new data list
     */
    fun setList(list: Collection<PlantIndicator>) {
        mList = list
        // No per-item diff is done, so every row is rebound.
        notifyDataSetChanged()
    }

    /*-------------------------------------------------------------------------------------------*\
    ** Recycler-view
    \*-------------------------------------------------------------------------------------------*/

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = IndicatorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Before the first setList the list is null and nothing is shown.
        return if (mList == null) 0 else mList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mList != null) {
            // elementAt follows the collection's iteration order, so row positions depend on that
            // order.
            val item = mList!!.elementAt(position)
            holder.bind(item, listener)
        }
    }
}
