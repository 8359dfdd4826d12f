// Stand-in for firebase-firestore's DocumentReference (not served here): one document of the
// in-memory database. update() takes dotted field paths ("plant.plantId") and fails with NOT_FOUND
// on a missing document, as Firestore does; delete() leaves sub-collections in place.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(val firestore: FirebaseFirestore, val path: String) {

    val id: String get() = path.substringAfterLast('/')

    val parent: CollectionReference get() = CollectionReference(firestore, path.substringBeforeLast('/'))

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/$collectionPath")

    /**
     * The task is already complete when returned, unlike Firestore's get(), which completes later
     * on the main thread.
     */
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    fun set(data: Any): Task<Void> {
        val fields = encodeDocument(data)
        return firestore.write(path) { fields }
    }

    fun set(data: Any, options: SetOptions): Task<Void> {
        val fields = encodeDocument(data)
        return firestore.write(path) { old -> if (options.merge && old != null) merged(old, fields) else fields }
    }

    fun update(data: Map<String, Any?>): Task<Void> {
        val fields = data.mapValues { encode(it.value) }
        return firestore.write(path) { old ->
            updated(old ?: throw FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND), fields)
        }
    }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        val data = linkedMapOf(field to value)
        // An odd number of extra arguments throws ArrayIndexOutOfBoundsException here, where
        // Firestore checks the count and throws IllegalArgumentException.
        for (i in moreFieldsAndValues.indices step 2) data[moreFieldsAndValues[i] as String] = moreFieldsAndValues[i + 1]
        return update(data)
    }

    fun delete(): Task<Void> = firestore.write(path) { null }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.watch({ snapshot() }, listener)

    private fun snapshot(): DocumentSnapshot = DocumentSnapshot(this, firestore.read(path))

    override fun equals(other: Any?): Boolean = other is DocumentReference && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = "DocumentReference($path)"
}
