package com.nornemex.soildiag.diagnostic.plantList

import android.content.Context
import android.view.View

import com.google.firebase.firestore.CollectionReference
import com.nornemex.soildiag.diagnostic.Diagnostic

class PlantListAdapter(con: Context, query: CollectionReference?, private val plantList: DiagnosticPlantList,
                       numIndicatorPlants: Int) : DiagnosticPlantAdapter(con, query, plantList, plantList, numIndicatorPlants) {

    override fun onDataChanged() {
        // Counters are only updated once a diagnostic reference is loaded; while it is null this
        // step is skipped.
        plantList.mModel.diagnosticRef.value?.let { Diagnostic.updateCounters(it, itemCount, numIndicatorPlants) }

        plantList.mModel.numPlants.value = itemCount

        // Exactly one of the list and the empty-list view is visible after this.
        if (itemCount == 0) {
            plantList.mBinding.plantList.visibility = View.GONE
            plantList.mBinding.viewEmptyList.visibility = View.VISIBLE
        } else {
            plantList.mBinding.plantList.visibility = View.VISIBLE
            plantList.mBinding.viewEmptyList.visibility = View.GONE
        }
    }
}
