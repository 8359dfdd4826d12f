package com.nornemex.soildiag.util

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

/**
 * RecyclerView adapter over the documents of a Firestore query: one row per document, in the
 * query's order. The rows follow the query's snapshot listener between startListening and
 * stopListening; a null query shows no rows.
 */
abstract class FirestoreAdapter<VH : RecyclerView.ViewHolder>(private val query: Query?) :
    RecyclerView.Adapter<VH>() {

    private var registration: ListenerRegistration? = null

    protected val snapshots = ArrayList<DocumentSnapshot>()

    fun startListening() {
        if (query != null && registration == null) {
            registration = query.addSnapshotListener { value, error ->
                if (error != null) {
                    onError(error)
                    return@addSnapshotListener
                }
                snapshots.clear()
                value?.let { snapshots.addAll(it.documents) }
                notifyDataSetChanged()
                onDataChanged()
            }
        }
    }

    fun stopListening() {
        registration?.remove()
        registration = null
    }

    override fun getItemCount(): Int = snapshots.size

    fun getSnapshot(index: Int): DocumentSnapshot = snapshots[index]

    /** Called after each new result has been applied to the rows. */
    open fun onDataChanged() {}

    open fun onError(e: FirebaseFirestoreException) {
        Log.w("FirestoreAdapter", "onError", e)
    }
}
