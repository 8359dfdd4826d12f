/*
 * Feeds a RecyclerView from a Firestore query through FirestoreAdapter and can put one "no parcel"
 * row on top. View type 0 is that row and type 1 is a parcel row. When showNoPlot is set,
 * positions are shifted by one before snapshots are looked up. Row clicks go to OnParcelListener
 * with the row's snapshot, or with null for the no-parcel row.
 */
package com.nornemex.soildiag.parcel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.NoParcelItemBinding
import com.nornemex.soildiag.databinding.ParcelItemBinding
import com.nornemex.soildiag.util.FirestoreAdapter

open class ParcelAdapter(private val context: Context, query: Query?, private val listener: OnParcelListener, private val showNoPlot: Boolean) : FirestoreAdapter<RecyclerView.ViewHolder>(query) {

    interface OnParcelListener {
        /**
         * A null snapshot means the user picked the "no parcel" row.
         */
        fun onParcelSelected(parcelSnap: DocumentSnapshot?)
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 becomes type 0, and only when showNoPlot is set; all other rows are type
        // 1.
        return if (showNoPlot && position == 0) 0 else 1

    }

    override fun getItemCount(): Int {
        // With showNoPlot, the "no parcel" row comes on top of the parcel rows.
        return if (showNoPlot) super.getItemCount() + 1 else super.getItemCount()
    }
    class ParcelViewHolder(private val binding: ParcelItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, snapshot: DocumentSnapshot, listener: OnParcelListener?) {
            // If the snapshot does not map to a Parcel, bind returns before setting texts or a
            // click listener.
            val parcel = snapshot.toObject(Parcel::class.java)
            parcel?.let {
                binding.parcelName.text = parcel.name
                binding.parcelType.text = parcel.type
                binding.parcelSurface.text = context.getString(R.string.hectare_value, parcel.haSurface)
            } ?: return
            binding.root.setOnClickListener { listener?.onParcelSelected(snapshot) }
        }
    }

    class NoParcelViewHolder(private val binding: NoParcelItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(listener: OnParcelListener?) {
            binding.root.setOnClickListener { listener?.onParcelSelected(null) }
        }
    }

    /**
     * Views are inflated with attachToRoot false because the RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                NoParcelViewHolder(NoParcelItemBinding.inflate(inflater, parent, false))
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                ParcelViewHolder(ParcelItemBinding.inflate(inflater, parent, false))
            }
        }
    }

    /**
     * For example, with showNoPlot and three parcels there are four rows, and position 2 binds
     * snapshot 1. Without showNoPlot, position 2 binds snapshot 2.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                (holder as NoParcelViewHolder).bind(listener)
            }
            1 -> {
                (holder as ParcelViewHolder).bind(context, getSnapshot(if (showNoPlot) position - 1 else position), listener)
            }
        }
    }
}
