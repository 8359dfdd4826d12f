/*
 * Drives the parcel screens of MainActivity under Robolectric by tapping views as a user would:
 * the bottom navigation item, list rows, the FAB, form buttons and dialog buttons. It then checks
 * the navigation destination, the visible texts, toasts and the documents in the Firestore
 * "parcels" and "diagnostics" collections. Data is mostly written straight to Firestore through
 * addParcel, and the open screens are expected to show it without being reopened. The helpers
 * chain: openDetail goes through openParcels, and each one asserts its destination, so a failed
 * step stops the test at the screen it reached. Every click or write is followed by
 * AppDriver.idle() before anything is read.
 */
package com.nornemex.soildiag.parcel

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.diagnostic.Diagnostic
import com.nornemex.soildiag.diagnostic.DiagnosticVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The parcel jobs, run from the bottom navigation as a user would. */
@RunWith(RobolectricTestRunner::class)
class ParcelJobsTest {

    @Before
    fun start() {
        // hostStart and reset run in this order before every test, ahead of any startSignedIn
        // call.
        AppDriver.hostStart()
        AppDriver.reset()
    }

    /**
     * A getter, so the current user is read again on every use; the !! fails the test if nobody is
     * signed in, so it is only read after AppDriver.startSignedIn().
     */
    private val uid get() = FirebaseAuth.getInstance().currentUser!!.uid

    /**
     * Writes the Parcel without going through the form and reads the Task's result without
     * waiting, so the write must already be complete when this returns. The default userId is
     * taken at each call, so it is the signed-in user unless a test passes another id.
     */
    private fun addParcel(name: String, type: String = "Prairie", surface: Float = 2.5f, userId: String = uid): DocumentReference =
        Firebase.firestore.collection("parcels").add(Parcel(userId = userId, name = name, type = type, haSurface = surface)).result

    /**
     * The !! fails the test if the navigation controller has no current destination.
     */
    private fun destination(main: Activity) = AppDriver.nav(main).currentDestination!!.id

    /**
     * Defaults to the parcel list; the detail screen's diagnostic list is read by passing
     * R.id.recyclerDiagnostics.
     */
    private fun rows(main: Activity, list: Int = R.id.recyclerParcels): RecyclerView = main.findViewById(list)

    private fun openParcels(main: MainActivity) {
        // Taps the bottom navigation item, then asserts that the parcel list is shown, so callers
        // can rely on it.
        main.findViewById<View>(R.id.parcels).performClick()
        AppDriver.idle()
        assertEquals(R.id.parcels, destination(main))
    }

    /** Parcels tab, first row tapped. */
    private fun openDetail(main: MainActivity) {
        openParcels(main)
        // Always opens row 0, so callers either add a single parcel or rely on the list's name
        // order.
        rows(main).getChildAt(0).performClick()
        AppDriver.idle()
        assertEquals(R.id.parcelDetail, destination(main))
    }

    private fun text(main: Activity, id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun listShowsTheUsersParcelsByNameAndOpensOne() {
        val main = AppDriver.startSignedIn()
        openParcels(main)
        // The empty view is checked before any parcel exists and again after the writes, which
        // shows the list follows changes while it stays open.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.viewEmptyParcels).visibility)

        addParcel("Les Vignes", "Vigne", 1.5f)
        addParcel("Au Bois", "Prairie", 12.345f)
        // This parcel belongs to another user id, which is why two rows are expected below and not
        // three.
        addParcel("Voisin", userId = "someone-else")
        AppDriver.idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.viewEmptyParcels).visibility)
        assertEquals(2, rows(main).childCount)
        val first = AppDriver.texts(rows(main).getChildAt(0))
        // Rows are ordered by name, so "Au Bois" comes first even though it was added second. Its
        // row texts are the name, the type and the surface with two decimals: 12.345 shows as
        // "12.35 ha".
        assertEquals(listOf("Au Bois", "Prairie", "12.35 ha"), first)
        assertEquals("Les Vignes", AppDriver.texts(rows(main).getChildAt(1))[0])

