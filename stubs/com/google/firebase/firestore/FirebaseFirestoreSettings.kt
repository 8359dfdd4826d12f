// Stand-in for firebase-firestore's FirebaseFirestoreSettings (not served here): the settings
// are kept, and the in-memory database works the same whatever they say.
package com.google.firebase.firestore

class FirebaseFirestoreSettings private constructor(val isPersistenceEnabled: Boolean) {

    class Builder {
        var isPersistenceEnabled: Boolean = true

        fun build(): FirebaseFirestoreSettings = FirebaseFirestoreSettings(isPersistenceEnabled)
    }
}
