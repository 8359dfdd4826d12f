/*
 * Builds one expandable row view for each Firestore observation document that the base adapter
 * hands to `bind`, which delegates to `bindWithListener`. The row shows the observation's date,
 * the plant's scientific and common names, an indicator or non-indicator badge and an image, and
 * it wires its buttons to `OnObservationListener`. When a stored plant has no indicator flag, the
 * flag is looked up in the local indicator repository and written back to the document in the
 * background. All rows share `mPreviousExpandedItem`, so expanding one row collapses the row
 * clicked before it.
 */
package com.nornemex.soildiag.observation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.ObservationItemBinding
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.indicatorPlant.IndicatorListAdapter
import com.nornemex.soildiag.indicatorPlant.InjectorUtils
import com.nornemex.soildiag.util.FirestoreExpandableListAdapter
import com.nornemex.soildiag.util.dateFormatter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class ObservationListAdapter(
    query: Query,
    val context: Context,
    private val listener: OnObservationListener,
    private val indicatorListener: IndicatorListAdapter.OnIndicatorListener
) : FirestoreExpandableListAdapter(query) {

    /**
     * Root of the row clicked last, or null before the first click; each row's click handler reads
     * it to collapse that row and then replaces it.
     */
    private var mPreviousExpandedItem: View? = null

    override fun bind(parent: ViewGroup?, documentSnapshot: DocumentSnapshot?): View {
        return bindWithListener(parent, documentSnapshot, indicatorListener)
    }

    private fun bindWithListener(
        parent: ViewGroup?,
        documentSnapshot: DocumentSnapshot?,
        indicatorListener: IndicatorListAdapter.OnIndicatorListener
    ): View {
        val itemObservation = documentSnapshot?.toObject(Observation::class.java)
        val inflater = parent?.context?.let { LayoutInflater.from(it) }
        // `parent` must be non-null: with a null parent the inflater is null and `!!` throws.
        val itemBinding = ObservationItemBinding.inflate(inflater!!, parent, false)

        // The click handler casts this tag to Boolean, so it has to be set before any click can
        // happen.
        itemBinding.root.setTag(R.id.isExpanded, false)

        itemObservation?.let { observation ->
            val diagnosticPlant = observation.plant
            val date = observation.date
            itemBinding.observationDate.text = dateFormatter().format(date.toDate())
            // With no scientific name, the identify button is offered and the name fields are
            // blanked instead of filled.
            if (diagnosticPlant.scientificNameWithoutAuthor.isNullOrEmpty()) {
                itemBinding.btnIdentify.visibility = View.VISIBLE
                itemBinding.scientificName.text = ""
                itemBinding.plantAuthorship.text = ""
            } else {
                itemBinding.btnIdentify.visibility = View.GONE
                itemBinding.scientificName.text = diagnosticPlant.scientificNameWithoutAuthor
                itemBinding.plantAuthorship.text = diagnosticPlant.scientificNameAuthorship
                itemBinding.commonName.text = diagnosticPlant.commonName
            }

            // Fill in the indicator flag from the local repository and store it back in Firestore
            if (diagnosticPlant.isIndicator == null) {
                val indicatorPlantRepository =
                    InjectorUtils.getIndicatorPlantRepository(context)
                diagnosticPlant.scientificNameWithoutAuthor?.let { nameNoAuthor ->
                    indicatorPlantRepository.getPlant(nameNoAuthor)?.let { indicatorPlant ->
                        diagnosticPlant.isIndicator = indicatorPlant.isIndicator
                        diagnosticPlant.plantId = indicatorPlant.id
                        // Writing plant.plantId and plant.isIndicator back means later binds of this
                        // document skip the local lookup.
                        GlobalScope.launch {
                            // Dotted field paths update only those two nested fields of `plant`
                            // and leave its other fields as they are; nothing waits for the update
                            // to finish.
                            documentSnapshot?.reference
                                ?.update(mapOf(
                                    "plant.plantId" to diagnosticPlant.plantId,
                                    "plant.isIndicator" to diagnosticPlant.isIndicator ))
                        }
                    }
                }
            }
            // Only `true` shows the indicator badge; both `false` and `null` show the
            // non-indicator one.
            if (diagnosticPlant.isIndicator == true) {
                itemBinding.notBioIndicatrice.visibility = View.GONE
                itemBinding.bioIndicatrice.visibility = View.VISIBLE
                itemBinding.indicatorsTitle.visibility = View.GONE
            } else {
                itemBinding.bioIndicatrice.visibility = View.GONE
                itemBinding.notBioIndicatrice.visibility = View.VISIBLE
                itemBinding.indicatorsTitle.visibility = View.GONE
            }

            when {
                // Image source priority: the remote URL first, then the local image, then the
                // bundled `vegetal` drawable.
                !diagnosticPlant.imageUrl.isNullOrEmpty() ->
                    Glide.with(itemBinding.root)
                        .load(diagnosticPlant.imageUrl)
                        .into(itemBinding.plantImage)
                !diagnosticPlant.localImage.isNullOrEmpty() ->
                    Glide.with(itemBinding.root)
                        .load(diagnosticPlant.localImage)
                        .into(itemBinding.plantImage)
                else -> Glide.with(itemBinding.root)
                    .load(R.drawable.vegetal)
                    .into(itemBinding.plantImage)
            }

            // Callbacks receive the raw snapshot, so the listener can work with the document's id
            // or reference.
            itemBinding.btnIdentify.setOnClickListener {
                documentSnapshot?.let { obsSnap -> listener.onIdentifyPlant(obsSnap) }
            }
            itemBinding.btnInfo.setOnClickListener {
                listener.onPlantInfo(diagnosticPlant)
            }
            itemBinding.btnDelete.setOnClickListener {
                documentSnapshot?.let { obsSnap -> listener.onRemoveObservation(obsSnap) }
            }
            // Toggle the details of this item and collapse the previously expanded one
            itemBinding.root.setOnClickListener {
                // Trace: on the first click of a collapsed row, the tag goes from false to true,
                // details are shown and the row is activated. On a second click, the tag goes back
                // to false and details are not shown here; they are hidden by the block below.
                val tag = itemBinding.root.getTag(R.id.isExpanded) as Boolean
                itemBinding.root.setTag(R.id.isExpanded, !tag)
                if (!tag) itemBinding.details.visibility = View.VISIBLE
                itemBinding.root.isActivated = !tag

                mPreviousExpandedItem?.let { prevItem ->
                    if (prevItem != itemBinding.root || tag) {
                        prevItem.findViewById<ConstraintLayout>(R.id.details)?.visibility = View.GONE
                        prevItem.setTag(R.id.isExpanded, false)
                        prevItem.isActivated = false
                    }
                }
                // Remembered even when collapsing, so the next click on another row compares
                // against this one.
                mPreviousExpandedItem = itemBinding.root
            }
        }
        return itemBinding.root
    }

    interface OnObservationListener {
        fun onIdentifyPlant(obsSnap: DocumentSnapshot)
        fun onPlantInfo(diagPlant: DiagnosticPlant)
        fun onRemoveObservation(obsSnap: DocumentSnapshot)
    }
}
