/*
 * Groups Firestore documents by their name field into an expandable list, where each group's
 * children come from the parcels subcollections of the documents in that group. groupBy rebuilds
 * groupList and snapGroupBy for each query snapshot and starts one asynchronous fetch per
 * document; when a fetch finishes it appends to its group's list and calls onGroupChanged with
 * that group's index. bind turns one child snapshot into a parcel row whose clicks go to the
 * OnParcelListener.
 */
package com.nornemex.soildiag.parcel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.ParcelItemBinding
import com.nornemex.soildiag.util.FirestoreExpandableListAdapter

open class ParcelListExpandableAdapter(query: Query,
                                       val context: Context,
                                       private val listener: OnParcelListener) : FirestoreExpandableListAdapter(query) {

    override fun groupBy(documentSnapshots: QuerySnapshot) {

        groupList.clear()
        snapGroupBy.clear()
        for (documentSnap in documentSnapshots) {

            // Documents with no name field are skipped and get no group.
            val name = (documentSnap.data["name"] ?: continue) as String

            // Documents sharing a name share one group: two documents named "North" give one group
            // at index 0, both fetches append up to 50 children each to its list, and
            // onGroupChanged(0) fires twice.
            if (!groupList.contains(name)) {
                groupList.add(name)
                snapGroupBy[name] = ArrayList<DocumentSnapshot>()
            }

            // Captured so the callback can check whether this list is still the one stored under
            // the name.
            val children = snapGroupBy[name]
            val query = documentSnap.reference.collection("parcels").limit(50)
            query.get().addOnCompleteListener { task ->
                // Results of a snapshot whose groups have been rebuilt since are dropped.
                if (task.isSuccessful && snapGroupBy[name] === children) {
                    for (document in task.result) {

                        val tmpList = snapGroupBy[name] as ArrayList<DocumentSnapshot>?
                        if (tmpList != null) {
                            tmpList.add(document)
                        }
                    }
                    // This passes the index of the group that was filled.
                    onGroupChanged(groupList.indexOf(name))
                }
            }
        }
    }

    override fun bind(parent: ViewGroup?, documentSnapshot: DocumentSnapshot?): View {
        val binding = ParcelItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        // If the snapshot is null or cannot be mapped to a Parcel, the inflated row is returned
        // unfilled and with no click listener.
        val parcel: Parcel = documentSnapshot?.toObject(Parcel::class.java) ?: return binding.root
        with(binding) {
            parcelName.text = parcel.name
            parcelType.text = parcel.type
            // The surface text is formatted through the hectare_value string resource, with
            // haSurface as its argument.
            parcelSurface.text = context.getString(R.string.hectare_value, parcel.haSurface)
            root.setOnClickListener {
                listener.onParcelSelected(documentSnapshot)
            }
        }
        return binding.root
    }

    // Called after the children of a group have been loaded.
    open fun onGroupChanged(groupPosition: Int) {
    }

    /**
     * Listener for the parcel selected and removed events.
     */
    interface OnParcelListener {
        fun onParcelSelected(parcelSnap: DocumentSnapshot?)
        fun onParcelRemoved(parcelSnap: DocumentSnapshot?)
    }
}
