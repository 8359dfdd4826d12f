/*
 * One related image of a species, holding author, licence, date, URLs and a mutable back-reference
 * to its result.
 */
package com.nornemex.soildiag.plantIdentification

data class PlantNetImage(
    val organ: String,
    val author: String,
    val licence: String?,
    val date: PlantNetDate,
    val url: PlantNetImageUrl,
    val citation: String,

    var speciesRef: PlantNetSpeciesResult
)
