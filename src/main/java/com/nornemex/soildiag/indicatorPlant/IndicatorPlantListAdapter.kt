/*
 * Shows plants as cards, with at most one card expanded at a time. setPlants swaps in a new list
 * and runs the onDataChanged hook. Each bind fills the names and a Glide-loaded image and wires
 * the info and validate buttons to the listener by plant id. A tap on the card toggles which
 * position is expanded.
 */
package com.nornemex.soildiag.indicatorPlant

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.PlantrefItemBinding
import com.nornemex.soildiag.plant.Plant

open class IndicatorPlantListAdapter(
    val context: Context,
    private val listener: OnIndicatorPlantListener,
    private var mExpandedPosition: Int = -1
) :
    RecyclerView.Adapter<IndicatorPlantListAdapter.IndicatorPlantViewHolder>() {

    /**
     * The position last bound as expanded. A tap refreshes it so that the old card collapses.
     */
    private var mPreviousExpandedPosition = -1

    private var plants = emptyList<Plant>()

    interface OnIndicatorPlantListener {
        fun onDisplayPlantInfo(plantId: String)
        fun onPlantSelected(plantId: String)
        fun onItemClicked(item: Plant?, position: Int)
    }

    /**
     * Set new plant list
     */
    internal fun setPlants(plants : List<Plant>) {
        this.plants = plants
        notifyDataSetChanged()
        onDataChanged()
    }

    class IndicatorPlantViewHolder(
        var context: Context,
        val binding: PlantrefItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Plant, listener: OnIndicatorPlantListener?) {
            binding.commonName.text = item.commonName

            // Subtype and subname are appended only when both are present, giving three
            // space-separated parts.
            if (item.subName != null && item.subType != null)
                binding.scientificName.text = String.format(
                    "%s %s %s",
                    item.scientificNameWithoutAuthor,
                    item.subType,
                    item.subName
                )
            else binding.scientificName.text = item.scientificNameWithoutAuthor

            binding.author.text = item.scientificNameAuthorship

            val circularProgressDrawable = CircularProgressDrawable(context)
            val options = RequestOptions()
            options.placeholder(circularProgressDrawable)
            options.error(R.drawable.vegetal)
            // With no URL, the bundled image loads directly. Otherwise a progress drawable shows
            // while loading, and the bundled image replaces a failed load.
            if(item.imageUrl.isNullOrEmpty()){
                Glide.with(binding.root).load(R.drawable.vegetal).into(binding.plantImage)
            } else {
                Glide.with(binding.root)
                    .applyDefaultRequestOptions(options)
                    .load(item.imageUrl)
                    .into(binding.plantImage)
            }

            binding.btnInfo.setOnClickListener { listener?.onDisplayPlantInfo(item.id) }

            binding.btnValidate.setOnClickListener { listener?.onPlantSelected(item.id) }
        }

    }

    override fun getItemCount(): Int {
        return plants.size
    }

    /**
     * Hook for subclasses, run after every setPlants.
     */
    open fun onDataChanged() {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorPlantViewHolder {
        val binding = PlantrefItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IndicatorPlantViewHolder(context, binding)
    }

    override fun onBindViewHolder(holder: IndicatorPlantViewHolder, position: Int) {
        val plant = plants[position]

        val isExpanded = position == mExpandedPosition
        holder.binding.details.visibility = if (isExpanded) View.VISIBLE else View.GONE
        holder.itemView.isActivated = isExpanded

        if (isExpanded) mPreviousExpandedPosition = position

        holder.itemView.setOnClickListener {
            // isExpanded was captured at bind time. For example, if card 2 is open and card 5 is
            // tapped, the position becomes 5, card 2 rebinds collapsed and card 5 rebinds
            // expanded.
            mExpandedPosition = if (isExpanded) -1 else position
            notifyItemChanged(mPreviousExpandedPosition)
            notifyItemChanged(position)
            // Gets null and -1 on collapse, or the plant and its position on expand.
            listener.onItemClicked(if (isExpanded) null else plants[position], mExpandedPosition)
        }

        holder.bind(plant, listener)
    }

}
