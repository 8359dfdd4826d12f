package com.nornemex.soildiag.plant

/***
 * Data class of the source of a plant's information
 */
data class PlantSource(
    var pid: Int? = null,
    var plantId: String? = null,
    var id: String? = null,
    var name: String? = null,
    var url: String? = null,
    var last_update: String? = null,
    var citation: String? = null
) {}
