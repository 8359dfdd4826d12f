package com.nornemex.soildiag.plantIdentification

/**
 * The result's gbif object; any field may be missing from the response.
 */
data class PlantNetGbif(val id: String? = null)
