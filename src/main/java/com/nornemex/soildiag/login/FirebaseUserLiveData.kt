/*
 * Exposes the signed-in Firebase user as LiveData, registering the auth-state listener only while
 * observed, and emits the current user, or null when signed out, on each auth change.
 */
package com.nornemex.soildiag.login

import androidx.lifecycle.LiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

class FirebaseUserLiveData : LiveData<FirebaseUser?>() {

    private val firebaseAuth = FirebaseAuth.getInstance()

    private val authStateListener = FirebaseAuth.AuthStateListener {
        value = it.currentUser
    }

    /**
     * Firebase calls the listener right after it is registered, so a new observer gets the current
     * user at once.
     */
    override fun onActive() {
        firebaseAuth.addAuthStateListener(authStateListener)
    }

    override fun onInactive() {
        firebaseAuth.removeAuthStateListener(authStateListener)
    }
}
