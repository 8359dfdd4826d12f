package com.nornemex.soildiag.indicatorPlant

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.nornemex.soildiag.plant.Plant
import java.util.Locale

/**
 * Keeps the plant list and its text filter, storing the filter in the SavedStateHandle so it is
 * restored with the handle.
 */
class IndicatorPlantListVM(
    repository: IndicatorPlantRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object {
        private const val INDICATOR_PLANT_FILTER_TEXT = "INDICATOR_PLANT_FILTER_TEXT"
    }

    /**
     * Starts at -1 before any position is set.
     */
    var expandedPosition: Int = -1

    /**
     * Live data handling the plant list, which is the result of the [filterText] being filtered
     * through the [IndicatorPlantRepository].
     */
    val plants: LiveData<List<Plant>> = filterText.switchMap { name ->
        if (name.isNullOrEmpty()) {
            // Only the language code of the default locale is passed on, for example "fr" or "en".
            repository.getPlants(Locale.getDefault().language)
        } else {
            repository.findByName(name)
        }
    }

    /**
     * Live data transmitting to observers the current applied filter
     */
    private val filterText: MutableLiveData<String> get() = savedStateHandle.getLiveData(INDICATOR_PLANT_FILTER_TEXT, "")


    /**
     * Send new text to the repository to filter the list of plants
     */
    fun setFilterText(newText: String?) {
        // Null is stored as "", so the saved value is never null and both cases show the full
        // list.
        if (newText.isNullOrEmpty()) {
            savedStateHandle[INDICATOR_PLANT_FILTER_TEXT] = ""
        } else {
            savedStateHandle[INDICATOR_PLANT_FILTER_TEXT] = newText
        }
    }
}
