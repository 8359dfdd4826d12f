/*
 * Shows diagnostic documents from a Firestore query as list rows, each with a date and a count of
 * indicator plants over total plants. The base adapter supplies the snapshot for each position.
 * onCreateViewHolder inflates a row, and onBindViewHolder passes that snapshot and the listener to
 * the holder. The holder fills the views and hands taps back to the listener as the same snapshot.
 * The parcel icon and name are hidden on every bind.
 */
package com.nornemex.soildiag.diagnostic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.nornemex.soildiag.databinding.DiagnosticItemBinding
import com.nornemex.soildiag.util.FirestoreAdapter
import com.nornemex.soildiag.util.dateFormatter
import java.text.SimpleDateFormat
import java.util.Locale

open class DiagnosticAdapter(
        query: Query,
        private val listener: OnDiagnosticListener)

    : FirestoreAdapter<DiagnosticAdapter.ViewHolder>(query) {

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
            // A snapshot that cannot be converted leaves the row as it was, including any text and
            // click listeners set by an earlier bind of a recycled holder.
            if (diagnostic == null) {
                return
            }

            // Fill in views
            binding.diagnosticDate.text = dateFormatter().format(diagnostic.date.toDate())
            // For example, 3 indicator plants out of 12 shows "3/12".
            binding.numPlants.text = String.format("%d/%d", diagnostic.numIndicatorPlants, diagnostic.totalPlants)

            // Delete hands back the raw snapshot, so the listener can act on the stored document
            // itself.
            binding.btnDelete.setOnClickListener {
                listener?.onRemoveDiagnostic(snapshot)
            }

            binding.iconLocation.visibility = View.GONE
            binding.parcelName.visibility = View.GONE

            binding.root.setOnClickListener {listener?.onDiagnosticSelected(snapshot) }

        }

        companion object {

            val FORMAT_TIME = SimpleDateFormat("HH:mm", Locale.FRANCE)
            val FORMAT_DATE = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
            val FORMAT_DATETIME = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE)
        }

    }

    interface OnDiagnosticListener {

        fun onDiagnosticSelected(diagSnap: DocumentSnapshot)
        fun onRemoveDiagnostic(diagSnap: DocumentSnapshot)
    }
}
