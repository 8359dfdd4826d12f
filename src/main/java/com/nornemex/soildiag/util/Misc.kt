/*
 * Holds small, unrelated helpers: one builds a bulleted spannable from lines, one trims trailing
 * whitespace, one shows a long snackbar near the top of the screen, and one picks a date pattern
 * by the default locale's language.
 */
package com.nornemex.soildiag.util

import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Locale

fun List<String>.toBulletedList(): CharSequence {
    val string = SpannableString(this.joinToString("\n"))
    var i = 0
    this.forEachIndexed { index, item ->
        val lineLength = item.length + i + if (index == lastIndex) 0 else 1
        string.setSpan(BulletSpan(16), i, lineLength, 0)
        i = lineLength
    }

    return string
}

fun trimTrailingWhitespace(source: CharSequence?): CharSequence {
    if (source == null) return ""

    var i = source.length
    // loop back to the first non-whitespace character
    while (--i >= 0 && Character.isWhitespace(source[i])) {
    }

    return source.subSequence(0, i + 1)
}

fun displaySnackbar(message: String ,parent: View) {
    val snackbar = Snackbar.make(parent,message, Snackbar.LENGTH_LONG)
    try {
        // The cast throws when the snackbar's parent does not use FrameLayout parameters, and that
        // is caught below.
        val snackbarLayoutParams: FrameLayout.LayoutParams =
            snackbar.view.getLayoutParams() as FrameLayout.LayoutParams
        snackbarLayoutParams.gravity = Gravity.TOP
        snackbarLayoutParams.topMargin = 200
        snackbar.view.setLayoutParams(snackbarLayoutParams)
    } catch (e: Exception) {
        // keep the default position if the layout params can't be adjusted
    }
    snackbar.show()
}
/**
 * French uses a day-first pattern; every other language uses month-first.
 */
fun dateFormatter(): SimpleDateFormat = if (Locale.getDefault().language == "fr")
    SimpleDateFormat("'le' dd/MM/yyyy 'à' HH:mm")
else
    SimpleDateFormat("MM-dd-yyyy 'at' HH:mm")
