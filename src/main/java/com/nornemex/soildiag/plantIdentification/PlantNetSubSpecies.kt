/*
 * Pair of names, scientific name and authorship, used for a species' genus and family.
 */
package com.nornemex.soildiag.plantIdentification

data class PlantNetSubSpecies(
        val scientificNameWithoutAuthor: String,
        val scientificNameAuthorship: String)
