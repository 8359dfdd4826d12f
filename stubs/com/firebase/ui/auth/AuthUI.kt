// Stand-in for FirebaseUI Auth's AuthUI (firebase-ui-auth is unusable here: firebase-auth is not
// served). The sign-in intent opens SignInActivity, the stand-in sign-in screen; signOut signs
// the FirebaseAuth stand-in out.
package com.firebase.ui.auth

import android.content.Context
import android.content.Intent
import androidx.annotation.StyleRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth

class AuthUI private constructor() {

    companion object {
        internal const val EXTRA_THEME = "com.firebase.ui.auth.extra.THEME"

        private val instance = AuthUI()

        @JvmStatic
        fun getInstance(): AuthUI = instance
    }

    class IdpConfig private constructor() {
        class EmailBuilder {
            fun build() = IdpConfig()
        }

        class GoogleBuilder {
            fun build() = IdpConfig()
        }
    }

    // The intent has no component yet: FirebaseAuthUIActivityResultContract points it at
    // SignInActivity with the launching context. The stand-in screen signs in by email whatever
    // the providers.
    class SignInIntentBuilder internal constructor() {
        private var theme = 0

        fun setAvailableProviders(idpConfigs: List<IdpConfig>): SignInIntentBuilder = this

        fun setTheme(@StyleRes theme: Int): SignInIntentBuilder {
            this.theme = theme
            return this
        }

        fun build(): Intent = Intent().putExtra(EXTRA_THEME, theme)
    }

    fun createSignInIntentBuilder() = SignInIntentBuilder()

    fun signOut(context: Context): Task<Void> {
        FirebaseAuth.getInstance().signOut()
        return Tasks.forResult(null)
    }
}
