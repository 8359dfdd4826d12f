/*
 * Room stores each plant image as a row in plant_images, while id and plantId are left out when
 * the object is mapped to or from Firestore.
 */
package com.nornemex.soildiag.plant

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.firebase.firestore.Exclude

@Entity(tableName = "plant_images")
data class PlantImage(
  @PrimaryKey(autoGenerate = true)
  @get:Exclude @set:Exclude
  var id: Int? = null,
  @get:Exclude @set:Exclude
  var plantId : String? = null,
	var url: String? = null,
	var copyright: String? = null,
	var type: String? = null,
  var trefle_id : Int? = null
)
