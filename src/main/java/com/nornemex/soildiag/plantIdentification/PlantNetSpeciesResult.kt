/*
 * One candidate species with a score the adapter treats as a fraction, its matched images and a
 * GBIF reference.
 */
package com.nornemex.soildiag.plantIdentification

data class PlantNetSpeciesResult(
        val score: Float,
        val remainingIdentificationRequests: Int,
        val species: PlantNetSpecies,
        val images: List<PlantNetImage>,
        val gbif: PlantNetGbif)
