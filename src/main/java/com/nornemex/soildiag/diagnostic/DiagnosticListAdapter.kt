/*
 * Builds one row per diagnostic document delivered by FirestoreExpandableListAdapter. Each row
 * shows the date, the parcel name when one can be loaded, and the indicator-to-total plant count.
 * Row clicks go to the OnDiagnosticListener given at construction. The class is open so that
 * DiagnosticList can override onDataChanged and onError.
 */
package com.nornemex.soildiag.diagnostic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.DiagnosticItemBinding
import com.nornemex.soildiag.parcel.Parcel
import com.nornemex.soildiag.util.FirestoreExpandableListAdapter
import com.nornemex.soildiag.util.dateFormatter

/**
 * This class extends [FirestoreExpandableListAdapter], binding a view
 * for every diagnostic returned by the query.
 *
 */
open class DiagnosticListAdapter(query: Query, private val listener: OnDiagnosticListener) :
    FirestoreExpandableListAdapter(query) {
    override fun bind(parent: ViewGroup?, documentSnapshot: DocumentSnapshot?): View? {
        // A fresh binding is inflated on every call; no earlier row view is reused.
        val binding = DiagnosticItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        // A null snapshot, or one that does not map to Diagnostic, yields the inflated row with
        // its layout defaults and no click handler.
        val diagnostic = documentSnapshot?.toObject(Diagnostic::class.java) ?: return binding.root
        binding.root.setTag(R.id.isExpanded, false)
        binding.diagnosticDate.text = dateFormatter().format(diagnostic.date.toDate())
        val id = diagnostic.parcelId
        // Parcel.get answers through a callback, so the name and location icon are filled in
        // afterwards. They become visible only when the load succeeds, and otherwise keep their
        // layout visibility.
        if (!id.isNullOrEmpty()) Parcel.get(id) { success, parcel ->
            if (success) {
                // Display parcel name
                binding.parcelName.text = parcel?.name
                binding.iconLocation.visibility = View.VISIBLE
                binding.parcelName.visibility = View.VISIBLE
            }
        }
        // Shows indicator plants over total plants, e.g. numIndicatorPlants 3 and totalPlants 10
        // give "3/10".
        binding.numPlants.text = String.format("%d/%d", diagnostic.numIndicatorPlants, diagnostic.totalPlants)
        binding.root.setOnClickListener {
            // Hands back the snapshot this row was bound with.
            listener.onDiagnosticSelected(documentSnapshot!!)
        }
        return binding.root
    }
    /**
     * Every activity/fragment using this adapter needs to implement the
     * OnDiagnosticListener interface to handle the doc clicks.
     */
    interface OnDiagnosticListener {
        fun onDiagnosticSelected(diagSnap: DocumentSnapshot)
    }

}
