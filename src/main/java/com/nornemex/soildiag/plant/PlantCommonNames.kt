/*
 * Groups a plant's common names by language, French and English.
 */
package com.nornemex.soildiag.plant

data class PlantCommonNames(
    var fr: List<String>? = null,
    var en: List<String>? = null
)
