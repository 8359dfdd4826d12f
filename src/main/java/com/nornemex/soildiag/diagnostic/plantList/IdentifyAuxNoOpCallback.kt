package com.nornemex.soildiag.diagnostic.plantList

internal object IdentifyAuxNoOpCallback : Function1<String, Unit> {
    /**
     * Accepts the photo URL and does nothing with it.
     */
    override fun invoke(photoUrl: String) {
        // empty
    }
}
