/*
 * Holds the state that diagnostic views share as LiveData: the current diagnostic and parcel
 * documents, a report and a plant count. Removing a plant deletes its Firestore document, then
 * recomputes the report from diagnosticRef and writes it back through Diagnostic, and finally
 * deletes the plant's images.
 */
package com.nornemex.soildiag.diagnostic

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.nornemex.soildiag.R
import com.nornemex.soildiag.indicatorPlant.InjectorUtils
import com.nornemex.soildiag.plant.BioIndicators
import com.nornemex.soildiag.util.FirebaseUtils
import com.nornemex.soildiag.util.ImageUtils

class DiagnosticVM : ViewModel() {

    var diagnosticRef: MutableLiveData<DocumentReference> = MutableLiveData()
    var parcelRef: MutableLiveData<DocumentReference> = MutableLiveData()
    var report: MutableLiveData<BioIndicators> = MutableLiveData()
    var numPlants: MutableLiveData<Int> = MutableLiveData(0)
    var expandedPosition = -1

    /**
     * Compute a new diagnostic report for a given diagnostic
     */
    fun computeAndUpdateReport(context: Context) {
        // Does nothing while no diagnostic is set; the report written back is the second item of
        // the pair that computeReport yields.
        diagnosticRef.value?.let {
            Diagnostic.computeReport(it, InjectorUtils.getIndicatorPlantRepository(context))
                .addOnSuccessListener { pair ->
                    Diagnostic.updateReport(context, it, pair.second)
                }
        }
    }

    /**
     * Delete the plant document in firebase and removes its photos
     */
    fun removePlant(context: Context, plantSnap: DocumentSnapshot) {
        // These are read from the snapshot before the document is deleted, so the images can still
        // be found and removed at the end.
        val imageUrl = plantSnap.data?.get("imageUrl") as String?
        val localImage = plantSnap.data?.get("localImage") as String?

        // delete firebase doc
        plantSnap.reference.delete()

        Toast.makeText(context, context.getString(R.string.plant_deleted), Toast.LENGTH_SHORT)
            .show()
        // With no diagnostic set, the recomputation would do nothing, so this check also keeps the
        // report-updated message from showing.
        if (diagnosticRef.value != null) {
            computeAndUpdateReport(context)
            Toast.makeText(
                context, context.getString(R.string.message_report_updated),
                Toast.LENGTH_LONG
            ).show()
        }

        // delete plant images if any
        ImageUtils.deleteFile(localImage)
        imageUrl?.let { FirebaseUtils.deleteFile(it) }
    }
}
