/*
 * Handles a fetched plant document by storing it and the photo URL in the shared plant model and
 * opening plant identification.
 */
package com.nornemex.soildiag.diagnostic.plantList

import com.google.firebase.firestore.DocumentSnapshot
import com.nornemex.soildiag.R
import com.nornemex.soildiag.util.navigateSafe

internal class IdentifyAuxSnapshotCallback(private val plantList: DiagnosticPlantList,
                                           private val photoUrl: String) : Function1<DocumentSnapshot, Unit> {
    override fun invoke(plantSnap: DocumentSnapshot) {
        // When the fragment is no longer attached, the snapshot is dropped: the model is untouched
        // and there is no navigation.
        if (plantList.isAdded) {
            plantList.mPlantModel.selectCoefAfter = true
            plantList.mPlantModel.photoUrl.value = photoUrl
            // The previous result is cleared before the new plant is set.
            plantList.mPlantModel.resultSelected.value = null
            plantList.mPlantModel.plantSelected.value = plantSnap
            plantList.navigateSafe(plantList, R.id.action_diagnostic_to_plantIdentification)
        }
    }
}
