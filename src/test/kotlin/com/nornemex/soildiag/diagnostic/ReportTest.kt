/*
 * Checks how a diagnostic's report is computed from its plants and the local plant database, how
 * the report tab and indicator detail show it, and how RecomputeReportWorker refreshes stored
 * reports. Tests add their own indicator plants to the local database with addLocalPlants and add
 * plant documents to a diagnostic. They then let the app write the report, after a delete or from
 * the worker, or compute it directly with computed(). The stored report is read back as a map from
 * the diagnostic document and compared field by field or against another report.
 */
package com.nornemex.soildiag.diagnostic

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.R
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.addDiagnostic
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.addLocalPlants
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.addPlant
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.card
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.computed
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.confirmDialog
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.data
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.db
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.localPlant
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.openDiagnostic
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.settle
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.plant.BioIndicators
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.security.MessageDigest

/** The report's computation, the report tab, the indicator detail, the recompute worker. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {

    @Before
    fun start() {
        // No PlantNet address is set here; seeding fills the local plant database, which supplies
        // indicator values such as the dandelion's.
        AppDriver.reset()
        AppDriver.hostStart()
        AppDriver.seedDatabase()
    }

    /**
     * A report with every field at its default; the worker test stores it as a report that differs
     * from the computed one.
     */
    private fun zero() = BioIndicators()

    /** Indicators with every field 0 but the given ones. */
    private fun indicators(bs: Float = 0f, bns: Float = 0f, redox: Float = 0f) = zero().apply { BS = bs; BNS = bns; Redox = redox }

    /**
     * The scientific name is the id, or "" for a null id, so cards can be found by id; every plant
     * is saved as an indicator.
     */
    private fun plant(id: String?, coef: Int) = DiagnosticPlant(id, coef, true, null, null, "", id ?: "", "")

    /**
     * Fails if the diagnostic has no report stored yet.
     */
    private fun report(diag: com.google.firebase.firestore.DocumentReference): Map<*, *> = data(diag)["report"] as Map<*, *>

    /** The report row titled [title], scrolled to. */
    private fun row(main: android.app.Activity, title: Int) = DiagnosticSupport.row(main.findViewById(R.id.list), R.id.title, main.getString(title))

    private fun rowText(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun deletingAPlantRecomputesTheReportAndTheReportTabShowsIt() {
        // p1 and p2 carry indicator values and p3 has none; below, zz is not in the local database
        // and one plant has no id.
        addLocalPlants(localPlant("p1", indicators(bs = 2f, redox = 4f)), localPlant("p2", indicators(bs = -1f, bns = 1f, redox = 1f)),
            localPlant("p3", null))
        val main = AppDriver.startSignedIn()
        val diag = addDiagnostic()
        listOf(plant("p1", 3), plant("p2", 1), plant("p3", 2), plant("zz", 5), plant(null, 4)).forEach { addPlant(diag, it) }
        // A second p1 with cover 2, named "extra"; deleting it leaves exactly the worked example
        // of computationRules.
        addPlant(diag, DiagnosticPlant("p1", 2, true, null, null, "", "extra", ""))
        openDiagnostic(main)
        card(main, "extra").performClick()
        settle()
        card(main, "extra").findViewById<View>(R.id.btnDelete).performClick()
        settle()
        confirmDialog()

        // the worked example: T = 6
        val stored = report(diag)
        // BS = (2 × 3 + (-1) × 1) / 6 = 5/6 ≈ 0.8333 and BNS = (1 × 1) / 6 ≈ 0.1667, where 6 is
        // the cover of p1, p2 and p3 (3 + 1 + 2).
        assertEquals(0.8333, (stored["BS"] as Number).toDouble(), 0.0001)
        assertEquals(0.1667, (stored["BNS"] as Number).toDouble(), 0.0001)
        assertEquals(0.1667, (stored["Redox"] as Number).toDouble(), 0.0001)
        // The stored map has 19 fields; only BS, BNS and Redox have values and the other 16 are
        // null.
        assertEquals(19, stored.size)
        assertEquals(16, stored.values.count { it == null })
        assertEquals(main.getString(R.string.message_report_updated), ShadowToast.getTextOfLatestToast())

        // Tab 1 is the report tab.
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        settle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.reportDisclaimer).visibility)
        assertEquals(13, main.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        // BS 0.83 reads as level 2, and its value is shown with two decimals.
        assertEquals(main.getString(R.string.ind_bs_level_2), rowText(row(main, R.string.ind_bs_title), R.id.valueText))
        assertEquals(View.VISIBLE, row(main, R.string.ind_bs_title).findViewById<View>(R.id.gauge).visibility)
        assertEquals("0.83", rowText(row(main, R.string.ind_bs_title), R.id.value))
        assertEquals(View.VISIBLE, row(main, R.string.ind_bs_title).findViewById<View>(R.id.value).visibility)
        assertEquals(main.getString(R.string.ind_bns_level_3), rowText(row(main, R.string.ind_bns_title), R.id.valueText))
        // MOT has no value, so its row reads not enough data and hides the gauge.
        assertEquals(main.getString(R.string.report_indicator_not_enough_data), rowText(row(main, R.string.ind_mot_title), R.id.valueText))
        assertEquals(View.GONE, row(main, R.string.ind_mot_title).findViewById<View>(R.id.gauge).visibility)
        assertEquals(main.getString(R.string.ind_redox_level_3), rowText(row(main, R.string.ind_redox_title), R.id.valueText))
    }

    @Test
    fun indicatorDetailShowsLevelAndRecommendationAsCodedAtAThreshold() {
        val main = AppDriver.startSignedIn()
        val diag = addDiagnostic()
        // BS (1 + 0) / 2 lands on the 0.5 bound: the label and the recommendation both count it in level 2
        addPlant(diag, DiagnosticPlant("taraxacum-officinale", 1, true, null, null, "", "Taraxacum officinale", ""))
        addPlant(diag, DiagnosticPlant("plantago-major", 1, true, null, null, "", "Plantago major", ""))
        // The report is written directly with computed() so the tab can show it without a delete.
        diag.update("report", computed(diag))
        openDiagnostic(main)
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        settle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.reportDisclaimer).visibility)
        assertEquals(main.getString(R.string.ind_bs_level_2), rowText(row(main, R.string.ind_bs_title), R.id.valueText))

        // A tap on a row opens the indicator detail screen, and the action bar takes the
        // indicator's title.
        row(main, R.string.ind_bs_title).performClick()
        settle()
        assertEquals(R.id.indicatorDetail, AppDriver.nav(main).currentDestination!!.id)
        assertEquals(listOf(R.string.ind_bs_title, R.string.ind_bs_desc, R.string.ind_bs_level_2, R.string.ind_bs_rec_level_2).map { main.getString(it) },
            listOf(R.id.title, R.id.description, R.id.valueText, R.id.recommendations).map { main.findViewById<TextView>(it).text.toString() })
        assertEquals(main.getString(R.string.ind_bs_title), main.supportActionBar!!.title)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.indicator, R.id.value).map { main.findViewById<View>(it).visibility })

        main.onBackPressed()
        settle()
        // BNS has no value here, so its detail shows not enough data, the no-recommendation text
        // and no gauge.
        row(main, R.string.ind_bns_title).performClick()
        settle()
        assertEquals(listOf(R.string.ind_bns_title, R.string.report_indicator_not_enough_data, R.string.ind_no_rec).map { main.getString(it) },
            listOf(R.id.title, R.id.valueText, R.id.recommendations).map { main.findViewById<TextView>(it).text.toString() })
        assertEquals(View.GONE, main.findViewById<View>(R.id.gauge).visibility)
    }

    @Test
    fun workerRecomputesEachDiagnosticAfterSignInAndStoresOnlyChangedReports() {
        // the stand-in's uid for ana@example.org, so the data is there before the sign-in starts the worker
        val uid = MessageDigest.getInstance("SHA-256").digest("ana@example.org".toByteArray())
            .joinToString("") { "%02x".format(it) }.take(28)
        val stale = addDiagnostic(uid = uid)
        val current = addDiagnostic(uid = uid)
        // Both diagnostics hold the same single dandelion with cover 3, so their computed reports
        // are equal.
        for (diag in listOf(stale, current)) addPlant(diag, DiagnosticPlant("taraxacum-officinale", 3, true, null, null, "", "Taraxacum officinale", ""))
        // stale holds the default report, while current already holds the computed one.
        stale.update("report", zero())
        current.update("report", computed(current))

        AppDriver.startSignedIn()
        // With one plant, its share of the cover is 3 / 3 = 1, so BS is the dandelion's own value;
        // the wait polls until the worker has written it.
        AppDriver.waitUntil("the stale report recomputed") { (report(stale)["BS"] as Number?)?.toDouble() == 1.0 }
        settle()
        // one report written, so one toast of it
        assertEquals(AppDriver.app.getString(R.string.message_report_updated), ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        // Equal reports show that the stale one now holds the computed values.
        assertEquals(report(stale), report(current))

        // a later run reads as done only once its reports are written, however slowly the main thread runs
        stale.update("report", zero())
        // A fresh one-time run of the worker, enqueued directly rather than through sign-in.
        val request = OneTimeWorkRequestBuilder<RecomputeReportWorker>().build()
        WorkManager.getInstance(AppDriver.app).enqueue(request).result.get()
        val state = { WorkManager.getInstance(AppDriver.app).getWorkInfoById(request.id).get().state }
        val end = System.currentTimeMillis() + 20000
        // The main looper runs one task at a time with 50 ms sleeps, for at most 20 s, until the
        // work reaches a finished state.
        while (System.currentTimeMillis() < end && !state().isFinished) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            Thread.sleep(50)
        }
        // SUCCEEDED together with equal reports shows the write landed before the work finished.
        assertEquals(WorkInfo.State.SUCCEEDED, state())
        assertEquals(report(current), report(stale))
    }

    @Test
    fun computationRules() {
        // r2, r3 and r5 carry only a Redox value; n1 has BS 1 and a null BNS.
        addLocalPlants(localPlant("p1", indicators(bs = 2f, redox = 4f)), localPlant("p2", indicators(bs = -1f, bns = 1f, redox = 1f)),
            localPlant("p3", null), localPlant("r3", indicators(redox = 3f)), localPlant("r5", indicators(redox = 5f)),
            localPlant("r2", indicators(redox = 2f)), localPlant("n1", indicators(bs = 1f).apply { BNS = null }))
        AppDriver.startSignedIn()

        // the worked example: weights over the total cover (6) of the plants found, skipping D (not in the database) and E (no id)
        val example = addDiagnostic()
        listOf(plant("p1", 3), plant("p2", 1), plant("p3", 2), plant("zz", 5), plant(null, 4)).forEach { addPlant(example, it) }
        // zz and the id-less plant count neither in the sums nor in the total of 6, while p3, with
        // no indicators, counts only in the total.
        val report = computed(example)
        assertEquals(0.8333f, report.BS!!, 0.0001f)
        assertEquals(0.1667f, report.BNS!!, 0.0001f)
        assertEquals(0.1667f, report.Redox!!, 0.0001f)
        // Indicators that no plant supplies come out null, not 0, so the expected report nulls the
        // 16 other fields of a default BioIndicators.
        assertEquals(BioIndicators(BS = report.BS, BNS = report.BNS, Redox = report.Redox).apply {
            AB = null; AL = null; Air = null; BK = null; BP = null; Eau = null; Ero = null; Foss = null; Less = null
            MO_C = null; MO_N = null; MOT = null; Nit = null; Poll = null; Sali_Na = null; Sali_K = null
        }, report)

        // Redox: (reduction - oxidation) * (1 - equilibrium / 2), each share of the total cover
        val redox = addDiagnostic()
        // Total cover is 2 + 2 + 1 = 5, and the three plants differ only in Redox.
        listOf(plant("r3", 2), plant("r5", 2), plant("r2", 1)).forEach { addPlant(redox, it) }
        assertEquals(0.48f, computed(redox).Redox!!, 0.0001f)

        // a plant with no value for an indicator adds nothing to it and keeps the others' sum
        val gap = addDiagnostic()
        listOf(plant("p2", 1), plant("n1", 1)).forEach { addPlant(gap, it) }
        // n1 still counts in the total: BNS = (1 × 1) / (1 + 1) = 0.5, whereas leaving n1 out of
        // the total would give 1.0.
        assertEquals(0.5f, computed(gap).BNS)
    }
}
