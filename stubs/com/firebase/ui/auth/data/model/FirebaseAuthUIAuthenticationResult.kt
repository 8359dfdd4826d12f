// Stand-in for FirebaseUI Auth's FirebaseAuthUIAuthenticationResult: the sign-in screen's result
// code and its IdpResponse (null when the user backed out).
package com.firebase.ui.auth.data.model

import com.firebase.ui.auth.IdpResponse

data class FirebaseAuthUIAuthenticationResult(
    val resultCode: Int,
    val idpResponse: IdpResponse?,
)
