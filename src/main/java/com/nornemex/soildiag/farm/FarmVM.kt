package com.nornemex.soildiag.farm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.DocumentReference

class FarmVM : ViewModel() {

    /**
     * The farm new parcels belong to. Read-only to observers; a MutableLiveData underneath, so the
     * screen that creates or picks a farm can set it.
     */
    val farmRef: LiveData<DocumentReference> = MutableLiveData()

}
