/*
 * Holds a user's profile for Firestore and keeps the birth date twice: as yyyy-MM-dd text, which
 * is stored, and as a parsed Date, excluded from storage, that the display and picker methods
 * read.
 */
package com.nornemex.soildiag.userProfile

import com.google.firebase.firestore.Exclude
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class User {
    var firstName: String = ""
    var lastName: String = ""
    var phone: String = ""
    var birthDate: String = ""  // in iso date format : yyyy-mm-dd
        set(value) {
            field = value
            if (value.isNotEmpty()) {
                try {
                    val parsed = dateParserLocalISO.parse(value)
                    parsed?.let { _birthDate = parsed }
                } catch (e: Exception) {
                }
            }
        }

    @Exclude
    private var _birthDate: Date = Date()

    @Suppress("unused")
    fun setBirthDate(year: Int, month: Int, day: Int) {
        // Unpadded: (1990, 3, 7) gives 1990-3-7, which the lenient parser still reads as 7 March
        // 1990, shown as 07/03/1990 for French and 03-07-1990 otherwise.
        birthDate = "$year-$month-$day"
    }

    @Suppress("Unused")
    fun getLocalBirthDate(lang: String): String {
        if (birthDate.isEmpty()) {
            return ""
        }

        var result = ""
        try {
            if (lang == "fr") {
                result = dateFormaterFr.format(_birthDate)
            } else {
                result = dateFormaterInt.format(_birthDate)
            }
        } catch (e: Exception) {
        }

        return result
    }

    @Suppress("Unused")
    @Exclude
    fun getBirthDateAsDate(): Date {
        return _birthDate
    }

    @Exclude // to prevent saving in firestore
    private val dateParserLocalISO = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    @Exclude
    private val dateFormaterFr = SimpleDateFormat("dd/MM/yyyy")

    @Exclude
    private val dateFormaterInt = SimpleDateFormat("MM-dd-yyyy")
}
