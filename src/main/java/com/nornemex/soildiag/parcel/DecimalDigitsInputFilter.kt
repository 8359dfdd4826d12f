package com.nornemex.soildiag.parcel

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets an edit through only if the whole text stays a decimal number with at most
 * [digitsBeforeDot] digits before the separator and [digitsAfterDot] after it, e.g. with (9, 2)
 * "123456789.12" is accepted and a third decimal is refused.
 */
class DecimalDigitsInputFilter(digitsBeforeDot: Int, digitsAfterDot: Int) : InputFilter {

    private val pattern = Regex("[0-9]{0,$digitsBeforeDot}([.,][0-9]{0,$digitsAfterDot})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // The text as it would be after the edit
        val result = dest.subSequence(0, dstart).toString() +
                source.subSequence(start, end) +
                dest.subSequence(dend, dest.length)
        // null keeps the edit as typed; "" drops it
        return if (pattern.matches(result)) null else ""
    }
}
