/*
 * Holds an observable reference to one parcel's Firestore document, empty until something posts a
 * value.
 */
package com.nornemex.soildiag.parcel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.DocumentReference

class ParcelVM : ViewModel() {

    var parcelRef: MutableLiveData<DocumentReference> = MutableLiveData()

}
