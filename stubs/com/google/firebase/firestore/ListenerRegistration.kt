// Stand-in for firebase-firestore's ListenerRegistration (not served here).
package com.google.firebase.firestore

fun interface ListenerRegistration {
    fun remove()
}
