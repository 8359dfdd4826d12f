/*
 * Maps PlantNet identification results and images onto the app's Plant, DiagnosticPlant and
 * PlantImage models. Result-level properties delegate to the species, and the species properties
 * derive the id from the scientific name.
 */
package com.nornemex.soildiag.plantIdentification

import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.plant.Plant
import com.nornemex.soildiag.plant.PlantImage
import java.util.Locale

/**
 * Convert a PlantNetSpeciesResult to a Plant
 */
val PlantNetSpeciesResult.plant: Plant
    get() = species.plant

/**
 * Delegates to the species, so both result conversions share one id rule.
 */
val PlantNetSpeciesResult.diagnosticPlant: DiagnosticPlant
    get() = species.diagnosticPlant

val PlantNetSpecies.plant: Plant
    get() = Plant(
        id = if (scientificNameAuthorship.isNotEmpty()) {
            // With an authorship present, the id is formatted from name and authorship, and then
            // the hyphen and lowercase steps apply to either branch.
            String.format(
                "",
                scientificNameWithoutAuthor,
                scientificNameAuthorship
            )
        } else {
            // Example: "Urtica dioica" with empty authorship gives the id "urtica-dioica".
            // commonName is the first common name trimmed, or null when the list is empty.
            scientificNameWithoutAuthor
        }
            .replace(" ", "-")
            .lowercase(Locale.ROOT),
        commonName = commonNames.firstOrNull()?.trim(),
        scientificNameWithoutAuthor = scientificNameWithoutAuthor,
        scientificNameAuthorship = scientificNameAuthorship,
        isIndicator = isIndicator
    )

/**
 * Repeats the id rule of PlantNetSpecies.plant, so plantId equals Plant.id only while both blocks
 * are kept in step.
 */
val PlantNetSpecies.diagnosticPlant: DiagnosticPlant
    get() = DiagnosticPlant(
        plantId = if (scientificNameAuthorship.isNotEmpty()) {
            String.format(
                "",
                scientificNameWithoutAuthor,
                scientificNameAuthorship
            )
        } else {
            scientificNameWithoutAuthor
        }
            .replace(" ", "-")
            .lowercase(Locale.ROOT),
        commonName = commonNames.firstOrNull()?.trim(),
        scientificNameWithoutAuthor = scientificNameWithoutAuthor,
        scientificNameAuthorship = scientificNameAuthorship,
        isIndicator = isIndicator
    )

/**
 * Takes the image address from url.o and leaves the other PlantImage slots null. The author stands
 * alone when licence is null or empty.
 */
fun PlantNetImage.toPlantImage(): PlantImage =
    PlantImage(
        null,
        null,
        url.o,
        if (licence.isNullOrEmpty()) author else String.format(
            "",
            author,
            licence
        ), // add licence to author
        organ,
        null
    )
