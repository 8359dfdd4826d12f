package com.nornemex.soildiag.plant

import android.content.Context
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.firebase.firestore.PropertyName
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.indicatorPlant.InjectorUtils

/**
 * Modèle de plante : champs botaniques (Trefle) + champs applicatifs.
 */
@Entity(tableName = "indicator_plants")
data class Plant(
    // --- Identité applicative
    @PrimaryKey
    var id: String = "",

    // --- Identité botanique
    var commonName: String? = null,
    var scientificNameWithoutAuthor: String? = null,
    var scientificNameAuthorship: String? = null,
    var subType: String? = null,
    var subName: String? = null,
    var family: String? = null,
    var genus: String? = null,
    var status: String? = null,
    var rank: String? = null,

    // --- Référence Trefle
    var year: Long? = null,
    var bibliography: String? = null,
    var observations: String? = null,
    var genus_trefle_id: Long? = null,

    var edible: Boolean? = null,
    var vegetable: Boolean? = null,

    // --- Champs applicatifs
    var imageUrl: String? = null,
    @get:PropertyName("isIndicator")
    @set:PropertyName("isIndicator")
    var isIndicator: Boolean? = false,
    @Embedded
    var indicators: BioIndicators? = null,
    @Embedded
    var wikipedia: WikipediaPageInfo? = null,

    // --- Champs enrichis
    @Embedded(prefix = "commonNames")
    var commonNames: PlantCommonNames? = null, // par langue (fr, en)
    var synonyms: List<String>? = null,
    @Ignore
    var images: List<PlantImage>? = null,
    @Ignore
    var sources: List<PlantSource>? = null
)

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
