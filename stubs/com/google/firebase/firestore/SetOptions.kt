// Stand-in for firebase-firestore's SetOptions (not served here): merge() merges the written
// fields into the stored document, nested maps included.
package com.google.firebase.firestore

class SetOptions private constructor(internal val merge: Boolean) {

    companion object {
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}
