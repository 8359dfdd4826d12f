// Stand-in for firebase-firestore's CollectionReference (not served here): a collection of the
// in-memory database, and the query over all of its documents.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import java.security.SecureRandom

class CollectionReference internal constructor(firestore: FirebaseFirestore, collectionPath: String) :
    Query(firestore, collectionPath) {

    val id: String get() = collectionPath.substringAfterLast('/')

    val path: String get() = collectionPath

    val parent: DocumentReference?
        get() = if ('/' in collectionPath) DocumentReference(firestore, collectionPath.substringBeforeLast('/')) else null

    /**
     * A reference to a new document, with a 20-character id as Firestore makes them.
     */
    fun document(): DocumentReference {
        val id = CharArray(20) { ID_CHARS[random.nextInt(ID_CHARS.length)] }
        return document(String(id))
    }

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$collectionPath/$documentPath")

    fun add(data: Any): Task<DocumentReference> {
        val reference = document()
        // completes in the same call as the write's own task
        return reference.set(data).continueWith({ it.run() }) { reference }
    }

    private companion object {
        const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        val random = SecureRandom()
    }
}
