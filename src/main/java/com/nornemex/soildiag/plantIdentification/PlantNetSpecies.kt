/*
 * Species part of a PlantNet result, with its names, genus, family and an indicator flag set
 * locally by the adapter.
 */
package com.nornemex.soildiag.plantIdentification

data class PlantNetSpecies(
        val scientificNameWithoutAuthor: String,
        val scientificNameAuthorship: String,
        val genus: PlantNetSubSpecies,
        val family: PlantNetSubSpecies,
        val commonNames: List<String>,
        var isIndicator: Boolean = false
)
