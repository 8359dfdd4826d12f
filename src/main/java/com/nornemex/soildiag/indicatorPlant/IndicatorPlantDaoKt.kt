@file:JvmName("IndicatorPlantDaoKt")

package com.nornemex.soildiag.indicatorPlant

import java.util.Locale

/**
 * Add search pattern options
 * Ex : "Namíbia" --> "n[aáàäâã]m[iíìî]b[iíìî][aáàäâã]"
 */
fun addTildeOptions(searchText: String): String {

    val locale = Locale.getDefault()

    // Lowercasing first lets capital vowels match too. Each vowel becomes a bracketed class of its
    // accented forms. The backslashes keep the brackets literal in the regex replacement. "*" and
    // "?" become one-character classes.
    return (
            searchText
                .lowercase(locale)
                .replace(Regex("[aáàäâã]"), "\\[aáàäâã\\]")
                .replace(Regex("[eéèëê]"), "\\[eéèëê\\]")
                .replace(Regex("[iíìî]"), "\\[iíìî\\]")
                .replace(Regex("[oóòöôõ]"), "\\[oóòöôõ\\]")
                .replace(Regex("[uúùüû]"), "\\[uúùüû\\]")
                .replace("*", "[*]")
                .replace("?", "[?]")
        )

}
