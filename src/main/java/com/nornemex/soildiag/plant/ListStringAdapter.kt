/*
 * Supplies one shared Moshi adapter for reading and writing List<String> JSON.
 */
package com.nornemex.soildiag.plant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// ---- Moshi adapter direct pour List<String> ----
object ListStringAdapter {
    /**
     * Built on first access, from a default Moshi instance.
     */
    var adapter: JsonAdapter<List<String>> =
        Moshi.Builder().build().adapter(
            Types.newParameterizedType(List::class.java, String::class.java)
        )
}
