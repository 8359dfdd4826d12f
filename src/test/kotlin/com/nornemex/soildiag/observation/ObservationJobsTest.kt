/*
 * Robolectric tests that run the observation jobs from the bottom navigation. They cover listing a
 * user's observations, making one from a camera or gallery picture, identifying it online, and
 * turning a validated result into its plant. They also cover opening plant sheets, deleting after
 * confirmation, and picking an observation from a diagnostic. Observations are written straight to
 * Firestore by addObservation, pictures are real JPEG files from writePicture, and setOnline
 * toggles connectivity through the ConnectivityManager shadow. Screens are read through the
 * navigation destination and through rows, which keeps only observation rows.
 */
package com.nornemex.soildiag.observation

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.diagnostic.Diagnostic
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.parcel.Parcel
import com.nornemex.soildiag.plant.PlantInformationVM
import com.nornemex.soildiag.plantIdentification.PlantIdentification
import com.nornemex.soildiag.plantIdentification.PlantIdentificationVM
import com.nornemex.soildiag.plantIdentification.PlantNetGbif
import com.nornemex.soildiag.plantIdentification.PlantNetSpecies
import com.nornemex.soildiag.plantIdentification.PlantNetSpeciesResult
import com.nornemex.soildiag.plantIdentification.PlantNetSubSpecies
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
import java.io.File
import java.util.Date

/** The observation jobs, run from the bottom navigation as a user would. */
@RunWith(RobolectricTestRunner::class)
class ObservationJobsTest {

    @Before
    fun start() {
        AppDriver.hostStart()
        AppDriver.reset()
        // Set in setUp, before any test starts an activity, so the property is in place whenever
        // the app reads it.
        System.setProperty("soildiag.plantnetUrl", "http://127.0.0.1:9/")
    }

    /**
     * A getter rather than a stored value: it reads the signed-in user at each use, so it only
     * works after startSignedIn.
     */
    private val uid get() = FirebaseAuth.getInstance().currentUser!!.uid

    private val observations get() = Firebase.firestore.collection("observations")

    /**
     * The date is now minus minutesAgo minutes, so a larger value sorts lower in a newest-first
     * list. For example, 5 places the row below one added with 1. The add task's result is read
     * directly.
     */
    private fun addObservation(plant: DiagnosticPlant, minutesAgo: Long = 0, userId: String = uid): DocumentReference =
        observations.add(Observation(userId = userId, date = Timestamp(Date(System.currentTimeMillis() - minutesAgo * 60000)), plant = plant)).result

