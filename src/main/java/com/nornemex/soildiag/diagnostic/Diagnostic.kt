/*
 * Models a soil diagnostic stored as a Firestore document and groups the operations on it:
 * confirmed deletion, syncing plant counters, computing a bio-indicator report from the document's
 * plants subcollection, and saving a report. computeReport reads every plant and looks each up in
 * the indicator-plant repository. Through Kotlin reflection, it folds each plant's indicator
 * values, weighted by its cover coefficient, into a BioIndicators object, matching properties by
 * name. updateReport writes such an object into the report field. All methods are companion
 * functions acting on a DocumentReference or DocumentSnapshot, and every Firestore result arrives
 * through asynchronous listeners.
 */
package com.nornemex.soildiag.diagnostic

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ktx.toObject
import com.nornemex.soildiag.R
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.indicatorPlant.IndicatorPlantRepository
import com.nornemex.soildiag.plant.BioIndicators
import com.nornemex.soildiag.util.DIAGNOSTIC_MODEL_VERSION
import com.nornemex.soildiag.util.hasNetwork
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.declaredMemberProperties

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-argument constructor
 * that Firestore's toObject needs; date defaults to the moment of construction and version to
 * DIAGNOSTIC_MODEL_VERSION.
 */
data class Diagnostic(
        var version: Int = DIAGNOSTIC_MODEL_VERSION,
        var userId: String? = null,
        var parcelId: String? = null,
        var date: Timestamp = Timestamp.now(),
        var report: BioIndicators? = null,
        var totalPlants: Int = 0,
        var numIndicatorPlants: Int = 0
) {

    companion object {

        @JvmStatic
        fun remove(context: Context, diagSnap: DocumentSnapshot) {
            // The delete is not awaited, so the toast appears right away whether or not the
            // deletion later succeeds.
            diagSnap.reference.delete()
            Toast.makeText(context, context.getString(R.string.diagnostic_deleted), Toast.LENGTH_SHORT).show()
        }

        /**
         * If the snapshot cannot be converted, this returns without showing a dialog and without
         * calling onComplete. Otherwise onComplete is called only from the two buttons: true after
         * remove, false on cancel.
         */
        @JvmStatic
        fun removeDialog(
            context: Context,
            diagSnap: DocumentSnapshot,
            onComplete: (success: Boolean) -> Unit
        ) {

            val diag = diagSnap.toObject(Diagnostic::class.java) ?: return

            fun onClick(dialog: DialogInterface, which: Int) = when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    remove(context, diagSnap)
                    onComplete(true)
                }
                DialogInterface.BUTTON_NEGATIVE -> onComplete(false)
                else -> Unit
            }

            // The message embeds the diagnostic's date, formatted with the adapter view holder's
            // shared datetime format.
            AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.delete_diagnostic_confirmation))
                    .setMessage(context.getString(R.string.delete_diagnostic_message, DiagnosticAdapter.ViewHolder.FORMAT_DATETIME.format(diag.date.toDate())))
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setPositiveButton(context.getString(R.string.alert_delete), ::onClick)
                    .setNegativeButton(context.getString(R.string.alert_cancel), ::onClick)
                    .show()
        }

        /**
         * Reads the stored counters and writes both only when at least one differs; missing fields
         * count as 0. For example, stored 5 and 2 against new 5 and 3 triggers one update of both
         * fields.
         */
        fun updateCounters(diag: DocumentReference, totalPlants: Int, numIndicatorPlants: Int) {
            diag.get().addOnSuccessListener { snapshot ->
                val total = snapshot.data?.get("totalPlants") as Long? ?: 0
                val indicators = snapshot.data?.get("numIndicatorPlants") as Long? ?: 0

                if (totalPlants != total.toInt() || numIndicatorPlants != indicators.toInt()) {
                    diag.update(mapOf(
                            "totalPlants" to totalPlants,
                            "numIndicatorPlants" to numIndicatorPlants
                    ))
                }
            }
        }

        @JvmStatic
        fun computeReport(
            diagnostic: DocumentReference,
            repository: IndicatorPlantRepository
        ): Task<Pair<DocumentReference, BioIndicators>> {
            // Redox values are not averaged directly. They are split into oxidation, balance and
            // reduction shares, each summed by cover coefficient and combined after the loop.
            var oxydationComponent = 0f
            var equilibreComponent = 0f
            var reductionComponent = 0f

            // Sum of the cover coefficients of every plant found in the repository, including
            // plants whose indicators are null or zero, so each average is taken over the whole
            // found cover.
            var totalCoef = 0
            val report = BioIndicators()

            val task = TaskCompletionSource<Pair<DocumentReference, BioIndicators>>()
            // The returned task is completed from this success listener, or failed with the
            // query's error.
            diagnostic.collection("plants").get().addOnSuccessListener { qsnap ->

                // Marks each indicator carried by at least one significant plant
                val reportVariations = BioIndicators()
                for (snap in qsnap) {
                    val diagPlant = snap.toObject<DiagnosticPlant>()
                    @Suppress("SENSELESS_COMPARISON")
                    if (diagPlant.plantId != null) {

                        // Plants with no id, or with an id the repository does not know, are
                        // skipped entirely and add nothing to totalCoef.
                        val plant = repository.getPlantById(diagPlant.plantId.orEmpty())
                        if (plant != null) {
                            totalCoef += diagPlant.coefRecouvrement

                            plant.indicators?.let { indicators ->
                                for (i in indicators::class.declaredMemberProperties.filterIsInstance<KMutableProperty<*>>()) {
                                    val res = i.getter.call(indicators) as Float?
                                    val sigIndicator = report::class.declaredMemberProperties.first { r ->
                                        r.name == i.name
                                    } as KMutableProperty<*>

                                    // Indicators with no value or a zero value, or plants with zero
                                    // cover, add nothing and leave the indicator unmarked.
                                    if (res != null && res != 0F && diagPlant.coefRecouvrement != 0) {

                                        sigIndicator.setter.call(reportVariations, 1F)

                                        // Codes 1 and 2 count toward oxidation, 3 toward balance,
                                        // and 4 and 5 toward reduction, with the outer codes
                                        // doubled; a plant with cover 3 and code 5 adds 6 to
                                        // reduction. Any other code adds nothing but still marks
                                        // Redox.
                                        if (i.name == "Redox") {
                                            when (res) {
                                                1F -> {
                                                    oxydationComponent += (diagPlant.coefRecouvrement * 2).toFloat()
                                                }
                                                2F -> {
                                                    oxydationComponent += diagPlant.coefRecouvrement.toFloat()
                                                }
                                                3F -> {
                                                    equilibreComponent += diagPlant.coefRecouvrement.toFloat()
                                                }
                                                4F -> {
                                                    reductionComponent += diagPlant.coefRecouvrement.toFloat()
                                                }
                                                5F -> {
                                                    reductionComponent += (diagPlant.coefRecouvrement * 2).toFloat()
                                                }
                                            }

                                            // Skips the weighted sum below, so report's own Redox
                                            // field is never accumulated.
                                            continue
                                        }

                                        // Accumulates the value weighted by the plant's cover coefficient
                                        val previousRes = sigIndicator.getter.call(report) as Float?
                                        sigIndicator.setter.call(
                                                report,
                                                res?.let { r -> previousRes?.plus(r * diagPlant.coefRecouvrement) }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // With no found plants the averaging is skipped, and report keeps its initial
                // values instead of being nulled.
                if (totalCoef != 0) {
                    // Every report field is rewritten: indicators without a mark become null, and
                    // the others become their average.
                    for (i in report::class.declaredMemberProperties.filterIsInstance<KMutableProperty<*>>()) {

                        val res = i.getter.call(report) as Float?
                        val hasSigPlant = i.getter.call(reportVariations) as Float?

                        val avg = hasSigPlant?.takeIf { it > 0 }?.let {
                            // Each component is divided once, since Redox is a single property.
                            // Example: cover 2 with code 1 and cover 3 with code 4 give a total of
                            // 5, so oxidation is 0.8, reduction 0.6 and balance 0. Redox then
                            // becomes (0.6 - 0.8) × (1 - 0/2) = -0.2; a larger balance share
                            // shrinks the magnitude.
                            if (i.name == "Redox") {
                                oxydationComponent /= totalCoef

                                reductionComponent /= totalCoef

                                equilibreComponent /= totalCoef

                                (reductionComponent - oxydationComponent) * (1 - (equilibreComponent / 2))
                            } else {
                                // Weighted mean over the found cover. If the field started at 0,
                                // cover 2 with value 3 and cover 3 with value 1 give 9 / 5 = 1.8.
                                res?.div(totalCoef)
                            }
                        }

                        i.setter.call(
                            report,
                            avg
                        )
                        Log.d("toto", "${i.name} $res -> $avg  - has sig plant? = $hasSigPlant")
                    }
                }

                // The report is handed back with its reference and is not saved here.
                task.setResult(Pair(diagnostic, report))
            }.addOnFailureListener { task.setException(it) }

            return task.task
        }

        fun updateReport(
            context: Context,
            diagnostic: DocumentReference,
            newIndicators: BioIndicators
        ) {

            // Firestore completes a write task only once the backend acknowledges it, so this
            // toast reports the server outcome and may arrive well after the call.
            diagnostic.update("report", newIndicators).addOnCompleteListener { task ->
                when {
                    task.isSuccessful -> Toast.makeText(
                        context,
                        context.getString(R.string.message_report_updated),
                        Toast.LENGTH_SHORT
                    ).show()

                    else -> {
                        val exception = task.exception
                        if (exception != null) {
                            exception.message?.let { Log.e("compute report", it) }
                        } else {
                            Log.e("compute report", "A failure occurred updating report to firestore")
                        }
                        Toast.makeText(
                            context,
                            context.getString(R.string.message_report_update_failure),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Runs right after the update is issued, independent of the listener above, so offline
            // users get immediate feedback that the write went to the local cache.
            if (!context.hasNetwork()) {
                Log.d("compute report", "Network lost. Report updated to cache.")
                Toast.makeText(
                    context,
                    context.getString(R.string.message_report_updated_cache),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
