/*
 * Lists diagnostic documents from a Firestore query and also looks up each diagnostic's parcel,
 * showing its name when the lookup succeeds. The base adapter supplies snapshots by position. The
 * holder binds the date and plant count, hides the parcel views and tags the name view with the
 * parcel id. It then starts an asynchronous Parcel.get whose callback reveals the name only if
 * that tag still matches. Rows offer selection only, with no delete action.
 */
package com.nornemex.soildiag.diagnostic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.nornemex.soildiag.databinding.DiagnosticItemBinding
import com.nornemex.soildiag.parcel.Parcel
import com.nornemex.soildiag.util.FirestoreAdapter
import com.nornemex.soildiag.util.dateFormatter

class DiagnosticAdapterTitleScreen(
        query: Query,
        private val listener: OnDiagnosticListener)

    : FirestoreAdapter<DiagnosticAdapterTitleScreen.ViewHolder>(query) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DiagnosticItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getSnapshot(position), listener)
    }

    class ViewHolder(private val binding: DiagnosticItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(snapshot: DocumentSnapshot, listener: OnDiagnosticListener?) {

            val diagnostic = snapshot.toObject(Diagnostic::class.java)
            // Returning here skips the reset and the tag update below, so a recycled row keeps the
            // previous diagnostic's parcel and click listener.
            if (diagnostic == null) {
                return
            }

            // Fill in views
            binding.diagnosticDate.text = dateFormatter().format(diagnostic.date.toDate())
            binding.numPlants.text = String.format("%d/%d", diagnostic.numIndicatorPlants, diagnostic.totalPlants)

            // A recycled row shows no parcel until this diagnostic's lookup succeeds
            binding.iconLocation.visibility = View.GONE
            binding.parcelName.visibility = View.GONE
            var parcelId = diagnostic.parcelId
            // The id stored as the tag lets a late callback tell whether this holder has since
            // been rebound. If a lookup for parcel A finishes after the row was rebound to B, it
            // sees tag B and changes nothing.
            binding.parcelName.tag = parcelId
            // Only a non-empty parcelId triggers a lookup; otherwise the parcel views stay hidden.
            if (parcelId != null && !parcelId.isEmpty()) {
                // The parcel views are changed only inside the callback, and only when it reports
                // success for the parcel the row is still bound to.
                Parcel.get(parcelId) { success, parcel ->
                    if (success && binding.parcelName.tag == parcelId) {
                        binding.parcelName.text = parcel?.name
                        binding.iconLocation.visibility = View.VISIBLE
                        binding.parcelName.visibility = View.VISIBLE
                    }
                }
            }

            binding.root.setOnClickListener {listener?.onDiagnosticSelected(snapshot) }

        }

    }

    interface OnDiagnosticListener {

        fun onDiagnosticSelected(diagSnap: DocumentSnapshot)
    }
}
