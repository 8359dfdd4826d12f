/*
 * Holds a login flag and turns the Firebase user stream into an authenticated or unauthenticated
 * state for observers to react to.
 */
package com.nornemex.soildiag.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

class LoginViewModel : ViewModel() {

    var loggedIn = MutableLiveData(false)

    enum class AuthenticationState {
        AUTHENTICATED, UNAUTHENTICATED
    }

    /**
     * A null user maps to UNAUTHENTICATED.
     */
    val authenticationState = FirebaseUserLiveData().map { user ->
        if (user != null) {
            AuthenticationState.AUTHENTICATED
        } else
            AuthenticationState.UNAUTHENTICATED
    }
}
