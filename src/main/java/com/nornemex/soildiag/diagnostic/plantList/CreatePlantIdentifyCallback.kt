package com.nornemex.soildiag.diagnostic.plantList

import com.nornemex.soildiag.R
import com.nornemex.soildiag.util.ImageUtils
import com.nornemex.soildiag.util.navigateSafe

internal class CreatePlantIdentifyCallback(private val plantList: DiagnosticPlantList,
                                           private val owner: DiagnosticPlantList) : Function1<String, Unit> {
    /**
     * Runs with the URL of the saved photo. mPhotoPath must be non-null here, or the !! throws.
     */
    override fun invoke(photoUrl: String) {
        plantList.hideProgressLoader()

        // Now that the image has saved successfully, we don't need to keep it stored on the device
        ImageUtils.deleteFile(plantList.mPhotoPath!!)

        // Create and launch plant identification fragment:
        plantList.mPlantModel.photoUrl.value = photoUrl
        // Navigation starts from owner, after the photo URL is set.
        plantList.navigateSafe(owner, R.id.action_diagnostic_to_plantIdentification)
    }
}
