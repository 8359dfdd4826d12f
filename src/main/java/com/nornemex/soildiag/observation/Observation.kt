package com.nornemex.soildiag.observation

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.GeoPoint
import com.nornemex.soildiag.R
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.util.FirebaseUtils
import com.nornemex.soildiag.util.ImageUtils
import com.nornemex.soildiag.util.OBSERVATION_MODEL_VERSION

/**
 * Classe principale de la classe de données Observation
 */
data class Observation(
    /**
     * Version du modèle de l'observation
     */
    var version: Int = OBSERVATION_MODEL_VERSION,

    /**
     * ID de l'utilisateur
     */
    var userId: String? = null,

    /**
     * Contains the location (latitude and logitude) of the observation
     */
    var geoLocation: GeoPoint? = null,

    /**
     * Date for the observation
     */
    var date: Timestamp = Timestamp.now(),

    /**
     * Custom comment
     */
    var comment: String? = null,

    /**
     * Plant found for this observation
     */
    var plant: DiagnosticPlant = DiagnosticPlant()
) {
    /**
     * Supprime l'observation et tous les fichiers associés en local et sur les serveurs de Firebase
     */
    fun remove(context: Context, obsSnap: DocumentSnapshot) {
        // Remove the whole document
        obsSnap.reference.delete()
        // The toast appears as soon as the delete is issued, without waiting for Firestore to
        // finish it, so it does not confirm that the server removal succeeded.
        Toast.makeText(context, context.getString(R.string.observation_deleted), Toast.LENGTH_SHORT).show()

        // delete photos
        ImageUtils.deleteFile(plant.localImage) // local Image of the plant
        // The local image is always deleted. The server copy is deleted only when an image URL was
        // stored.
        plant.imageUrl?.let { FirebaseUtils.deleteFile(it) } // plant image on Firebase server
    }

    companion object {
        /***
         * Affiche une fenêtre de confirmation avant de supprimer l'observation
         */
        @JvmStatic
        fun removeDialog(context: Context, obsSnap: DocumentSnapshot) {
            // Convert the Observation Snapshot as a Observation object
            val observation = obsSnap.toObject(Observation::class.java) ?: return

            // One listener serves both buttons. Only the positive button deletes; the negative one
            // just closes the dialog.
            val confirmationListener = DialogInterface.OnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The removal uses the observation read from the snapshot when the dialog
                    // opened. If that conversion returned null, no dialog is shown at all.
                    observation.remove(context, obsSnap)
                }
            }
            // creates dialog
            AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.delete_observation_confirmation))
                    .setMessage(context.getString(R.string.delete_plant_message, observation.plant.scientificNameWithoutAuthor))
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setPositiveButton(context.getString(R.string.alert_delete), confirmationListener)
                    .setNegativeButton(context.getString(R.string.alert_cancel), confirmationListener)
                    .show()
        }

    }
}
