/*
 * Implements a message callback whose only effect is hiding the plant list's progress loader.
 */
package com.nornemex.soildiag.diagnostic.plantList

internal class CreatePlantHideLoaderCallback(private val plantList: DiagnosticPlantList) : Function1<String, Unit> {
    override fun invoke(message: String) {
        plantList.hideProgressLoader()
    }
}
