// Stand-in for firebase-firestore's QueryDocumentSnapshot (not served here): a document of a
// query result, which always exists.
package com.google.firebase.firestore

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, fields: Map<String, Any?>) :
    DocumentSnapshot(reference, fields) {

    override val data: Map<String, Any> get() = super.data!!

    override fun <T> toObject(clazz: Class<T>): T = super.toObject(clazz)!!
}
