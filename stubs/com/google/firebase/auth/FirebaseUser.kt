// Stand-in for firebase-auth's FirebaseUser (not served here): the signed-in user's uid,
// display name and email, as FirebaseAuth's stand-in signs them in.
package com.google.firebase.auth

class FirebaseUser internal constructor(
    val uid: String,
    val displayName: String?,
    val email: String?,
)
