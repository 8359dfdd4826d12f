/*
 * Describes one plant entry of a diagnostic, as read from Firestore, and turns it into a full
 * Plant through getPlant. Entries marked as indicators are looked up first in the local indicator
 * repository, by plantId and then by scientific name, with up to 6 images and the sources
 * attached. Other entries, and indicators not found locally, fall back to a one-document Firestore
 * query on the "plants" collection. onSuccess is not called when the context is null or the
 * Firestore query returns nothing.
 */
package com.nornemex.soildiag.diagnostic.plantList

import android.content.Context

import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.indicatorPlant.InjectorUtils
import com.nornemex.soildiag.plant.Plant

/**
 * coefRecouvrement of -1 means no coefficient is set. The adapter then shows it blank. The
 * annotations map isIndicator to the "isIndicator" field for both reading and writing.
 */
class DiagnosticPlant constructor(
        var plantId: String? = null,
        var coefRecouvrement: Int = -1,
        @get:PropertyName("isIndicator") @set:PropertyName("isIndicator") var isIndicator: Boolean? = null,
        var imageUrl: String? = null,
        var localImage: String? = null,
        var commonName: String? = null,
        var scientificNameWithoutAuthor: String? = null,
        var scientificNameAuthorship: String? = null
) {
    fun getPlant(context: Context?, onSuccess: (plant: Plant?) -> Unit) {
        context?.let {
            val plantRepository = InjectorUtils.getIndicatorPlantRepository(context)
            if (isIndicator != null && isIndicator == true) {
                // The repository lookup by id comes first. The scientific name is only a fallback
                // when the id is missing or unknown locally.
                var plant = if (plantId == null) null else plantRepository.getPlantById(plantId!!)
                //si echec de l'id
                if (plant == null && scientificNameWithoutAuthor != null) {
                    plant = plantRepository.getPlant(scientificNameWithoutAuthor!!)
                }
                if (plant != null) {
                    // plant.id is taken from the repository's own result, so it is set even when
                    // the match came from the scientific name.
                    plant.images = plantRepository.getPlantImages(plant.id!!, 6)
                    plant.sources = plantRepository.getPlantSources(plant.id!!)
                    onSuccess(plant)
                    return
                }
            }

            // plantId takes precedence. If it is null, the query matches on the scientific name,
            // which may itself be null.
            val query =
                    if (plantId != null) {
                        Firebase.firestore.collection("plants").whereEqualTo("id", plantId)
                    } else {
                        Firebase.firestore.collection("plants").whereEqualTo("scientificNameWithoutAuthor", scientificNameWithoutAuthor)
                    }
                            .limit(1)

            query.get().addOnSuccessListener {
                if (!it.isEmpty) {
                    // The common name stored on the diagnostic entry overrides the one in the
                    // catalogue document.
                    val plant = it.first()?.toObject(Plant::class.java)?.apply {
                        commonName = this@DiagnosticPlant.commonName
                    }
                    onSuccess(plant)
                }
            }
        }

    }
}
