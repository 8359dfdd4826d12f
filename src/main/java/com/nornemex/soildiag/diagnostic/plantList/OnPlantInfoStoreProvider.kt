/*
 * Supplies the hosting activity's ViewModelStore, so ViewModels obtained through it are shared at
 * activity scope.
 */
package com.nornemex.soildiag.diagnostic.plantList

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class OnPlantInfoStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
