/*
 * Wires the Room database's DAO into the repository singleton and wraps it in a factory for a
 * fragment's view model.
 */
package com.nornemex.soildiag.indicatorPlant

import android.content.Context
import androidx.fragment.app.Fragment
import com.nornemex.soildiag.roomDatabase.AppDatabase

/**
 * Helper class allowing the creation of the [IndicatorPlantListVM]
 */
object InjectorUtils {
    fun getIndicatorPlantRepository(context: Context): IndicatorPlantRepository {
        return IndicatorPlantRepository.getInstance(
            AppDatabase.getInstance(context.applicationContext).indicatorPlantDao()
        )
    }

    fun provideIndicatorPlantListVMFactory(fragment: Fragment): IndicatorPlantListVMFactory {
        // requireContext throws unless the fragment is attached; the fragment also serves as the
        // saved-state owner.
        val repository = getIndicatorPlantRepository(fragment.requireContext())
        return IndicatorPlantListVMFactory(repository, fragment)
    }
}
