/*
 * Drives the signed-in app under Robolectric through a diagnostic's plant list, checking both the
 * screens and the Firestore documents behind them. Each test either seeds documents through
 * DiagnosticSupport or taps through the FAB's speed-dial actions: observation (1), database list
 * (2), gallery (3) and camera (4). It then usually reaches the cover screen, picks a coefficient,
 * and reads back the stored plant, the diagnostic's counters and its report. Every tap is followed
 * by settle() so posted main-thread work runs before the next view lookup. Identification results
 * are handed to the screen through validate rather than coming from a network reply.
 */
package com.nornemex.soildiag.diagnostic

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.addDiagnostic
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.addPlant
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.answerCamera
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.answerGallery
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.card
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.children
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.computed
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.confirmDialog
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.data
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.db
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.fabAction
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.online
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.openDiagnostic
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.pickCoef
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.plants
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.settle
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.uid
import com.nornemex.soildiag.diagnostic.DiagnosticSupport.writePicture
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.observation.Observation
import com.nornemex.soildiag.parcel.Parcel
import com.nornemex.soildiag.plantIdentification.PlantIdentification
import com.nornemex.soildiag.plantIdentification.PlantNetGbif
import com.nornemex.soildiag.plantIdentification.PlantNetSpecies
import com.nornemex.soildiag.plantIdentification.PlantNetSpeciesResult
import com.nornemex.soildiag.plantIdentification.PlantNetSubSpecies
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A diagnostic's plants, the ways to add one, identification, the cover screen. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticPlantsTest {

    @Before
    fun start() {
        AppDriver.reset()
        AppDriver.hostStart()
        // Points PlantNet at a loopback address before any activity starts; the identification
        // results these tests check come from validate, not from a reply.
        System.setProperty("soildiag.plantnetUrl", "http://127.0.0.1:9/")
        AppDriver.seedDatabase()
    }

    /**
     * Fails with a NullPointerException if the navigation controller has no current destination
     * yet.
     */
    private fun dest(main: MainActivity) = AppDriver.nav(main).currentDestination!!.id

    /**
     * Cover labels run from the highest coefficient down: coef 3 reads entry 5 - 3 = 2 and coef 1
     * reads entry 4, the same order pickCoef uses for the dropdown.
     */
    private fun minimal(main: MainActivity, coef: Int) = main.resources.getStringArray(R.array.coef_recouvrement_minimal)[5 - coef]

    /**
     * An identified indicator plant with no picture: id, cover, isIndicator true, no imageUrl or
     * local image, then common name, scientific name and author.
     */
    private fun dandelion(coef: Int) = DiagnosticPlant("taraxacum-officinale", coef, true, null, null, "Dandelion", "Taraxacum officinale", "F.H.Wigg.")

    /** Validates [name] on the identification screen, as a tap on a PlantNet result does. */
    private fun validate(main: MainActivity, name: String) {
        // The screen on top is the nav host's primary navigation fragment; the cast fails unless
        // the identification screen is showing.
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment as PlantIdentification
        val none = PlantNetSubSpecies("", "")
        // The single common name "Nettle" given here is what the identify test later reads back
        // from the plant document as commonName.
        screen.onValidate(PlantNetSpeciesResult(0.9f, 10, PlantNetSpecies(name, "L.", none, none, listOf("Nettle")), emptyList(), PlantNetGbif()))
        // Lets the navigation and other work posted by onValidate run before the caller asserts on
        // the result.
        settle()
    }

    @Test
    fun plantCardsExpandOpenTheSheetDeleteAndKeepTheCounters() {
        val main = AppDriver.startSignedIn()
        val diag = addDiagnostic()
        addPlant(diag, dandelion(3))
        // taken from the database, the nettle carries the catalogue's picture, which its delete leaves alone
        val picture = "android.resource://com.nornemex.soildiag/drawable/vegetal"
        // Stored with no plantId and a null isIndicator; the assertions below show both get filled
        // in once the diagnostic is opened.
        val nettle = addPlant(diag, DiagnosticPlant(null, 2, null, picture, null, "Nettle", "Urtica dioica", "L."))
        openDiagnostic(main)

        // the nettle's indicator state comes from the local database and is stored on the plant
        assertEquals("urtica-dioica", data(nettle)["plantId"])
        assertEquals(true, data(nettle)["isIndicator"])
        // Both plants count as indicators: the dandelion was saved with true, and the nettle got
        // true from the local database.
        assertEquals(2L, data(diag)["totalPlants"])
        assertEquals(2L, data(diag)["numIndicatorPlants"])
        val card = card(main, "Taraxacum officinale")
        // The dandelion's cover of 3 shows the minimal label at index 2.
        assertEquals(minimal(main, 3), card.findViewById<TextView>(R.id.coefRecouvrement).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.bioIndicatrice).visibility)

        // A tap expands the card to show its details row and buttons; card() is looked up again
        // after each settle instead of reusing the earlier view.
        card.performClick()
        settle()
        assertEquals(View.VISIBLE, card(main, "Taraxacum officinale").findViewById<View>(R.id.details).visibility)
        card(main, "Taraxacum officinale").findViewById<View>(R.id.btnInfo).performClick()
        settle()
        // The info button opens the plant sheet, and back returns to the same plant list.
        assertEquals(R.id.plantInfo2, dest(main))
        main.onBackPressed()
        settle()

        card(main, "Urtica dioica").performClick()
        settle()
        card(main, "Urtica dioica").findViewById<View>(R.id.btnDelete).performClick()
        settle()
        // Nothing is deleted until the confirmation dialog's positive button is pressed.
        confirmDialog()
        // One delete lowers the total to 1, writes a report and drops one card from the adapter.
        assertEquals(1, plants(diag).size)
        assertEquals(1L, data(diag)["totalPlants"])
        assertNotNull(data(diag)["report"])
        assertEquals(1, main.findViewById<RecyclerView>(R.id.plantList).adapter!!.itemCount)

        // a plant with no cover yet comes first, on the card that showed the dandelion's cover
        diag.collection("plants").document("0").set(DiagnosticPlant(null, -1, false, null, null, "", "Unknown", ""))
        settle()
        assertEquals("", card(main, "Unknown").findViewById<TextView>(R.id.coefRecouvrement).text.toString())

        // the plant list shown before the sheet listens no more once left: another diagnostic keeps its own counters
        main.onBackPressed()
        settle()
        val other = addDiagnostic()
        // openDiagnostic opens row 0, the newest, so this is the new diagnostic; the plant added
        // afterwards to diag must leave its counters at 0.
        openDiagnostic(main)
        addPlant(diag, dandelion(2))
        settle()
        assertEquals(0L, data(other)["totalPlants"])
    }

    @Test
    fun coverScreenEditsTheSavedCoefficientOnlyWhenItChanges() {
        val main = AppDriver.startSignedIn()
        val diag = addDiagnostic()
        val plant = addPlant(diag, dandelion(3))
        openDiagnostic(main)
        card(main, "Taraxacum officinale").performClick()
        settle()
        // btnChangeCoef sits in the expanded details, so the card has to be tapped first.
        card(main, "Taraxacum officinale").findViewById<View>(R.id.btnChangeCoef).performClick()
        settle()
        assertEquals(R.id.coefRecouvrement, dest(main))
        val entries = main.resources.getStringArray(R.array.coef_recouvrement)
        // The dropdown starts at the saved cover: coef 3 is entry 5 - 3 = 2.
        assertEquals(entries[2], main.findViewById<TextView>(R.id.coefInput).text.toString())

        pickCoef(main, 3)
        // Picking the saved value again keeps OK disabled, so no write can happen.
        assertFalse(main.findViewById<View>(R.id.btnOK).isEnabled)
        pickCoef(main, 1)
        assertEquals(entries[4], main.findViewById<TextView>(R.id.coefInput).text.toString())
        assertTrue(main.findViewById<View>(R.id.btnOK).isEnabled)
        // OK stores the new coefficient 1, recomputes the report and returns to the diagnostic,
        // where the card shows minimal(1).
        main.findViewById<View>(R.id.btnOK).performClick()
        settle()
        assertEquals(1L, data(plant)["coefRecouvrement"])
        assertNotNull(data(diag)["report"])
        assertEquals(R.id.diagnostic, dest(main))
        assertEquals(minimal(main, 1), card(main, "Taraxacum officinale").findViewById<TextView>(R.id.coefRecouvrement).text.toString())
    }

    @Test
    fun newDiagnosticTakesAPlantFromTheDatabaseAndIsCreatedWithIt() {
        val main = AppDriver.startSignedIn()
        main.findViewById<View>(R.id.diags).performClick()
        settle()
        main.findViewById<View>(R.id.fab).performClick()
        settle()
        // From the diagnostics tab, action 2 opens the plant database list before any diagnostic
        // is chosen.
        fabAction(main, R.id.fabAction2)
        assertEquals(R.id.plant_list, dest(main))
        val list = main.findViewById<RecyclerView>(R.id.list)
        // The first tap expands the row and the second taps its validate button; row() scrolls
        // until the row is bound.
        DiagnosticSupport.row(list, R.id.scientificName, "Urtica dioica").performClick()
        settle()
        DiagnosticSupport.row(list, R.id.scientificName, "Urtica dioica").findViewById<View>(R.id.btnValidate).performClick()
        settle()
        confirmDialog()
        assertEquals(R.id.coefRecouvrement, dest(main))
        pickCoef(main, 4)
        main.findViewById<View>(R.id.btnOK).performClick()
        settle()

        assertEquals(R.id.diagnostic, dest(main))
        // single() holds only if this flow created exactly one diagnostic, and it must belong to
        // the signed-in user.
        val diag = db.collection("diagnostics").get().result.documents.single()
        assertEquals(uid(), diag.getString("userId"))
        val plant = plants(diag.reference).single()
        assertEquals("urtica-dioica", plant.getString("plantId"))
        assertEquals(4L, plant.getLong("coefRecouvrement"))
        assertNotNull(data(diag.reference)["report"])
        assertNotNull(card(main, "Urtica dioica"))
    }

    @Test
    fun offlineAParcelsNewDiagnosticTakesAnObservationsPlant() {
        val main = AppDriver.startSignedIn()
        // The parcel and an observation carrying the dandelion with cover 0 both belong to the
        // signed-in user.
        val parcel = db.collection("parcels").add(Parcel(userId = uid(), name = "North field")).result
        db.collection("observations").add(Observation(userId = uid(), plant = dandelion(0)))
        main.findViewById<View>(R.id.parcels).performClick()
        settle()
        children(main.findViewById(R.id.recyclerParcels)).first { it.findViewById<TextView>(R.id.parcelName)?.text?.toString() == "North field" }.performClick()
        settle()
        // On a parcel, the FAB goes straight to a diagnostic screen without showing the speed
        // dial.
        main.findViewById<View>(R.id.fab).performClick()
        settle()
        assertEquals(R.id.diagnostic, dest(main))

        // Offline from here on: the observation dialog, the cover screen and the save all run with
        // no network.
        online(false)
        fabAction(main, R.id.fabAction1)
        // The observation picker is a dialog fragment tagged "dialog"; its list holds this one
        // observation.
        val observations = main.supportFragmentManager.findFragmentByTag("dialog")!!.requireView().findViewById<RecyclerView>(R.id.recyclerObs)
        children(observations).single().performClick()
        settle()
        assertEquals(R.id.coefRecouvrement, dest(main))
        pickCoef(main, 2)
        main.findViewById<View>(R.id.btnOK).performClick()
        settle()

        assertEquals(R.id.diagnostic, dest(main))
        val diag = db.collection("diagnostics").get().result.documents.single()
        assertEquals(parcel.id, diag.getString("parcelId"))
        // The cover picked on the cover screen, 2, replaces the observation's 0.
        assertEquals(2L, plants(diag.reference).single().getLong("coefRecouvrement"))
        // An offline save ends with the add_diagnostic_cache message.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.message_add_diagnostic_cache)))
    }

    @Test
    fun cameraPhotoIsUploadedIdentifiedAndGetsItsCoverWithoutReAddingAnEarlierPlant() {
        val main = AppDriver.startSignedIn()
        val diag = addDiagnostic()
        openDiagnostic(main)
        // an earlier add from the database leaves its plant chosen
        fabAction(main, R.id.fabAction2)
        // The first database row is expanded, validated, confirmed and given cover 1, so one plant
        // already exists before the photo.
        children(main.findViewById(R.id.list)).first().performClick()
        settle()
        children(main.findViewById(R.id.list)).first().findViewById<View>(R.id.btnValidate).performClick()
        settle()
        confirmDialog()
        pickCoef(main, 1)
        main.findViewById<View>(R.id.btnOK).performClick()
        settle()

        fabAction(main, R.id.fabAction4)
        // answerCamera writes a picture at the file the capture intent named and returns
        // RESULT_OK.
        answerCamera(main)
        assertEquals(R.id.plantIdentification2, dest(main))
        // The photo's plant is stored before identification; its file: imageUrl tells it apart
        // from the earlier plant.
        val photo = plants(diag).single { it.getString("imageUrl")!!.startsWith("file:") }
        validate(main, "Urtica dioica")
        // Validation writes the name onto that same document rather than adding another one.
        assertEquals("Urtica dioica", photo.reference.get().result.getString("scientificNameWithoutAuthor"))
        assertEquals(R.id.coefRecouvrement, dest(main))
        pickCoef(main, 3)
        main.findViewById<View>(R.id.btnOK).performClick()
        settle()
        assertEquals(R.id.diagnostic, dest(main))
        // Two plants means the earlier database plant was not added a second time.
        assertEquals(2, plants(diag).size)
        assertEquals(3L, photo.reference.get().result.getLong("coefRecouvrement"))
        // the report counts the identified plant
        assertEquals(computed(diag), diag.get().result.toObject(Diagnostic::class.java)!!.report)
    }

    @Test
    fun offlineAGalleryPictureGoesToTheCoverScreenWithItsLocalPhoto() {
        val main = AppDriver.startSignedIn()
        main.findViewById<View>(R.id.diags).performClick()
        settle()
        main.findViewById<View>(R.id.fab).performClick()
        settle()
        online(false)
        fabAction(main, R.id.fabAction3)
        // The gallery answer is a file: URI to a JPEG in the cache directory.
        answerGallery(main, writePicture(File(main.cacheDir, "picked.jpg")))
        assertEquals(R.id.coefRecouvrement, dest(main))
        pickCoef(main, 2)
        main.findViewById<View>(R.id.btnOK).performClick()
        settle()

        val diag = db.collection("diagnostics").get().result.documents.single()
        val plant = plants(diag.reference).single()
        // With no network, the picture is kept on the plant as a path to a file that exists.
        assertTrue(File(plant.getString("localImage")!!).exists())
        assertEquals(2L, plant.getLong("coefRecouvrement"))
        // An unidentified plant's card has an empty scientific name and shows the identify button.
        assertEquals(View.VISIBLE, card(main, "").findViewById<View>(R.id.btnIdentify).visibility)
    }

    @Test
    fun identifyNeedsTheNetworkAndUploadsTheLocalPhotoFirst() {
        val main = AppDriver.startSignedIn()
        val diag = addDiagnostic()
        // The local picture sits in the app's external pictures directory.
        val local = writePicture(File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "PLANT_local.jpg"))
        // An unidentified plant with cover 2, an empty imageUrl and only the local path.
        val plant = addPlant(diag, DiagnosticPlant(null, 2, null, "", local.path, "", "", ""))
        openDiagnostic(main)

        online(false)
        card(main, "").findViewById<View>(R.id.btnIdentify).performClick()
        settle()
        // Offline, identify stops with a toast and stays on the diagnostic.
        assertEquals(main.getString(R.string.no_network_on_ident), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.diagnostic, dest(main))

        online(true)
        card(main, "").findViewById<View>(R.id.btnIdentify).performClick()
        settle()
        assertEquals(R.id.plantIdentification2, dest(main))
        // Once the identification screen shows, imageUrl is set (a file: URL here) and the local
        // file has been deleted.
        assertTrue(data(plant)["imageUrl"].toString().startsWith("file:"))
        assertFalse(local.exists())
        validate(main, "Urtica dioica")
        assertEquals("Urtica dioica", data(plant)["scientificNameWithoutAuthor"])
        assertEquals("Nettle", data(plant)["commonName"])
        // Validation here returns straight to the diagnostic, with no cover screen in between.
        assertEquals(R.id.diagnostic, dest(main))
    }
}
