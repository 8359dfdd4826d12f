package com.nornemex.soildiag.util

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * ExpandableListView adapter over the documents of a Firestore query, grouped under headers by
 * groupBy. Each new result of the query's snapshot listener (between startListening and
 * stopListening) is grouped again; the child rows come from bind.
 */
abstract class FirestoreExpandableListAdapter(private val query: Query) : BaseExpandableListAdapter() {

    private var registration: ListenerRegistration? = null

    /** Group headers, in display order. */
    protected val groupList: MutableList<String> = ArrayList()

    /** The documents of each group header, in display order. */
    protected val snapGroupBy: MutableMap<String, MutableList<DocumentSnapshot>> = HashMap()

    /** Builds the row of one document. */
    abstract fun bind(parent: ViewGroup?, documentSnapshot: DocumentSnapshot?): View?

    /**
     * Groups the documents by the month of their "date" field (e.g. "March 2024"), in the query's
     * order; documents without a date go under an empty header.
     */
    open fun groupBy(documentSnapshots: QuerySnapshot) {
        groupList.clear()
        snapGroupBy.clear()
        val monthFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        for (documentSnap in documentSnapshots) {
            val group = documentSnap.getTimestamp("date")?.let { monthFormat.format(it.toDate()) } ?: ""
            if (!groupList.contains(group)) {
                groupList.add(group)
                snapGroupBy[group] = ArrayList()
            }
            snapGroupBy[group]!!.add(documentSnap)
        }
    }

    fun startListening() {
        if (registration == null) {
            registration = query.addSnapshotListener { value, error ->
                if (error != null) {
                    onError(error)
                    return@addSnapshotListener
                }
                value?.let { groupBy(it) }
                notifyDataSetChanged()
                onDataChanged()
            }
        }
    }

    fun stopListening() {
        registration?.remove()
        registration = null
    }

    /** Called after each new result has been grouped. */
    open fun onDataChanged() {}

    open fun onError(e: FirebaseFirestoreException) {
        Log.w("FirestoreExpandableList", "onError", e)
    }

    override fun getGroupCount(): Int = groupList.size

    override fun getChildrenCount(groupPosition: Int): Int = snapGroupBy[groupList[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int): String = groupList[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): DocumentSnapshot =
        snapGroupBy[groupList[groupPosition]]!![childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(parent?.context)
            .inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        // the framework's simple_expandable_list_item_1 is one TextView
        (view as TextView).text = getGroup(groupPosition)
        return view
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?
    ): View? = bind(parent, getChild(groupPosition, childPosition))

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
