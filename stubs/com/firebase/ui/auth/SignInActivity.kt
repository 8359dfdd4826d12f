// Stand-in for FirebaseUI Auth's sign-in screens: an email field (id android.R.id.edit) and a
// sign-in button (id android.R.id.button1), built in code. The button signs the email into the
// FirebaseAuth stand-in and finishes with RESULT_OK and a result intent; back finishes with
// RESULT_CANCELED and no intent, as the real screens do.
package com.firebase.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.firebase.auth.FirebaseAuth

class SignInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val themeId = intent.getIntExtra(AuthUI.EXTRA_THEME, 0)
        if (themeId != 0) setTheme(themeId)
        super.onCreate(savedInstanceState)

        val padding = (16 * resources.displayMetrics.density).toInt()
        val email = EditText(this).apply {
            id = android.R.id.edit
            hint = "Email"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        val signIn = Button(this).apply {
            id = android.R.id.button1
            text = "Sign in with email"
        }
        signIn.setOnClickListener {
            val address = email.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                email.error = "Enter a valid email address"
            } else {
                FirebaseAuth.getInstance().signIn(address)
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(email, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(signIn, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }
}
