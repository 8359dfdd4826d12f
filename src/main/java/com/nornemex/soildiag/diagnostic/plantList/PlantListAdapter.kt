/*
 * Adapts the Firestore plant query for the diagnostic plant list. On each data change, it syncs
 * the diagnostic's counters and the plant count in the model, then switches between the list and
 * the empty view.
 */
package com.nornemex.soildiag.diagnostic.plantList

import android.content.Context
import android.view.View

import com.google.firebase.firestore.Query
import com.nornemex.soildiag.diagnostic.Diagnostic

class PlantListAdapter(con: Context, query: Query, private val plantList: DiagnosticPlantList,
                       expandedPosition: Int) : DiagnosticPlantAdapter(con, query, plantList, plantList, expandedPosition) {

    override fun onDataChanged() {
        // The counters are updated only when a diagnostic reference is set.
        plantList.mModel.diagnosticRef.value?.let { Diagnostic.updateCounters(it, itemCount, getNumIndicatorPlants()) }

        plantList.mModel.numPlants.value = itemCount

        // For example, an itemCount of 0 hides the list and shows the empty view, while 3 does the
        // reverse.
        if (itemCount == 0) {
            plantList.mBinding.plantList.visibility = View.GONE
            plantList.mBinding.viewEmptyList.visibility = View.VISIBLE
        } else {
            plantList.mBinding.plantList.visibility = View.VISIBLE
            plantList.mBinding.viewEmptyList.visibility = View.GONE
        }
    }
}
