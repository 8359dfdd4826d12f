package com.nornemex.soildiag.plant

import com.google.firebase.firestore.PropertyName

/**
 * Modèle de plante : champs botaniques (Trefle) + champs applicatifs.
 */
data class Plant(
    // --- Identité applicative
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
    var indicators: BioIndicators? = null,
    var wikipedia: WikipediaPageInfo? = null,

    // --- Champs enrichis
    var commonNames: PlantCommonNames? = null, // par langue (fr, en)
    var synonyms: List<String>? = null,
    var images: List<PlantImage>? = null,
    var sources: List<PlantSource>? = null
)
