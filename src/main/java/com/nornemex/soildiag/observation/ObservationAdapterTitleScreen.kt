package com.nornemex.soildiag.observation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.ObservationItemBinding
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.indicatorPlant.IndicatorListAdapter
import com.nornemex.soildiag.indicatorPlant.InjectorUtils
import com.nornemex.soildiag.util.FirestoreAdapter
import com.nornemex.soildiag.util.dateFormatter

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/***
 * Extension ( ajout de fonction avec open class ) de FirestoreAdapter<ViewHolder>, pour lister toutes les plantes
 * mis par l'utilisateur et contient toutes les données qui va afficher comme le date, nom scientifique,nom commun...
 */
/**
 * @param query           Firebase firestore database information
 * @param listener        Listener to capture the phone user interaction
 */
open class ObservationAdapterTitleScreen(
        val context: Context,
        query: Query,
        private val clickForSelect: Boolean = false,
        private val listener: OnObservationListener,
        private val indicatorListener: IndicatorListAdapter.OnIndicatorListener
) : FirestoreAdapter<ObservationAdapterTitleScreen.ViewHolder>(query) {
    /**
     * Interface to implement to capture the Observation List Interaction
     */
    interface OnObservationListener {
        // Identify button is clicked
        fun onIdentifyPlant(obsSnap: DocumentSnapshot) {}
        // Plant info button is clicked
        fun onPlantInfo(diagPlant: DiagnosticPlant) {}
        // Observation is selected as a plant result
        fun onObservationSelected(obsSnap: DocumentSnapshot, diagPlant: DiagnosticPlant) {}
        // The delete button is pressed
        fun onRemoveObservation(obsSnap: DocumentSnapshot) {}
    }

    /**
     * Variable d'instance(element propre à une instance de la classe)
     */

    private var mPreviousExpandedItem: View? = null


    /***
     * Override Method from RecyclerView.Adapter
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding = ObservationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The adapter is passed in so that every holder shares one mPreviousExpandedItem, which
        // keeps at most one row expanded.
        return ViewHolder(context, clickForSelect, this, viewBinding)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getSnapshot(position), listener, indicatorListener)
    }

    /***
     * Classe Interne ViewHolder : elle permet de ressortir les informations enregistrées sur chaque items
     */

    class ViewHolder(
            val context: Context,
            private val clickForSelect: Boolean = false,
            private val adapter: ObservationAdapterTitleScreen,
            val binding: ObservationItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(snapshot: DocumentSnapshot,
                 listener: OnObservationListener?,
                 indicatorListener: IndicatorListAdapter.OnIndicatorListener
        ) {
            // Convert the Observation Snapshot as a Observation object
            val observation = snapshot.toObject(Observation::class.java) ?: return

            val diagPlant = observation.plant
            // Holders are recycled, so the row is collapsed on every bind. The click handler
            // casts this tag to a non-null Boolean and relies on it being set here.
            binding.root.setTag(R.id.isExpanded, false)
            binding.details.setVisibility(View.GONE)
            binding.root.setActivated(false)
            // date
            val date = observation.date
            binding.observationDate.text = dateFormatter().format(date.toDate())

            // name
            if (diagPlant.scientificNameWithoutAuthor.isNullOrEmpty()) {
                // A missing or empty scientific name means the plant is not identified yet. The
                // name fields are cleared so a recycled row does not keep the previous plant's
                // names.
                binding.btnIdentify.setVisibility(View.VISIBLE)
                binding.scientificName.text = ""
                binding.plantAuthorship.text = ""
                binding.commonName.text = ""
            } else {
                binding.btnIdentify.setVisibility(View.GONE)
                binding.scientificName.text = diagPlant.scientificNameWithoutAuthor
                binding.plantAuthorship.text = diagPlant.scientificNameAuthorship
                binding.commonName.text = diagPlant.commonName
            }

            // A null isIndicator means the flag was never resolved. It is looked up in the local
            // repository by scientific name. If no plant matches, it stays null.
            if (diagPlant.isIndicator == null) {
                val repository = InjectorUtils.getIndicatorPlantRepository(context)
                diagPlant.scientificNameWithoutAuthor?.let {
                    val indicatorPlant = repository.getPlant(it)
                    if (indicatorPlant != null) {
                        diagPlant.isIndicator = indicatorPlant.isIndicator
                        diagPlant.plantId = indicatorPlant.id
                        GlobalScope.launch {
                            // The lookup result is written to the observation document as
                            // "plant.plantId" and "plant.isIndicator". The row is drawn from the
                            // in-memory values set just above.
                            snapshot.reference.update(
                                    mapOf("plant.plantId" to diagPlant.plantId,
                                            "plant.isIndicator" to diagPlant.isIndicator))
                        }
                    }
                }
            }
            // Only an explicit true shows the indicator badge. Both false and an unresolved null
            // show the non-indicator one.
            if (diagPlant.isIndicator == true) {
                binding.notBioIndicatrice.setVisibility(View.GONE)
                binding.bioIndicatrice.setVisibility(View.VISIBLE)
                binding.indicatorsTitle.setVisibility(View.GONE)

            } else {
                binding.bioIndicatrice.setVisibility(View.GONE)
                binding.notBioIndicatrice.setVisibility(View.VISIBLE)
                binding.indicatorsTitle.setVisibility(View.GONE)
            }

            // Photo
            when {
                // Image priority: the remote URL first, then the local file, then the default
                // vegetal drawable.
                diagPlant.imageUrl.isNullOrEmpty() -> {
                    if (diagPlant.localImage.isNullOrEmpty()) {
                        Glide.with(binding.root)
                                .load(R.drawable.vegetal)
                                .into(binding.plantImage)


                    } else {
                        Glide.with(binding.root)
                                .load(diagPlant.localImage)
                                .into(binding.plantImage)

                    }
                }
                else -> {
                    Glide.with(binding.root)
                            .load(diagPlant.imageUrl)
                            .into(binding.plantImage)

                }
            }
            // buttons
            binding.btnInfo.isEnabled = !diagPlant.plantId.isNullOrEmpty()


            // set listener
            binding.btnIdentify.setOnClickListener {
                listener?.onIdentifyPlant(snapshot)
            }

            binding.btnInfo.setOnClickListener {
                listener?.onPlantInfo(diagPlant)
            }

            binding.btnDelete.setOnClickListener {
                // The shared expanded reference is cleared before the row is removed, so the
                // adapter no longer points at this row's view.
                adapter.mPreviousExpandedItem = null
                listener?.onRemoveObservation(snapshot)
            }

            // Click on the view selects the observation, only in selector mode.
            // Otherwise, toggles the bottom plant panel.
            binding.root.setOnClickListener {
                if (clickForSelect) {
                    listener?.onObservationSelected(snapshot, diagPlant)
                } else {
                    // toggle visibility of the details layout
                    val isExpanded = binding.root.getTag(R.id.isExpanded) as Boolean
                    binding.root.setTag(R.id.isExpanded, !isExpanded)
                    if (!isExpanded) {
                        binding.details.setVisibility(View.VISIBLE)

                        // Expanding a different row collapses the previously expanded one and
                        // clears its flag, so only one row is open at a time.
                        if (adapter.mPreviousExpandedItem != null &&
                                adapter.mPreviousExpandedItem != binding.root) {
                            val prevDetails = adapter.mPreviousExpandedItem!!.findViewById<ConstraintLayout>(R.id.details)
                            // The stored view may lack a details layout. The collapse is skipped
                            // in that case, but the flag is still reset.
                            if (prevDetails != null) {
                                prevDetails.setVisibility(View.GONE)
                            }
                            adapter.mPreviousExpandedItem!!.setTag(R.id.isExpanded, false)
                            adapter.mPreviousExpandedItem!!.setActivated(false)
                        }

                        adapter.mPreviousExpandedItem = binding.root
                    } else {
                        binding.details.setVisibility(View.GONE)
                        // Collapsing the current row leaves no row expanded.
                        adapter.mPreviousExpandedItem = null
                    }

                    // The activated state follows the new expanded value, so the row's appearance
                    // reflects whether it is open.
                    binding.root.setActivated(!isExpanded)
                }
            }


        }

    }

}
