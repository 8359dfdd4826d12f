package com.nornemex.soildiag.plant

import androidx.room.Entity
import androidx.room.PrimaryKey

/***
 * Data class of the source of a plant's information
 */
@Entity(tableName = "plant_sources")
data class PlantSource(
    @PrimaryKey(autoGenerate = true)
    var pid: Int? = null,
    var plantId: String? = null,
    var id: String? = null,
    var name: String? = null,
    var url: String? = null,
    var last_update: String? = null,
    var citation: String? = null
) {}
