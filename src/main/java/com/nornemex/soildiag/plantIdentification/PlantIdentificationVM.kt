/*
 * ViewModel state for plant identification: an observable photo URL, coefRecouvrement starting at
 * 0, the chosen DiagnosticPlant result and plant DocumentSnapshot, a flag defaulting to true and a
 * nullable Firestore observation reference.
 */
package com.nornemex.soildiag.plantIdentification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant

class PlantIdentificationVM : ViewModel() {

    var photoUrl = MutableLiveData<String>()
    var selectCoefAfter: Boolean = true

    var coefRecouvrement = MutableLiveData<Int>(0)

    var resultSelected = MutableLiveData<DiagnosticPlant>()
    var plantSelected = MutableLiveData<DocumentSnapshot>()

    var observation: DocumentReference? = null


}
