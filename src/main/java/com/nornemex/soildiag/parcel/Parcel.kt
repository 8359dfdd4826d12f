/*
 * Represents a parcel document from the Firestore "parcels" collection and provides static helpers
 * to load one by id and to delete one. get reads the document asynchronously and reports the
 * mapped Parcel through a callback. removeDialog asks the user to confirm; the positive button
 * calls remove and then reports true, and the negative button reports false.
 */
package com.nornemex.soildiag.parcel

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.R
import com.nornemex.soildiag.util.PARCEL_MODEL_VERSION
import kotlin.jvm.JvmStatic

/**
 * Every property has a default, so Kotlin generates a no-argument constructor, which Firestore's
 * toObject needs to map documents into this class.
 */
data class Parcel (
    var version: Int = PARCEL_MODEL_VERSION,
    var userId: String? = null,
    var farmId: String? = null,
    var geoLocation: GeoPoint? = null,
    var haSurface: Float = 0f,
    var type: String? = null,
    var name: String? = null
) {
    companion object {
        @JvmStatic
        fun get(parcelId: String, onComplete: (Boolean, Parcel?) -> Unit) {
            val ref = Firebase.firestore.collection("parcels").document(parcelId)
            // The callback runs once. It gets (true, parcel) only when the read succeeds, the
            // document has data and it maps to a Parcel; every other outcome gives (false, null).
            ref.get().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val doc = task.result as DocumentSnapshot
                    if (doc.data != null) {
                        doc.toObject(Parcel::class.java)?.let {
                            onComplete(true, it)
                            // Leaving the listener here keeps the failure callback below from also
                            // firing.
                            return@addOnCompleteListener
                        }
                    }
                    onComplete(false, null)
                } else {
                    onComplete(false, null)
                }
            }
        }

        @JvmStatic
        fun remove(context: Context, parcelSnap: DocumentSnapshot) {
            parcelSnap.reference.delete()
            Toast.makeText(context, context.getString(R.string.parcel_deleted), Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun removeDialog(context: Context, parcelSnap: DocumentSnapshot, onComplete: (Boolean) -> Unit) {
            // One listener serves both buttons. If the dialog is dismissed any other way, neither
            // branch runs and onComplete is not invoked.
            val dialogClickListener = DialogInterface.OnClickListener { _, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        remove(context, parcelSnap)
                        onComplete(true)
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        onComplete(false)
                    }
                }
            }
            val builder = AlertDialog.Builder(context)
            // The message inserts the document's name field, which is null when the snapshot has
            // no data.
            builder.setTitle(context.getString(R.string.delete_parcel_confirmation))
                .setMessage(context.getString(R.string.delete_parcel_message, parcelSnap.data?.get("name")))
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setPositiveButton(context.getString(R.string.alert_delete), dialogClickListener)
                .setNegativeButton(context.getString(R.string.alert_cancel), dialogClickListener)
                .show()

        }
    }
}