        rows(main).getChildAt(0).performClick()
        AppDriver.idle()
        assertEquals(R.id.parcelDetail, destination(main))
        assertEquals("Au Bois", text(main, R.id.parcelName))
    }

    @Test
    fun createChecksTheNameAndSurfaceThenAddsTheParcel() {
        val main = AppDriver.startSignedIn()
        openParcels(main)
        main.fab!!.performClick()
        AppDriver.idle()
        assertEquals(R.id.parcelDialog2, destination(main))

        val name = main.findViewById<EditText>(R.id.parcelName)
        val add = main.findViewById<View>(R.id.btnAdd)
        // The name is set and then cleared, so the check runs on a change to an empty field.
        name.setText("P")
        name.setText("")
        assertEquals("Ce champ ne doit pas \u00eate vide.", main.findViewById<TextInputLayout>(R.id.parcelNameLayout).error)
        // The add button stays disabled while the name is empty.
        assertFalse(add.isEnabled)

        // at most 9 digits before the dot and 2 after it
        val surface = main.findViewById<EditText>(R.id.parcelSurface)
        surface.setText("123456789")
        // append goes through the field's input rules, so a tenth digit before the dot is refused
        // and the text stays as it was.
        surface.text.append("0")
        assertEquals("123456789", surface.text.toString())
        surface.setText("12.34")
        // Likewise, a third decimal is refused.
        surface.text.append("5")
        assertEquals("12.34", surface.text.toString())

        name.setText("Le Pré")
        // A non-empty name clears the error again.
        assertNull(main.findViewById<TextInputLayout>(R.id.parcelNameLayout).error)
        main.findViewById<EditText>(R.id.parcelType).setText("Prairie")
        add.performClick()
        AppDriver.idle()

        assertEquals("Parcel added", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.parcels, destination(main))
        // single() fails unless exactly one document was written.
        val stored = Firebase.firestore.collection("parcels").get().result.documents.single().toObject(Parcel::class.java)!!
        // The form stores version = 1, which addParcel does not set. The surface is 12.34 because
        // the refused third decimal never reached the text.
        assertEquals(Parcel(version = 1, userId = uid, name = "Le Pré", type = "Prairie", haSurface = 12.34f), stored)
        assertEquals(listOf("Le Pré", "Prairie", "12.34 ha"), AppDriver.texts(rows(main).getChildAt(0)))
    }

    @Test
    fun offlineSaveSaysTheParcelIsKeptOnTheDeviceAndCancelGoesBack() {
        val main = AppDriver.startSignedIn()
        openParcels(main)
        main.fab!!.performClick()
        AppDriver.idle()
        // Cancel leaves the form and returns to the list; the single() further down shows that it
        // wrote nothing.
        main.findViewById<View>(R.id.btnCancel).performClick()
        AppDriver.idle()
        assertEquals(R.id.parcels, destination(main))

        val connectivity = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline to ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        main.fab!!.performClick()
        AppDriver.idle()
        main.findViewById<EditText>(R.id.parcelName).setText("Hors ligne")
        main.findViewById<View>(R.id.btnAdd).performClick()
        // The offline message is read right after the click, before idle, so it is expected to be
        // shown by the click itself.
        assertEquals(main.getString(R.string.message_add_parcel_cache), ShadowToast.getTextOfLatestToast())
        AppDriver.idle()
        // The write is kept on the device; the app leaves the form without waiting for the server.
        assertTrue(destination(main) != R.id.parcelDialog2)
        // Even offline, Firestore returns exactly one document, holding the name typed in the
        // form.
        val stored = Firebase.firestore.collection("parcels").get().result.documents.single()
        assertEquals("Hors ligne", stored.getString("name"))
    }

    @Test
    fun detailShowsTheParcelAndItsDiagnostics() {
        val main = AppDriver.startSignedIn()
        // A surface of 3.456 is shown as "3.46 ha" on the detail screen.
        val parcel = addParcel("Le Pré", "Prairie", 3.456f)
        val diagnostics = Firebase.firestore.collection("diagnostics")
        // This diagnostic is linked to the parcel; numIndicatorPlants 2 of totalPlants 5 shows as
        // "2/5".
        val diagnostic = diagnostics.add(Diagnostic(userId = uid, parcelId = parcel.id, totalPlants = 5, numIndicatorPlants = 2)).result
        // This diagnostic is linked to a different parcel id, which is why only one row is
        // expected.
        diagnostics.add(Diagnostic(userId = uid, parcelId = "another-parcel"))
        openDetail(main)
        assertEquals(listOf("Le Pré", "Prairie", "3.46 ha"),
            listOf(text(main, R.id.parcelName), text(main, R.id.parcelType), text(main, R.id.parcelSurface)))
        val list = rows(main, R.id.recyclerDiagnostics)
        assertEquals(1, list.childCount)
        assertEquals("2/5", list.getChildAt(0).findViewById<TextView>(R.id.numPlants).text.toString())

        // a row opens its diagnostic
        val diagnosticVM = ViewModelProvider(main)[DiagnosticVM::class.java]
        list.getChildAt(0).performClick()
        AppDriver.idle()
        assertEquals(R.id.diagnostic, destination(main))
        assertEquals(diagnostic, diagnosticVM.diagnosticRef.value)
        assertEquals(parcel, diagnosticVM.parcelRef.value)
        // Back returns to the detail screen, so the FAB below belongs to the detail screen.
        main.onBackPressed()
        AppDriver.idle()

        // the FAB starts a new diagnostic for this parcel
        main.fab!!.performClick()
        AppDriver.idle()
        assertEquals(R.id.diagnostic, destination(main))
        // A new diagnostic has no document reference yet, but it is already tied to the parcel.
        assertNull(diagnosticVM.diagnosticRef.value)
        assertEquals(parcel, diagnosticVM.parcelRef.value)
        main.onBackPressed()
        AppDriver.idle()

        // a row's delete button asks, then deletes the diagnostic
        rows(main, R.id.recyclerDiagnostics).getChildAt(0).findViewById<View>(R.id.btnDelete).performClick()
        AppDriver.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        // The snapshot of a deleted document has null data.
        assertNull(diagnostic.get().result.data)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.viewEmptyDiagnostics).visibility)
    }

    @Test
    fun editOpensTheFilledFormAndSavesTheChanges() {
        val main = AppDriver.startSignedIn()
        val parcel = addParcel("Le Pré", "Prairie", 2.5f)
        openDetail(main)
        main.findViewById<View>(R.id.editButton).performClick()
        AppDriver.idle()
        assertEquals(R.id.parcelDialog2, destination(main))
        // The form shows the raw surface "2.5", without the two decimals and the "ha" used on the
        // detail screen.
        assertEquals(listOf("Le Pré", "Prairie", "2.5"),
            listOf(text(main, R.id.parcelName), text(main, R.id.parcelType), text(main, R.id.parcelSurface)))
        // In edit mode the add button carries the update label.
        assertEquals(main.getString(R.string.btn_update), text(main, R.id.btnAdd))

        main.findViewById<EditText>(R.id.parcelName).setText("Le Grand Pré")
        main.findViewById<EditText>(R.id.parcelSurface).setText("4")
        main.findViewById<View>(R.id.btnAdd).performClick()
        AppDriver.idle()
        assertEquals("Parcel updated", ShadowToast.getTextOfLatestToast())
        // Saving returns to the detail screen, which shows the new name without being reopened.
        assertEquals(R.id.parcelDetail, destination(main))
        assertEquals("Le Grand Pré", text(main, R.id.parcelName))
        val stored = parcel.get().result.toObject(Parcel::class.java)!!
        // The update keeps userId and leaves version equal to Parcel's default, whereas the create
        // path stores 1.
        assertEquals(Parcel(userId = uid, name = "Le Grand Pré", type = "Prairie", haSurface = 4f), stored)
    }

    @Test
    fun deleteAsksThenRemovesTheParcel() {
        val main = AppDriver.startSignedIn()
        val parcel = addParcel("Le Pré")
        openDetail(main)
        main.findViewById<View>(R.id.deleteButton).performClick()
        AppDriver.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation text names the parcel that will be deleted.
        assertTrue(AppDriver.texts(dialog.window!!.decorView).contains("The parcel Le Pré will be deleted."))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        assertEquals("Parcel deleted", ShadowToast.getTextOfLatestToast())
        assertNull(parcel.get().result.data)
        // After the deletion the app goes back to the list, which is now empty.
        assertEquals(R.id.parcels, destination(main))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.viewEmptyParcels).visibility)
    }

    @Test
    fun pickerFromTheDiagnosticOffersNoParcelThenEveryParcel() {
        val main = AppDriver.startSignedIn()
        val first = addParcel("A")
        val second = addParcel("B")
        val diagnostic = Firebase.firestore.collection("diagnostics").add(Diagnostic(userId = uid, parcelId = first.id)).result
        openDetail(main)
        rows(main, R.id.recyclerDiagnostics).getChildAt(0).performClick()
        AppDriver.idle()
        assertEquals(R.id.diagnostic, destination(main))

        // Opens the picker and checks its three rows: row 0 clears the parcel, and rows 1 and 2
        // are A and B in name order. It then taps the given row and checks that the dialog closed.
        fun pick(row: Int) {
            main.findViewById<View>(R.id.btnSelectParcel).performClick()
            AppDriver.idle()
            val dialog = ShadowDialog.getLatestDialog()
            val list = dialog.findViewById<RecyclerView>(R.id.recyclerParcels)
            assertEquals(3, list.childCount)
            assertEquals("B", AppDriver.texts(list.getChildAt(2))[0])
            list.getChildAt(row).performClick()
            AppDriver.idle()
            assertFalse(dialog.isShowing)
        }
        // Row 2 is B, so the diagnostic's parcelId becomes the second parcel's id.
        pick(2)
        assertEquals(second.id, diagnostic.get().result.getString("parcelId"))
        // Row 0 leaves no parcel, and getString returns null for the field.
        pick(0)
        assertNull(diagnostic.get().result.getString("parcelId"))

        main.findViewById<View>(R.id.btnSelectParcel).performClick()
        AppDriver.idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Cancel closes the picker without a choice being made.
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        AppDriver.idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun expandableListLoadsEachParcelOnceWhenTheGroupsChangeMeanwhile() {
        val farms = Firebase.firestore.collection("farms")
        // A single farm holding a single parcel "A" in its own "parcels" subcollection.
        farms.add(mapOf("name" to "Ferme")).result.collection("parcels").add(Parcel(name = "A"))
        // The adapter is built directly with no-op callbacks, so no screen is involved in this
        // test.
        val adapter = ParcelListExpandableAdapter(farms, AppDriver.app, object : ParcelListExpandableAdapter.OnParcelListener {
            override fun onParcelSelected(parcelSnap: DocumentSnapshot?) {}
            override fun onParcelRemoved(parcelSnap: DocumentSnapshot?) {}
        })
        adapter.startListening()
        // a second snapshot comes before the first one's parcels have loaded
        farms.add(mapOf("name" to "Ferme"))
        AppDriver.idle()
        // One group with one child is expected, so parcel "A" is not loaded twice when the
        // snapshots overlap.
        assertEquals(listOf("Ferme"), (0 until adapter.groupCount).map { adapter.getGroup(it) })
        assertEquals(1, adapter.getChildrenCount(0))
    }

    @Test
    fun diagnosticListsShowTheParcelName() {
        val main = AppDriver.startSignedIn()
        val parcel = addParcel("Le Pré")
        Firebase.firestore.collection("diagnostics").add(Diagnostic(userId = uid, parcelId = parcel.id))
        AppDriver.idle()
        // The app starts on home, and home already shows the parcel name for the diagnostic.
        assertEquals(R.id.home, destination(main))
        assertTrue(AppDriver.texts(main).contains("Le Pré"))
        // The diagnostics tab is expected to show the parcel name as well.
        main.findViewById<View>(R.id.diags).performClick()
        AppDriver.idle()
        assertTrue(AppDriver.texts(main).contains("Le Pré"))
    }
}
