package com.nornemex.soildiag.plant

import java.io.IOException

class Converters {
    fun listToJson(value: List<String>?): String = ListStringAdapter.adapter.toJson(value)

    @Throws(IOException::class)
    fun jsonToList(value: String) = ListStringAdapter.adapter.fromJson(value) as List<String>?
}
