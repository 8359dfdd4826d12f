package com.nornemex.soildiag.diagnostic

import android.view.View
import android.widget.TextView
import com.google.firebase.Timestamp
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.R
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.addDiagnostic
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.confirmDialog
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.data
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.db
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.diagnosticRows
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.openDiagnostic
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.settle
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.uid
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.parcel.Parcel
import com.nornemex.soildiag.util.dateFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** The list of diagnostics, a new one, the detail with its parcel and delete. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticListTest {

    @Before
    fun start() {
        AppDriver.reset()
        AppDriver.hostStart()
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun listShowsTheUsersDiagnosticsNewestFirstAndOpensOne() {
        val main = AppDriver.startSignedIn()
        main.findViewById<View>(R.id.diags).performClick()
        settle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.viewEmptyDiagnostics).visibility)

        val parcel = db.collection("parcels").add(Parcel(userId = uid(), name = "North field")).result
        val oldDate = Timestamp(Date(System.currentTimeMillis() - 40L * 86400000))
        addDiagnostic(date = oldDate)
        val recent = addDiagnostic(parcel.id)
        recent.update(mapOf("totalPlants" to 3, "numIndicatorPlants" to 2))
        addDiagnostic(uid = "someone-else")
        db.collection("diagnostics").add(Diagnostic(version = 3, userId = uid()))
        settle()

        val rows = diagnosticRows(main)
        assertEquals(listOf("2/3", "0/0"), rows.map { text(it, R.id.numPlants) })
        assertEquals("North field", text(rows[0], R.id.parcelName))
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.parcelName).visibility)
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.parcelName).visibility)
        assertEquals(dateFormatter().format(oldDate.toDate()), text(rows[1], R.id.diagnosticDate))
        assertEquals(View.GONE, main.findViewById<View>(R.id.viewEmptyDiagnostics).visibility)

        rows[1].performClick()
        settle()
        assertEquals(R.id.diagnostic, AppDriver.nav(main).currentDestination!!.id)
        assertEquals(dateFormatter().format(oldDate.toDate()), main.findViewById<TextView>(R.id.diagnosticDate).text.toString())

        // home's last diagnostics: a newer one without a parcel takes the row that showed a parcel
        main.onBackPressed()
        settle()
        main.findViewById<View>(R.id.home).performClick()
        settle()
        addDiagnostic(date = Timestamp(Date(System.currentTimeMillis() + 60000)))
        settle()
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), DiagnosticSupport.children(main.findViewById(R.id.recyclerDiagnostics))
            .map { it.findViewById<View>(R.id.parcelName).visibility })
    }

    @Test
    fun fabOpensAnEmptyDiagnosticWithoutWritingOne() {
        val main = AppDriver.startSignedIn()
        // an earlier diagnostic of 4 plants, with its report, seen first
        val earlier = addDiagnostic()
        repeat(4) { DiagnosticSupport.addPlant(earlier, DiagnosticPlant("taraxacum-officinale", 1, true, null, null, "", "Taraxacum officinale", "")) }
        earlier.update("report", DiagnosticSupport.computed(earlier))
        openDiagnostic(main)
        main.onBackPressed()
        settle()

        main.findViewById<View>(R.id.fab).performClick()
        settle()
        assertEquals(R.id.diagnostic, AppDriver.nav(main).currentDestination!!.id)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.viewEmptyList).visibility)
        assertEquals("", main.findViewById<TextView>(R.id.diagnosticDate).text.toString())
        assertEquals(1, db.collection("diagnostics").get().result.size())
        // its report tab shows no report, and the few-plants notice
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        settle()
        assertEquals(0, main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list).adapter!!.itemCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.reportDisclaimer).visibility)
    }

    @Test
    fun detailShowsTheParcelTakesAnotherAndDeletes() {
        val main = AppDriver.startSignedIn()
        db.collection("parcels").add(Parcel(userId = uid(), name = "South field", type = "Meadow", haSurface = 1.5f))
        val diag = addDiagnostic()
        openDiagnostic(main)
        assertEquals(main.getString(R.string.unknown_parcel), main.findViewById<TextView>(R.id.parcelName).text.toString())

        main.findViewById<View>(R.id.btnSelectParcel).performClick()
        settle()
        val parcels = main.supportFragmentManager.findFragmentByTag("dialog")!!.requireView()
            .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerParcels)
        DiagnosticSupport.children(parcels)
            .first { it.findViewById<TextView>(R.id.parcelName)?.text?.toString() == "South field" }.performClick()
        settle()
        val parcelId = db.collection("parcels").get().result.documents.single().id
        assertEquals(parcelId, data(diag)["parcelId"])
        assertEquals(listOf("South field", "Meadow", String.format("%.2f %s", 1.5f, main.getString(R.string.surface_unit_ha))),
            listOf(R.id.parcelName, R.id.parcelType, R.id.parcelSurface).map { main.findViewById<TextView>(it).text.toString() })

        main.findViewById<View>(R.id.btnDelete).performClick()
        settle()
        confirmDialog()
        assertFalse(diag.get().result.exists())
        assertEquals(main.getString(R.string.diagnostic_deleted), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.diags, AppDriver.nav(main).currentDestination!!.id)
    }
}
