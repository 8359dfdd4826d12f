/*
 * Room type converters that store a string list as a single JSON text column.
 */
package com.nornemex.soildiag.plant

import androidx.room.TypeConverter
import java.io.IOException

class Converters {
    @TypeConverter
    fun listToJson(value: List<String>?): String = ListStringAdapter.adapter.toJson(value)

    /**
     * A null column returns null without parsing; malformed JSON can throw IOException.
     */
    @TypeConverter
    @Throws(IOException::class)
    fun jsonToList(value: String?): List<String>? = value?.let { ListStringAdapter.adapter.fromJson(it) }
}
