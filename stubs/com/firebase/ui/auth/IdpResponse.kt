// Stand-in for FirebaseUI Auth's IdpResponse: the response the stand-in sign-in screen hands
// back with a result; null when the screen was cancelled (back). The stand-in screen never
// fails, so error stays null.
package com.firebase.ui.auth

import android.content.Intent

class IdpResponse internal constructor(val error: Exception?) {

    companion object {
        @JvmStatic
        fun fromResultIntent(resultIntent: Intent?): IdpResponse? =
            if (resultIntent == null) null else IdpResponse(null)
    }
}
