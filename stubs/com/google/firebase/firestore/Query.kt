// Stand-in for firebase-firestore's Query (not served here): the documents of one collection of
// the in-memory database, filtered, ordered and limited as Firestore does it (a document lacking
// a filtered or ordered field is left out; ties are ordered by document id).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

internal typealias Row = Pair<String, Map<String, Any?>>

open class Query internal constructor(
    val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<(Map<String, Any?>) -> Boolean> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val limit: Long? = null
) {

    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query {
        val expected = encode(value)
        return where { data -> fieldOf(data, field).let { it !== Missing && valuesEqual(it, expected) } }
    }

    fun whereLessThanOrEqualTo(field: String, value: Any): Query {
        val bound = encode(value)
        return where { data ->
            fieldOf(data, field).let { it !== Missing && typeRank(it) == typeRank(bound) && compareFieldValues(it, bound) <= 0 }
        }
    }

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(firestore, collectionPath, filters, orders + (field to direction), limit)

    // Firestore rejects a limit below 1, but here 0 gives an empty result, and a negative limit
    // throws only when the query runs.
    fun limit(limit: Long): Query = Query(firestore, collectionPath, filters, orders, limit)

    // The task is already complete when returned, unlike Firestore's get().
    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.watch({ snapshot() }, listener)

    private fun where(filter: (Map<String, Any?>) -> Boolean): Query =
        Query(firestore, collectionPath, filters + filter, orders, limit)

    private fun snapshot(): QuerySnapshot = QuerySnapshot(this, firestore.select(this).map { (path, data) ->
        QueryDocumentSnapshot(DocumentReference(firestore, path), data)
    })

    internal fun select(documents: Map<String, Map<String, Any?>>): List<Row> {
        val rows = documents.entries
            .filter { (path, data) ->
                path.substringBeforeLast('/') == collectionPath && filters.all { it(data) } &&
                    orders.all { (field, _) -> fieldOf(data, field) !== Missing }
            }
            .map { it.key to it.value }
        val byId = compareBy<Row> { it.first.substringAfterLast('/') }
        val order = orders.foldRight(
            if (orders.lastOrNull()?.second == Direction.DESCENDING) byId.reversed() else byId
        ) { (field, direction), next ->
            Comparator<Row> { a, b ->
                val c = compareFieldValues(fieldOf(a.second, field), fieldOf(b.second, field))
                when {
                    c == 0 -> next.compare(a, b)
                    direction == Direction.DESCENDING -> -c
                    else -> c
                }
            }
        }
        val sorted = rows.sortedWith(order)
        return if (limit == null) sorted else sorted.take(limit.toInt())
    }
}
