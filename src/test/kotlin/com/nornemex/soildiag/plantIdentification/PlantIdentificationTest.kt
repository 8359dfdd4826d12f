/*
 * Drives the plant identification screen end to end under Robolectric. Each test starts from a
 * signed-in MainActivity with a seeded database and the PlantNet server run by PlantSupport. It
 * then writes an observation or a diagnostic plant whose image is a generated PNG, navigates to
 * the identification screen and reads the result rows. The identification view model is read from
 * the activity's scope, so tests can set its inputs before navigating and read the chosen result
 * afterwards. Firestore writes are awaited with runBlocking so a document exists before the screen
 * that reads it opens, and results() waits for the request to finish before any row is read.
 */
package com.nornemex.soildiag.plantIdentification

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.diagnostic.Diagnostic
import com.nornemex.soildiag.diagnostic.DiagnosticVM
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.observation.Observation
import com.nornemex.soildiag.plant.Plant
import com.nornemex.soildiag.plant.PlantInformationVM
import com.nornemex.soildiag.plant.PlantSupport
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Identifying a photo through the PlantNet stand-in, validating a result, its sheet. */
@RunWith(RobolectricTestRunner::class)
class PlantIdentificationTest {

    private lateinit var main: MainActivity
    private lateinit var uid: String

    @Before
    fun start() {
        // Started before the app, so the system property holding the server's URL is already set
        // when MainActivity starts; a second call while the server runs returns at once.
        PlantSupport.startPlantNet()
        AppDriver.hostStart()
        AppDriver.reset()
        AppDriver.seedDatabase()
        main = AppDriver.startSignedIn()
        // Read only after startSignedIn, because currentUser is null until someone is signed in;
        // observations and diagnostics below are written under this uid.
        uid = FirebaseAuth.getInstance().currentUser!!.uid
    }

    /**
     * The two colours of flowers(): columns with x < 24 are yellow, so 24 of 40 columns, 60 %, are
     * yellow and 16 of 40, 40 %, red, which matches the 60.00% and 40.00% scores asserted for the
     * dandelion and the poppy.
     */
    private val YELLOW = 0xF5C814
    private val RED = 0xDC1E1E

    /** 60 % dandelion yellow, 40 % poppy red. */
    private fun flowers() = PlantSupport.photo(main.filesDir, "flowers.png") { x, _ -> if (x < 24) YELLOW else RED }

    /**
     * A getter, so each access goes through the activity's ViewModelProvider and reaches the same
     * activity-scoped instance that tests set inputs on and read results from.
     */
    private val identification get() = ViewModelProvider(main as FragmentActivity)[PlantIdentificationVM::class.java]

    /** An observation of [photo], identified from the observation list as a user would. */
    private fun identifyObservation(photo: File): DocumentReference {
        // Added and awaited before the observation list opens, so the list already holds the
        // document when btnIdentify is pressed; its image is a file: URL to the generated PNG.
        val observation = runBlocking {
            Firebase.firestore.collection("observations")
                .add(Observation(userId = uid, plant = DiagnosticPlant(imageUrl = "file:" + photo.path))).await()
        }
        main.findViewById<View>(R.id.obs).performClick()
        AppDriver.idle()
        main.findViewById<View>(R.id.btnIdentify).performClick()
        AppDriver.idle()
        // Fails at once if the tap did not reach the identification screen; the returned reference
        // lets a test read the stored observation later.
        assertEquals(R.id.plantIdentification2, AppDriver.nav(main).currentDestination!!.id)
        return observation
    }

    private fun results(): RecyclerView {
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits on the loader and not on the item count, because a photo with no match leaves the
        // count at 0, and only the loader turning GONE shows that the request finished.
        AppDriver.waitUntil("the identification") { main.findViewById<View>(R.id.progress_loader).visibility == View.GONE }
        return list
    }

