package com.nornemex.soildiag.plant

import android.content.Context
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.indicatorPlant.InjectorUtils

/**
 * A helper function to retrieve the images and sources of a plant.
 */
fun Plant.get(context: Context): Plant {
	val repository = InjectorUtils.getIndicatorPlantRepository(context)
	// This instance is changed in place and returned, so calls can be chained.
	this.images = repository.getPlantImages(this.id)
	this.sources = repository.getPlantSources(this.id)
	return this
}

/**
 * A helper function to convert this plant to a DiagnosticPlant.
 */
fun Plant.toDiagnosticPlant(): DiagnosticPlant {
	// Fixed 0 and null fill the second and fifth arguments; the rest come from this plant.
	return DiagnosticPlant(
		this.id,
		0,
		this.isIndicator,
		this.imageUrl,
		null,
		this.commonName,
		this.scientificNameWithoutAuthor,
		this.scientificNameAuthorship
	)
}
