/*
 * Builds IndicatorPlantListVM with the shared repository and a SavedStateHandle that the base
 * factory links to the owner's saved state registry.
 */
package com.nornemex.soildiag.indicatorPlant

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Factory for creating [IndicatorPlantListVM]
 *
 */
class IndicatorPlantListVMFactory(
    private val repository: IndicatorPlantRepository,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * Ignores key and modelClass; every request yields an IndicatorPlantListVM built on the given
     * handle.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        @Suppress("UNCHECKED_CAST") //Cast ViewModel to T
        return IndicatorPlantListVM(repository, handle) as T
    }

}
