/*
 * Dialog that lists the signed-in user's observations for the current model version, newest first,
 * through an `ObservationAdapterTitleScreen`. Picking an observation puts its plant into the
 * activity-scoped `PlantIdentificationVM` and clears `plantSelected`. It then posts the
 * observation id as a fragment result under the key "ObservationSelectDialog" and dismisses. The
 * adapter listens to Firestore only between `onStart` and `onStop`.
 */
package com.nornemex.soildiag.observation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.ObservationSelectDialogBinding
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.indicatorPlant.IndicatorListAdapter
import com.nornemex.soildiag.indicatorPlant.PlantIndicator
import com.nornemex.soildiag.plantIdentification.PlantIdentificationVM
import com.nornemex.soildiag.util.OBSERVATION_MODEL_VERSION
import com.nornemex.soildiag.util.displaySnackbar

class ObservationSelectDialog : DialogFragment(),
    ObservationAdapterTitleScreen.OnObservationListener, IndicatorListAdapter.OnIndicatorListener {

    companion object {
        @JvmStatic
        fun newInstance() =
            ObservationSelectDialog()
    }

    /**
     * Set in `onCreateView`; the adapter's `onError` reads it, so errors must not arrive before
     * the view exists.
     */
    private lateinit var mBinding: ObservationSelectDialogBinding

    /**
     * Stays null if no context was available in `onCreateView`, which is why start and stop use
     * safe calls.
     */
    var adapter: ObservationAdapterTitleScreen? = null
    /**
     * Scoped to the host activity, so other fragments of that activity see the values set here.
     */
    private val mPlantModel: PlantIdentificationVM by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mBinding = ObservationSelectDialogBinding.inflate(layoutInflater, container, false)
        val root = mBinding.root

        val query: Query = Firebase.firestore.collection("observations")
            .whereEqualTo("version",
                OBSERVATION_MODEL_VERSION)

        // Keeps only the current user's documents; ordering by `date` descending puts the latest
        // observation first.
        val userQuery: Query = query
            .whereEqualTo("userId", FirebaseAuth.getInstance().currentUser?.uid)
            .orderBy("date", Query.Direction.DESCENDING)

        context?.let {
            // Anonymous subclass: data changes need no extra handling here, and listener errors
            // become a snackbar on the dialog's root.
            adapter = object : ObservationAdapterTitleScreen(
                it,
                userQuery,
                true,
                this,
                this
            ) {
                override fun onDataChanged() {}

                override fun onError(e: FirebaseFirestoreException) {
                    displaySnackbar(
                        getString(R.string.firebaseError),
                        mBinding.root
                    )
                }
            }

            mBinding.recyclerObs.layoutManager = LinearLayoutManager(it)
            mBinding.recyclerObs.adapter = adapter
        }
        // Cancelling dismisses without posting a fragment result or touching the view model.
        mBinding.btnCancel.setOnClickListener { dismiss() }
        return root
    }

    override fun onStart() {
        super.onStart()
        // Paired with `stopListening` in `onStop`, so the Firestore listener runs only while the
        // dialog is visible.
        adapter?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapter?.stopListening()
    }

    /**
     * Indicator selections are ignored in this dialog.
     */
    override fun onIndicatorSelected(item: PlantIndicator) {
    }

    override fun onObservationSelected(obsSnap: DocumentSnapshot, diagPlant: DiagnosticPlant) {
        // The view model is updated before the result is posted, so a result listener reading it
        // already finds the chosen plant.
        mPlantModel.resultSelected.value = diagPlant
        mPlantModel.plantSelected.value = null
        // The result goes to the activity's fragment manager; with no activity attached, no result
        // is sent, but the dialog is still dismissed.
        activity?.supportFragmentManager
            ?.setFragmentResult("ObservationSelectDialog", bundleOf("obsId" to obsSnap.id))
        dismiss()
    }
}
