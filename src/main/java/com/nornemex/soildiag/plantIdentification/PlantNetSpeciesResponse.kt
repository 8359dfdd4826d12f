/*
 * Top-level PlantNet identification response; the size of its results list is the adapter's item
 * count.
 */
package com.nornemex.soildiag.plantIdentification

data class PlantNetSpeciesResponse(
        val language: String,
        val preferedReferential: String,
        val results: List<PlantNetSpeciesResult>
)
