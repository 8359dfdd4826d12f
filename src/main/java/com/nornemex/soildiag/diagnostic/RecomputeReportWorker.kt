/*
 * Recomputes the report of each of the current user's diagnostics whose version is at most
 * DIAGNOSTIC_MODEL_VERSION, and stores it when it differs from the stored one. The query runs on
 * the main dispatcher and is awaited. Each matching document is then converted to a Diagnostic,
 * its new report is computed from the indicator plant repository, and that report is compared
 * property by property with the old one. Diagnostics are handled one after another, because each
 * computation is joined before the next starts. A failed query or any thrown exception makes the
 * work fail.
 */
package com.nornemex.soildiag.diagnostic

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.indicatorPlant.InjectorUtils
import com.nornemex.soildiag.util.DIAGNOSTIC_MODEL_VERSION
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.declaredMemberProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.asDeferred
import kotlinx.coroutines.withContext

class RecomputeReportWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    companion object {
        private const val TAG = "RecomputeReportWorker"
    }

    // On the main thread, as the listeners it waits for, so each changed report is written before
    // the worker returns.
    override suspend fun doWork() = withContext(Dispatchers.Main) {
        try {
            Log.d(TAG, "Recomputing all reports")
            // get the current user's diagnostics stored in firestore
            val colRef = Firebase.firestore.collection("diagnostics")
            // Firestore requires the first orderBy to be on the field that has the range filter,
            // so version comes before date; the newest model versions come first, and within a
            // version the newest dates.
            colRef.whereEqualTo("userId", FirebaseAuth.getInstance().currentUser?.uid)
                .whereLessThanOrEqualTo("version", DIAGNOSTIC_MODEL_VERSION)
                .orderBy("version", Query.Direction.DESCENDING)
                .orderBy("date", Query.Direction.DESCENDING)
                // The query and each report's computation are waited for, so the worker's result
                // is the work's.
                .get().also { it.asDeferred().join() }.let { task ->
                    if (task.isSuccessful) {
                        val result: QuerySnapshot = task.result!!
                        for (diagDoc: QueryDocumentSnapshot in result) {
                            // compute a new report for this diagnostic
                            val diagnostic: Diagnostic = diagDoc.toObject(Diagnostic::class.java)
                            // Joining a failed task does not throw, so a diagnostic whose
                            // computation fails is skipped and the loop goes on to the next one.
                            Diagnostic.computeReport(
                                diagDoc.reference,
                                InjectorUtils.getIndicatorPlantRepository(applicationContext)
                            ).addOnSuccessListener { pair ->
                                val diagRef = pair.first
                                val newReport = pair.second
                                // True when there is no old report, or when any mutable declared
                                // property of the report class, read as Float?, differs; for
                                // example, 0.5 against 0.6 in a single property is enough to
                                // rewrite the report.
                                val diffReports =
                                    diagnostic.report?.let { oldReport ->
                                        newReport
                                            .javaClass
                                            .kotlin
                                            .declaredMemberProperties
                                            .any {
                                                (it is KMutableProperty<*>)
                                                        && ((it.getter.call(newReport) as Float?)
                                                        != (it.getter.call(oldReport) as Float?))
                                            }
                                    } ?: true

                                if (diffReports) {
                                    Log.d(
                                        TAG,
                                        "Report for diag {${diagDoc.id}} is different, updating firestore..."
                                    )
                                    // replace report on firestore
                                    Diagnostic.updateReport(applicationContext, diagRef, newReport)
                                }
                            }.asDeferred().join()
                        }
                        // Reached after every matching diagnostic has been processed, including
                        // when the query matched none.
                        Result.success()
                    } else {
                        if (task.exception != null) {
                            task.exception?.message?.let { Log.e(TAG, it) }
                        } else {
                            Log.e(TAG, "A failure occurred getting diagnostics from firestore")
                        }
                        Result.failure()
                    }
                }
        } catch (e: Exception) {
            // Catches anything thrown while querying or comparing, such as a failed property read
            // or cast, so the worker reports failure instead of crashing.
            Log.e(TAG, "Error computing reports", e)
            Result.failure()
        }
    }
}
