package com.nornemex.soildiag.diagnostic.plantList

internal object IdentifyAuxNoOpCallback : Function1<String, Unit> {
    /**
     * Accepts the failure message and does nothing with it.
     */
    override fun invoke(msg: String) {
        // empty
    }
}