    @Test
    fun identifyAPhoto() {
        identifyObservation(flowers())
        val list = results()
        // One row per colour: the 60 % match is row 0 and the 40 % match row 1.
        assertEquals(2, list.adapter!!.itemCount)

        val first = PlantSupport.row(list, 0)
        assertEquals(listOf("Dandelion", "Taraxacum officinale", "60.00%"),
            AppDriver.texts(first).take(3))
        assertEquals(3.0f, first.findViewById<MaterialRatingBar>(R.id.ratingBar).rating, 0.01f)
        // The indicator badge is visible for the dandelion and hidden for the poppy in row 1.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.bioIndicatrice).visibility)
        assertEquals(2, first.findViewById<RecyclerView>(R.id.imageList).adapter!!.itemCount)

        val second = PlantSupport.row(list, 1)
        assertEquals(listOf("Common poppy", "Papaver rhoeas", "40.00%"), AppDriver.texts(second).take(3))
        assertEquals(View.GONE, second.findViewById<View>(R.id.bioIndicatrice).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.viewEmpty).visibility)
        // The dandelion's row bound again (recycled) to the poppy loses the indicator badge
        (list.adapter as PlantNetResultAdapter).bindViewHolder(list.getChildViewHolder(first) as PlantNetResultAdapter.ViewHolder, 1)
        // Binding must set the badge back to GONE and not only to VISIBLE; otherwise a recycled
        // row keeps the previous plant's badge.
        assertEquals(View.GONE, first.findViewById<View>(R.id.bioIndicatrice).visibility)
    }

    @Test
    fun aPhotoWithNoPlantShowsTheEmptyView() {
        // A uniform grey photo gives no result rows: the list itself is hidden and viewEmpty is
        // shown in its place.
        identifyObservation(PlantSupport.photo(main.filesDir, "grey.png") { _, _ -> 0x808080 })
        val list = results()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.viewEmpty).visibility)
    }

    @Test
    fun aFailedRequestSaysSo() {
        // The server is stopped before the request so the request fails.
        PlantSupport.stopPlantNet()
        try {
            identifyObservation(flowers())
            // The failure is reported asynchronously, so the test waits for any toast first and
            // only then compares its text.
            AppDriver.waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(main.getString(R.string.error_plant_identification), ShadowToast.getTextOfLatestToast())
        } finally {
            // Restarted in finally on the port it had before, so the URL in the system property
            // stays valid for the later tests of this class, which share the JVM.
            PlantSupport.startPlantNet()
        }
    }

    @Test
    fun validateAResultOfAnObservation() {
        val photo = flowers()
        val observation = identifyObservation(photo)
        // Row 1, the poppy at 40 %, is validated rather than the best score, so the assertions
        // show that the tapped row is what gets stored.
        PlantSupport.row(results(), 1).findViewById<View>(R.id.btnValidate).performClick()
        AppDriver.waitUntil("back to the observations") { AppDriver.nav(main).currentDestination!!.id == R.id.obs }

        val chosen = identification.resultSelected.value!!
        assertEquals("Papaver rhoeas", chosen.scientificNameWithoutAuthor)
        assertEquals("L.", chosen.scientificNameAuthorship)
        assertEquals("Common poppy", chosen.commonName)
        assertEquals("file:" + photo.path, chosen.imageUrl)
        // plantSelected stays null in the observation flow, unlike the diagnostic flow, where it
        // holds the plant document.
        assertNull(identification.plantSelected.value)
        // The observation list stores it on the observation
        AppDriver.waitUntil("the observation updated") {
            // A dotted field path reads inside the nested plant map; the test polls because the
            // observation list writes it after navigation has returned there.
            runBlocking { observation.get().await() }.get("plant.scientificNameWithoutAuthor") == "Papaver rhoeas"
        }
    }

    @Test
    fun validateAResultInTheDiagnosticFlow() {
        // The diagnostic screen's photo flow: a new diagnostic and its plant with the uploaded photo
        main.findViewById<View>(R.id.diags).performClick()
        AppDriver.idle()
        main.findViewById<View>(R.id.fab).performClick()
        AppDriver.idle()
        val diagnostic = runBlocking {
            Firebase.firestore.collection("diagnostics")
                .add(Diagnostic(0, uid, null, Timestamp.now(), null, 0, 0)).await()
        }
        val plant = diagnostic.collection("plants").document()
        val photoUrl = "file:" + flowers().path
        runBlocking { plant.set(DiagnosticPlant(null, 0, null, photoUrl, "", "", "", "")).await() }
        // These fields are set directly, before navigating, to the state the diagnostic screen's
        // photo flow leaves them in: the diagnostic reference, the photo URL, no result yet, the
        // plant document and selectCoefAfter, which makes a successful validation go on to the
        // cover coefficient screen.
        ViewModelProvider(main as FragmentActivity)[DiagnosticVM::class.java].diagnosticRef.value = diagnostic
        identification.photoUrl.value = photoUrl
        identification.resultSelected.value = null
        identification.plantSelected.value = runBlocking { plant.get().await() }
        identification.selectCoefAfter = true
        AppDriver.nav(main).navigate(R.id.action_diagnostic_to_plantIdentification)
        AppDriver.idle()

        // The plant deleted meanwhile (e.g. from another device): the update fails, the app doesn't crash, the screen stays
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        val crashes = ArrayList<Throwable>()
        // The thread's handler is swapped for one that collects uncaught exceptions, so a crash
        // during validation shows up in crashes rather than ending the test runner's thread.
        thread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // The plant document is deleted while the screen shows it, so the update that validation
        // makes has no document to change.
        runBlocking { plant.delete().await() }
        PlantSupport.row(results(), 0).findViewById<View>(R.id.btnValidate).performClick()
        AppDriver.idle()
        // Restored before the assertions, so a failing assertion does not leave the collecting
        // handler in place.
        thread.uncaughtExceptionHandler = handler
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(R.id.plantIdentification2, AppDriver.nav(main).currentDestination!!.id)
        // Recreated under the same document id, so the second validation below updates the same
        // reference the view model holds.
        runBlocking { plant.set(DiagnosticPlant(null, 0, null, photoUrl, "", "", "", "")).await() }

        // Row 0 is the dandelion; its common name, scientific name and authorship are written to
        // the plant document and a success toast is shown.
        PlantSupport.row(results(), 0).findViewById<View>(R.id.btnValidate).performClick()
        AppDriver.waitUntil("the cover coefficient") { AppDriver.nav(main).currentDestination!!.id == R.id.coefRecouvrement }
        assertEquals(main.getString(R.string.message_report_updated), ShadowToast.getTextOfLatestToast())
        val stored = runBlocking { plant.get().await() }
        assertEquals("Dandelion", stored.getString("commonName"))
        assertEquals("Taraxacum officinale", stored.getString("scientificNameWithoutAuthor"))
        assertEquals("F.H.Wigg.", stored.getString("scientificNameAuthorship"))
    }

    @Test
    fun openTheSheetOfAResult() {
        identifyObservation(flowers())
        val list = results()
        // No plants document of that name: nothing happens
        PlantSupport.row(list, 0).performClick()
        AppDriver.idle()
        assertEquals(R.id.plantIdentification2, AppDriver.nav(main).currentDestination!!.id)

        val plants = Firebase.firestore.collection("plants")
        runBlocking {
            // Two documents share the scientific name and differ only in authorship and family;
            // the sheet must open on the one whose authorship is F.H.Wigg., the authorship the
            // dandelion result carries.
            plants.add(Plant(id = "taraxacum-sect", scientificNameWithoutAuthor = "Taraxacum officinale",
                scientificNameAuthorship = "Weber", family = "Other")).await()
        }
        val matching = runBlocking {
            plants.add(Plant(id = "taraxacum-officinale", scientificNameWithoutAuthor = "Taraxacum officinale",
                scientificNameAuthorship = "F.H.Wigg.", genus = "Taraxacum", family = "Asteraceae")).await()
        }
        PlantSupport.row(list, 0).performClick()
        AppDriver.waitUntil("the plant sheet") { AppDriver.nav(main).currentDestination!!.id == R.id.plantInfo2 }

        val shown = ViewModelProvider(main as FragmentActivity)[PlantInformationVM::class.java].plantSelected.value!!
        assertEquals("taraxacum-officinale", shown.id)
        assertEquals("Dandelion", main.findViewById<TextView>(R.id.commonName).text.toString())
        assertEquals("Asteraceae", main.findViewById<TextView>(R.id.family).text.toString())
        // The sheet's plant carries the result's two PlantNet images, the same count as the row's
        // imageList.
        assertEquals(2, shown.images!!.size)
        // The PlantNet images and names are written to the document that had none
        AppDriver.waitUntil("the document completed") { runBlocking { matching.get().await() }.get("images") != null }
        val stored = runBlocking { matching.get().await() }
        // Stored images come back as a list of maps, so only their url values are compared with
        // the shown plant's; common names are stored as a list under the en key.
        assertEquals(shown.images!!.map { it.url }, (stored.get("images") as List<*>).map { (it as Map<*, *>)["url"] })
        assertEquals(listOf("Dandelion"), stored.get("commonNames.en"))
    }
}
