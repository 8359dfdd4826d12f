// Stand-in for firebase-auth's FirebaseAuth (not served here): one in-memory session for the
// running app. The sign-in screen of the FirebaseUI stand-in signs a user in by email; the uid
// follows from the email, so the same email always gives the same uid. Auth state listeners are
// called on the main thread when added and after each sign-in or sign-out, as the real ones are.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        mainHandler.post { if (listeners.contains(listener)) listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    // Called by the sign-in screen of the FirebaseUI stand-in. The uid is the first 28 hex digits
    // of the SHA-256 of the lower-cased email; the display name is the part before '@'.
    internal fun signIn(email: String) {
        val normalized = email.trim().lowercase()
        val digest = MessageDigest.getInstance("SHA-256").digest(normalized.toByteArray())
        val uid = digest.joinToString("") { "%02x".format(it) }.take(28)
        currentUser = FirebaseUser(uid, normalized.substringBefore('@'), normalized)
        notifyListeners()
    }

    private fun notifyListeners() {
        mainHandler.post { listeners.forEach { it.onAuthStateChanged(this) } }
    }
}