    /** A photo file as a camera or gallery app leaves it. */
    private fun writePicture(file: File, width: Int = 2000, height: Int = 1800): File {
        // Creates missing folders, such as storage/<uid>, so nested paths can be written.
        file.parentFile!!.mkdirs()
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    private fun destination(main: Activity) = AppDriver.nav(main).currentDestination!!.id

    /**
     * Keeps the network info seen when going offline so that going online restores that same
     * object. Calling setOnline(true) before any setOnline(false) sets null and stays offline.
     */
    private var network: NetworkInfo? = null

    private fun setOnline(main: Activity, online: Boolean) {
        val connectivity = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (!online) network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(if (online) network else null)
    }

    private fun openObservations(main: MainActivity) {
        main.findViewById<View>(R.id.obs).performClick()
        AppDriver.idle()
        assertEquals(R.id.obs, destination(main))
    }

    /** The observation rows of the list, top to bottom (group headers left out). */
    private fun rows(main: Activity): List<View> {
        val list = main.findViewById<ViewGroup>(R.id.list_view)
        // Group headers are told apart by having no btnInfo: every child with one counts as an
        // observation row.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.btnInfo) != null }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    private fun plantOf(observation: DocumentReference): DiagnosticPlant =
        observation.get().result.toObject(Observation::class.java)!!.plant

    @Test
    fun listShowsTheUsersObservationsNewestFirstAndFillsTheIndicatorState() {
        AppDriver.seedDatabase()
        val main = AppDriver.startSignedIn()
        openObservations(main)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.viewEmptyDiagnostics).visibility)

        val nettle = addObservation(DiagnosticPlant(commonName = "Ortie", scientificNameWithoutAuthor = "Urtica dioica",
            scientificNameAuthorship = "L."), minutesAgo = 5)
        addObservation(DiagnosticPlant(localImage = writePicture(File(main.filesDir, "p.jpg")).path), minutesAgo = 1)
        // Another user's observation is stored but must not be listed, hence two rows for three
        // documents.
        addObservation(DiagnosticPlant(scientificNameWithoutAuthor = "Bellis perennis"), userId = "someone-else")
        AppDriver.idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.viewEmptyDiagnostics).visibility)
        assertEquals(2, rows(main).size)
        // Newest first: the unnamed picture from 1 minute ago comes first, and the nettle from 5
        // minutes ago second. Only the unnamed row shows the identify button and the not-indicator
        // marker.
        val (unnamed, named) = rows(main)
        assertEquals(View.VISIBLE, unnamed.findViewById<View>(R.id.btnIdentify).visibility)
        assertEquals(View.GONE, named.findViewById<View>(R.id.btnIdentify).visibility)
        assertEquals(listOf("Urtica dioica", "L.", "Ortie"),
            listOf(text(named, R.id.scientificName), text(named, R.id.plantAuthorship), text(named, R.id.commonName)))
        assertEquals(View.VISIBLE, named.findViewById<View>(R.id.bioIndicatrice).visibility)
        assertEquals(View.VISIBLE, unnamed.findViewById<View>(R.id.notBioIndicatrice).visibility)

        // the indicator state, unknown until now, comes from the plant database and is stored
        AppDriver.waitUntil("the indicator state stored") { plantOf(nettle).isIndicator != null }
        assertEquals(true, plantOf(nettle).isIndicator)
        assertEquals("urtica-dioica", plantOf(nettle).plantId)

        // a tap opens the row's details
        val row = rows(main)[1]
        row.performClick()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.details).visibility)
    }

    @Test
    fun aPictureMakesAnObservationThenOpensTheIdentification() {
        val main = AppDriver.startSignedIn()
        val locations = main.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A current GPS fix, which the new observation is expected to carry as GeoPoint(45.5,
        // 4.25).
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.5; longitude = 4.25; time = System.currentTimeMillis() })
        openObservations(main)
        main.fab!!.performClick()
        AppDriver.idle()
        // The FAB reveals its action buttons. fabAction1 starts the camera here, and fabAction2
        // starts the gallery in the offline test.
        assertEquals(View.VISIBLE, main.fabAction1!!.visibility)
        main.fabAction1!!.performClick()
        AppDriver.idle()

        // the camera writes the picture where the app asked, then answers OK
        val camera = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The picture is written where EXTRA_OUTPUT points: the first external Pictures folder,
        // under the URI's last path segment.
        val picture = writePicture(File(ContextCompat.getExternalFilesDirs(main, Environment.DIRECTORY_PICTURES)[0], output.lastPathSegment!!))
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null)
        AppDriver.waitUntil("the identification screen") { destination(main) == R.id.plantIdentification2 }

        val stored = observations.get().result.documents.single()
        val observation = stored.toObject(Observation::class.java)!!
        assertEquals(Pair(uid, 1), Pair(observation.userId, observation.version))
        assertEquals(GeoPoint(45.5, 4.25), observation.geoLocation)
        // imageUrl is a file URI whose path must exist. The stored copy is 1000 pixels wide from
        // the 2000-wide picture, and the camera's file is removed afterwards.
        val uploaded = File(Uri.parse(observation.plant.imageUrl).path!!)
        assertTrue(uploaded.exists())
        assertEquals(1000, BitmapFactory.decodeFile(uploaded.path).width)
        assertFalse(picture.exists())
        val identification = ViewModelProvider(main)[PlantIdentificationVM::class.java]
        assertEquals(observation.plant.imageUrl, identification.photoUrl.value)
        // The activity-level identification VM holds both the photo URL and this observation's
        // reference, which the validation test relies on to write the result back.
        assertEquals(stored.reference, identification.observation)
    }

    @Test
    fun offlineAGalleryPictureIsKeptOnTheDeviceWithoutIdentification() {
        val main = AppDriver.startSignedIn()
        // Going offline before the screen opens means the gallery pick is stored without an
        // upload.
        setOnline(main, false)
        openObservations(main)
        main.fab!!.performClick()
        AppDriver.idle()
        main.fabAction2!!.performClick()
        AppDriver.idle()

        val gallery = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        val picked = writePicture(File(main.cacheDir, "gallery.jpg"))
        // The gallery answer carries the picked file as a file URI in the result's data.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        AppDriver.idle()

        assertEquals(R.id.obs, destination(main))
        val observation = observations.get().result.documents.single().toObject(Observation::class.java)!!
        // Offline there is no imageUrl. The local copy is scaled to 1000 wide, the picked file is
        // left in place, and the screen stays on the list.
        assertNull(observation.plant.imageUrl)
        assertEquals(1000, BitmapFactory.decodeFile(observation.plant.localImage).width)
        assertTrue(picked.exists())
        assertEquals(1, rows(main).size)
    }

    @Test
    fun identifyNeedsTheNetworkAndUploadsALocalPhotoFirst() {
        val main = AppDriver.startSignedIn()
        val photo = writePicture(File(main.filesDir, "local.jpg"))
        val observation = addObservation(DiagnosticPlant(localImage = photo.path))
        openObservations(main)

        setOnline(main, false)
        rows(main)[0].findViewById<View>(R.id.btnIdentify).performClick()
        AppDriver.idle()
        // Offline, identify only shows a toast and stays on the list.
        assertEquals(main.getString(R.string.no_network_on_ident), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.obs, destination(main))

        setOnline(main, true)
        rows(main)[0].findViewById<View>(R.id.btnIdentify).performClick()
        AppDriver.idle()
        assertEquals(R.id.plantIdentification2, destination(main))
        // Once online, the local photo is uploaded first. imageUrl points to a file that exists,
        // the local file is deleted, and the identification VM gets the same URL.
        val url = plantOf(observation).imageUrl!!
        assertTrue(File(Uri.parse(url).path!!).exists())
        assertFalse(photo.exists())
        assertEquals(url, ViewModelProvider(main)[PlantIdentificationVM::class.java].photoUrl.value)
    }

    @Test
    fun aValidatedIdentificationBecomesTheObservationsPlant() {
        val main = AppDriver.startSignedIn()
        // The observation already has an imageUrl, and the test later checks that the validated
        // plant keeps this same URL.
        val photo = writePicture(File(main.filesDir, "storage/$uid/a.jpg"))
        val observation = addObservation(DiagnosticPlant(imageUrl = Uri.fromFile(photo).toString()))
        openObservations(main)
        rows(main)[0].findViewById<View>(R.id.btnIdentify).performClick()
        AppDriver.idle()
        assertEquals(R.id.plantIdentification2, destination(main))

        // the user validates a result on the identification screen
        val screen = main.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment as PlantIdentification
        val name = PlantNetSubSpecies("Urtica", "")
        // A result with score 0.9 for Urtica dioica with the common name Ortie. The observation's
        // plant must take these names and keep its image URL, and the screen returns to the list.
        screen.onValidate(PlantNetSpeciesResult(0.9f, 10,
            PlantNetSpecies("Urtica dioica", "", name, name, listOf("Ortie")), emptyList(), PlantNetGbif()))
        AppDriver.idle()

        assertEquals(R.id.obs, destination(main))
        val plant = plantOf(observation)
        assertEquals(Triple("Urtica dioica", "Ortie", Uri.fromFile(photo).toString()),
            Triple(plant.scientificNameWithoutAuthor, plant.commonName, plant.imageUrl))
        assertEquals("Urtica dioica", text(rows(main)[0], R.id.scientificName))
    }

    @Test
    fun infoOpensThePlantSheetFromTheDatabaseOrFirestore() {
        AppDriver.seedDatabase()
        val main = AppDriver.startSignedIn()
        Firebase.firestore.collection("plants").add(mapOf("id" to "bellis-perennis",
            "scientificNameWithoutAuthor" to "Bellis perennis", "commonName" to "Daisy"))
        // The nettle is 2 minutes old and the daisy 1, so rows[1] is the nettle and rows[0] the
        // daisy. The daisy's id exists only in the Firestore plants collection.
        addObservation(DiagnosticPlant(plantId = "urtica-dioica", isIndicator = true, scientificNameWithoutAuthor = "Urtica dioica"), 2)
        addObservation(DiagnosticPlant(plantId = "bellis-perennis", isIndicator = false, scientificNameWithoutAuthor = "Bellis perennis",
            commonName = "Pâquerette"), 1)
        openObservations(main)
        val sheet = ViewModelProvider(main)[PlantInformationVM::class.java]

        // The nettle sheet comes with at least one image, from the seeded database.
        rows(main)[1].findViewById<View>(R.id.btnInfo).performClick()
        AppDriver.idle()
        assertEquals(R.id.plantInfo2, destination(main))
        assertEquals("Urtica dioica", sheet.plantSelected.value!!.scientificNameWithoutAuthor)
        assertTrue(sheet.plantSelected.value!!.images!!.isNotEmpty())
        main.onBackPressed()
        AppDriver.idle()

        rows(main)[0].findViewById<View>(R.id.btnInfo).performClick()
        AppDriver.idle()
        assertEquals(R.id.plantInfo2, destination(main))
        assertEquals(Pair("Bellis perennis", "Pâquerette"),
            Pair(sheet.plantSelected.value!!.scientificNameWithoutAuthor, sheet.plantSelected.value!!.commonName))
    }

    @Test
    fun deleteAsksThenRemovesTheObservationAndItsPictures() {
        val main = AppDriver.startSignedIn()
        val local = writePicture(File(main.filesDir, "local.jpg"))
        val stored = writePicture(File(main.filesDir, "storage/$uid/b.jpg"))
        val observation = addObservation(DiagnosticPlant(localImage = local.path, imageUrl = Uri.fromFile(stored).toString(),
            scientificNameWithoutAuthor = "Urtica dioica"))
        openObservations(main)
        rows(main)[0].performClick()
        rows(main)[0].findViewById<View>(R.id.btnDelete).performClick()
        AppDriver.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()

        assertEquals(main.getString(R.string.observation_deleted), ShadowToast.getTextOfLatestToast())
        // A deleted document reads back with null data.
        assertNull(observation.get().result.data)
        assertFalse(local.exists())
        assertFalse(stored.exists())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.viewEmptyDiagnostics).visibility)
    }

    @Test
    fun pickerFromTheDiagnosticSetsTheChosenPlant() {
        val main = AppDriver.startSignedIn()
        // A parcel with one diagnostic is needed to reach the diagnostic screen through parcels,
        // then that parcel's first diagnostic row.
        val parcel = Firebase.firestore.collection("parcels").add(Parcel(userId = uid, name = "Le Pré")).result
        Firebase.firestore.collection("diagnostics").add(Diagnostic(userId = uid, parcelId = parcel.id))
        addObservation(DiagnosticPlant(plantId = "urtica-dioica", isIndicator = true, scientificNameWithoutAuthor = "Urtica dioica"))
        main.findViewById<View>(R.id.parcels).performClick()
        AppDriver.idle()
        main.findViewById<RecyclerView>(R.id.recyclerParcels).getChildAt(0).performClick()
        AppDriver.idle()
        main.findViewById<RecyclerView>(R.id.recyclerDiagnostics).getChildAt(0).performClick()
        AppDriver.idle()
        assertEquals(R.id.diagnostic, destination(main))

        main.findViewById<View>(R.id.fabAdd).performClick()
        AppDriver.idle()
        main.fabAction1!!.performClick()
        AppDriver.idle()
        // Cancel closes the picker without a choice. Reopening it then lists the user's single
        // observation.
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        AppDriver.idle()
        assertFalse(dialog.isShowing)

        main.fabAction1!!.performClick()
        AppDriver.idle()
        dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerObs)
        assertEquals(1, list.childCount)
        list.getChildAt(0).performClick()
        AppDriver.idle()
        assertFalse(dialog.isShowing)
        val identification = ViewModelProvider(main)[PlantIdentificationVM::class.java]
        // Choosing the observation fills resultSelected with its plantId, leaves plantSelected
        // null and moves on to coefRecouvrement.
        assertEquals("urtica-dioica", identification.resultSelected.value!!.plantId)
        assertNull(identification.plantSelected.value)
        assertEquals(R.id.coefRecouvrement, destination(main))
    }
}
