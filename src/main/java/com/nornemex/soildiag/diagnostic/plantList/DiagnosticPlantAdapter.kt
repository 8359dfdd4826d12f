/*
 * Lists the plant entries of a diagnostic from a Firestore query, whose snapshots come from
 * FirestoreAdapter, with at most one row expanded at a time. onBindViewHolder handles the expand
 * and collapse state and forwards clicks. ViewHolder.bind fills the row from a DiagnosticPlant.
 * When an entry has no isIndicator value, bind resolves it from the local repository, writes
 * plantId and isIndicator back to the document and then recomputes the parent diagnostic's report.
 * User actions are reported through OnPlantListener.
 */
package com.nornemex.soildiag.diagnostic.plantList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.PlantItemBinding
import com.nornemex.soildiag.diagnostic.Diagnostic
import com.nornemex.soildiag.indicatorPlant.IndicatorListAdapter
import com.nornemex.soildiag.indicatorPlant.InjectorUtils
import com.nornemex.soildiag.util.FirestoreAdapter

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * mExpandedPosition holds the adapter position of the open row, or -1 when none is open.
 */
open class DiagnosticPlantAdapter(
        val context: Context,
        query: Query,
        private val listener: OnPlantListener,
        private val indicatorListener: IndicatorListAdapter.OnIndicatorListener,
        private var mExpandedPosition: Int = -1
) : FirestoreAdapter<DiagnosticPlantAdapter.ViewHolder>(query) {

    interface OnPlantListener {
        fun onIdentifyPlant(plantSnap: DocumentSnapshot)
        fun onChangeCoef(plantSnap: DocumentSnapshot)
        fun onRemovePlant(plantSnap: DocumentSnapshot)
        fun onItemClicked(position: Int, diagPlant : DiagnosticPlant?)
        fun onPlantInfo(diagPlant : DiagnosticPlant)
    }

    /**
     * Holds the last row bound as expanded, so that row can be redrawn collapsed when another row
     * is clicked.
     */
    private var mPreviousExpandedPosition = -1

    /**
     * Counts only entries whose isIndicator field is true. Entries with the field missing or null
     * are not counted.
     */
    fun getNumIndicatorPlants(): Int {
        var numIndic = 0
        for (plantSnap in snapshots) {
            val isIndic = plantSnap.data?.get("isIndicator")?.let { it as Boolean? }
            if (isIndic != null) {
                if (isIndic)
                    numIndic++
            }
        }
        return numIndic
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(context, PlantItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The expanded state is recomputed on every bind. Recycled views therefore never keep a
        // stale details panel.
        val isItemExpanded = position == mExpandedPosition
        // expand details panel
        holder.binding.details.visibility = if (!isItemExpanded) View.GONE else View.VISIBLE
        // highlight parent if expanded
        holder.itemView.isActivated = isItemExpanded
        // remember the expanded row so it can be collapsed on the next click
        if (isItemExpanded) {
            mPreviousExpandedPosition = position
        }

        // Clicking the open row sets -1 and so collapses it, while clicking another row opens that
        // one. Both the previous and the clicked rows are redrawn. The listener receives the new
        // expanded position, which is -1 after a collapse.
        holder.itemView.setOnClickListener { v ->
            mExpandedPosition = if (isItemExpanded) -1 else position
            notifyItemChanged(mPreviousExpandedPosition)
            notifyItemChanged(position)
            listener.onItemClicked(mExpandedPosition, getSnapshot(position).toObject(DiagnosticPlant::class.java))
        }

        holder.bind(getSnapshot(position), listener, indicatorListener)
    }

    class ViewHolder(
            val context: Context,
            val binding: PlantItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
                snapshot: DocumentSnapshot, listener: OnPlantListener?,
                indicatorListener: IndicatorListAdapter.OnIndicatorListener
        ) {
            // If the snapshot cannot be converted, the row keeps whatever views it had before.
            val plant = snapshot.toObject(DiagnosticPlant::class.java) ?: return
            if (plant.coefRecouvrement != -1) {
                val tableauCoef = context.resources.getStringArray(R.array.coef_recouvrement_minimal)
                // The array is read in reverse, for example coefficient 5 gives index 0 and
                // coefficient 3 gives index 2.
                binding.coefRecouvrement.text = tableauCoef[5 - plant.coefRecouvrement]
            } else {
                binding.coefRecouvrement.text = ""
            }
            // An entry with no scientific name counts as unidentified, so only the identify button
            // is shown.
            if (plant.scientificNameWithoutAuthor == null ||
                    plant.scientificNameWithoutAuthor!!.isEmpty()) {
                binding.btnIdentify.visibility = View.VISIBLE
                binding.commonName.text = ""
                binding.scientificName.text = ""
            } else {
                binding.btnIdentify.visibility = View.GONE
                binding.scientificName.text = plant.scientificNameWithoutAuthor
                binding.commonName.text = plant.commonName
            }

            // The local fields are set before the write, so this bind already shows the indicator
            // state found in the repository.
            if (plant.isIndicator == null) {
                val plantRepository = InjectorUtils.getIndicatorPlantRepository(context)
                val plantInfo = plant.scientificNameWithoutAuthor?.let {
                    plantRepository.getPlant(it)
                }
                if (plantInfo != null) {
                    plant.isIndicator = plantInfo.isIndicator
                    plant.plantId = plantInfo.id
                    // The write back runs in a GlobalScope coroutine, which is not tied to the
                    // view's lifecycle. parent.parent is the document that holds the plant
                    // collection. Its report is recomputed only after the update succeeds, and the
                    // second value of the computed result is then saved.
                    GlobalScope.launch {
                        snapshot.reference.update(
                                mapOf(
                                        "plantId" to plant.plantId,
                                        "isIndicator" to plant.isIndicator
                                )
                        ).addOnSuccessListener {
                            // With its plantId the plant now counts in the diagnostic's report
                            snapshot.reference.parent.parent?.let { diag ->
                                Diagnostic.computeReport(diag, plantRepository)
                                        .addOnSuccessListener { Diagnostic.updateReport(context, diag, it.second) }
                            }
                        }
                    }
                }
            }

            // A null isIndicator is shown the same way as false.
            if (plant.isIndicator == true) {
                binding.notBioIndicatrice.visibility = View.GONE
                binding.bioIndicatrice.visibility = View.VISIBLE
                binding.indicatorsTitle.visibility = View.GONE
            } else {
                binding.bioIndicatrice.visibility = View.GONE
                binding.notBioIndicatrice.visibility = View.VISIBLE
                binding.indicatorsTitle.visibility = View.GONE
            }

            // The image source is chosen in order: imageUrl, then localImage, then the default
            // vegetal drawable.
            if (plant.imageUrl.isNullOrEmpty()){
                if (plant.localImage.isNullOrEmpty()){
                    Glide.with(binding.root)
                            .load(R.drawable.vegetal)
                            .into(binding.plantImage)
                } else {
                    Glide.with(binding.root)
                            .load(plant.localImage)
                            .into(binding.plantImage)
                }
            } else {
                Glide.with(binding.root)
                        .load(plant.imageUrl)
                        .into(binding.plantImage)
            }

            // Click listener
            binding.btnIdentify.setOnClickListener { listener?.onIdentifyPlant(snapshot) }
            // onPlantInfo receives the converted DiagnosticPlant, including any plantId or
            // isIndicator set above. The other buttons pass the raw snapshot instead.
            binding.btnInfo.setOnClickListener { listener?.onPlantInfo(plant) }

            binding.btnChangeCoef.setOnClickListener { listener?.onChangeCoef(snapshot) }
            binding.btnDelete.setOnClickListener { listener?.onRemovePlant(snapshot) }
        }
    }
}
