// Stand-in for FirebaseUI Auth's FirebaseAuthUIActivityResultContract: starts the stand-in sign-in
// screen (SignInActivity) with the intent AuthUI built, and turns its result into a
// FirebaseAuthUIAuthenticationResult.
package com.firebase.ui.auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult

class FirebaseAuthUIActivityResultContract :
    ActivityResultContract<Intent, FirebaseAuthUIAuthenticationResult>() {

    override fun createIntent(context: Context, input: Intent): Intent =
        Intent(input).setClass(context, SignInActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): FirebaseAuthUIAuthenticationResult =
        FirebaseAuthUIAuthenticationResult(resultCode, IdpResponse.fromResultIntent(intent))
}
