/*
 * Shows one parcel's details and the list of its soil diagnostics. The parcel reference comes from
 * the activity-scoped ParcelVM. It drives two Firestore listeners: a diagnostics query fed to
 * DiagnosticAdapter, and a snapshot listener on the parcel document that fills the header. Both
 * are attached in onStart and detached in onStop. Before navigating to the diagnostic screen,
 * adding or selecting a diagnostic writes the chosen references into the shared DiagnosticVM.
 */
package com.nornemex.soildiag.parcel

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.ParcelDetailBinding
import com.nornemex.soildiag.diagnostic.Diagnostic
import com.nornemex.soildiag.diagnostic.DiagnosticAdapter
import com.nornemex.soildiag.diagnostic.DiagnosticVM
import com.nornemex.soildiag.util.DIAGNOSTIC_MODEL_VERSION
import com.nornemex.soildiag.util.navigateSafe

/**
 * The fragment is its own listener for parcel document snapshots and for the adapter's select and
 * remove callbacks.
 */
class ParcelDetail : Fragment(), EventListener<DocumentSnapshot>, DiagnosticAdapter.OnDiagnosticListener {
    private val mModel by activityViewModels<DiagnosticVM>() // To write datas to Diagnostic
    private val mParcelVM by activityViewModels<ParcelVM>() // To read datas from Parcel
    /**
     * Built in onCreateView, and only when the parcel reference is already set.
     */
    private lateinit var mDiagnosticAdapter: DiagnosticAdapter
    private lateinit var firestore: FirebaseFirestore
    /**
     * Holds the parcel document listener while the fragment is started, and is null otherwise.
     */
    private var mParcelRegistration: ListenerRegistration? = null

    // Views
    lateinit var mBinding: ParcelDetailBinding
    /**
     * Latest parcel snapshot. The delete action uses it, so deleting does nothing until the first
     * event arrives.
     */
    private var mParcelSnapshot: DocumentSnapshot? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mBinding = ParcelDetailBinding.inflate(layoutInflater)
        firestore = Firebase.firestore

        // Listen for list of diagnostics to update
        // RecyclerViewer
        val parcelRef = mParcelVM.parcelRef.value
        if (parcelRef != null) {
            // Restricts results to this parcel's diagnostics whose model version is not newer than
            // the one this app understands.
            var query = firestore.collection("diagnostics")
                .whereEqualTo("parcelId", parcelRef.id)
                .whereLessThanOrEqualTo("version", DIAGNOSTIC_MODEL_VERSION)
            // Sorts by version first, so every diagnostic of a newer model version comes before
            // older-version ones, and then by date from newest to oldest within each version.
            query = query.orderBy("version", Query.Direction.DESCENDING)
                .orderBy("date", Query.Direction.DESCENDING)
            mDiagnosticAdapter = object : DiagnosticAdapter(query, this@ParcelDetail) {
                // Runs after the adapter's data changes. It swaps between the list and the empty
                // placeholder, so a parcel with zero diagnostics shows the placeholder instead of
                // a blank list.
                override fun onDataChanged() {
                    if (itemCount == 0) {
                        mBinding.listView.visibility = View.GONE
                        mBinding.viewEmptyDiagnostics.visibility = View.VISIBLE
                    } else {
                        mBinding.listView.visibility = View.VISIBLE
                        mBinding.viewEmptyDiagnostics.visibility = View.GONE
                    }
                }
            }
            mBinding.recyclerDiagnostics.layoutManager = LinearLayoutManager(context)
            mBinding.recyclerDiagnostics.adapter = mDiagnosticAdapter
        }
        mBinding.editButton.setOnClickListener { onEditParcelClicked() }
        mBinding.deleteButton.setOnClickListener { onDeleteParcelClicked() }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Using activity's fab click command to select new soil diagnostic
        val activity = activity as MainActivity?
        activity?.fab?.show()
        // The activity's shared floating button is rebound here, so on this screen it starts a new
        // diagnostic.
        activity?.fab?.setOnClickListener { onAddDiagnosticClicked() }
    }

    /**
     * On an error, this only logs, and the header keeps whatever it last showed.
     */
    override fun onEvent(snapshot: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        // Handle error
        if (error != null) {
            Log.w(TAG, "parcel:onEvent", error)
            return
        }

        // Handle new data
        if (snapshot != null) {
            // The snapshot is stored even when it cannot be mapped to a Parcel, and toObject
            // yields null for a document that does not exist.
            mParcelSnapshot = snapshot
            val parcel = snapshot.toObject(Parcel::class.java)
            if (parcel != null) {
                onParcelLoaded(parcel)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mDiagnosticAdapter.startListening()
        // Listen for parcel info modifications
        mParcelRegistration = mParcelVM.parcelRef.value?.addSnapshotListener(this)
    }

    override fun onStop() {
        super.onStop()
        mDiagnosticAdapter.stopListening()

        // Stop listening to parcel modifications
        if (mParcelRegistration != null) {
            mParcelRegistration!!.remove()
            mParcelRegistration = null
        }
    }

    private fun onParcelLoaded(parcel: Parcel) {
        mBinding.parcelName.text = parcel.name
        mBinding.parcelType.text = parcel.type
        // Two decimals, followed by the unit string. For example, a surface of 1.5 becomes "1.50"
        // plus the unit, with the decimal separator taken from the default locale.
        mBinding.parcelSurface.text = "%.2f %s".format(
            parcel.haSurface,
            getString(R.string.surface_unit_ha)
        )
    }

    private fun onEditParcelClicked() {
        navigateSafe(this, R.id.action_parcelDetail_to_parcelDialog)
    }

    private fun onDeleteParcelClicked() {
        val context = context
        if (context != null && mParcelSnapshot != null) {
            Parcel.removeDialog(context, mParcelSnapshot!!) {
                // The dialog reports true when the parcel was removed. In that case, this leaves
                // the detail screen because the parcel is gone.
                if (it) findNavController().popBackStack()
            }
        }
    }

    private fun onAddDiagnosticClicked() {
        // Set diagnostic VM data
        mModel.diagnosticRef.value = null
        mModel.parcelRef.value = mParcelVM.parcelRef.value
        navigateSafe(this, R.id.action_parcelDetail_to_diagnostic)
    }

    override fun onDiagnosticSelected(diagSnap: DocumentSnapshot) {
        // Set diagnostic VM data
        mModel.diagnosticRef.value = diagSnap.reference
        mModel.parcelRef.value = mParcelVM.parcelRef.value
        navigateSafe(this, R.id.action_parcelDetail_to_diagnostic)
    }

    override fun onRemoveDiagnostic(diagSnap: DocumentSnapshot) {
        // The dialog's result is ignored here.
        context?.let { Diagnostic.removeDialog(it, diagSnap) {} }
    }

    companion object {
        private const val TAG = "ParcelDetail"
        @JvmStatic
        fun newInstance(): ParcelDetail {
            return ParcelDetail()
        }
    }
}
