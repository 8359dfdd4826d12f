/*
 * Holds the selected Plant as LiveData that fragments sharing this ViewModel observe.
 */
package com.nornemex.soildiag.plant

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PlantInformationVM: ViewModel() {
	var plantSelected = MutableLiveData<Plant>()
}
