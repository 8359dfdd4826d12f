// Stand-in for firebase-firestore's QuerySnapshot (not served here): the result of a query of the
// in-memory database, in the query's order.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(val query: Query, private val snapshots: List<QueryDocumentSnapshot>) :
    Iterable<QueryDocumentSnapshot> {

    val documents: List<DocumentSnapshot> get() = snapshots

    val isEmpty: Boolean get() = snapshots.isEmpty()

    fun size(): Int = snapshots.size

    fun <T> toObjects(clazz: Class<T>): List<T> = snapshots.map { it.toObject(clazz) }

    override fun iterator(): Iterator<QueryDocumentSnapshot> = snapshots.iterator()

    override fun equals(other: Any?): Boolean = other is QuerySnapshot && other.snapshots == snapshots

    override fun hashCode(): Int = snapshots.hashCode()
}
