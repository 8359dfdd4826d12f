package com.nornemex.soildiag.diagnostic

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.R
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.indicatorPlant.InjectorUtils
import com.nornemex.soildiag.plant.BioIndicators
import com.nornemex.soildiag.plant.Plant
import com.nornemex.soildiag.roomDatabase.AppDatabase
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.concurrent.thread

/** What the diagnostic tests share: data as the app stores it, the network, the host's answers. */
object DiagnosticSupport {
    val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()

    fun uid(): String = FirebaseAuth.getInstance().currentUser!!.uid

    /** Runs the main thread a little past now: posted work, layouts, animations. */
    fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    fun online(on: Boolean) {
        shadowOf(AppDriver.app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(on)
    }

    fun addDiagnostic(parcelId: String? = null, date: Timestamp = Timestamp.now(), uid: String = uid()): DocumentReference =
        db.collection("diagnostics").add(Diagnostic(userId = uid, parcelId = parcelId, date = date)).result

    fun addPlant(diag: DocumentReference, plant: DiagnosticPlant): DocumentReference =
        diag.collection("plants").add(plant).result

    fun plants(diag: DocumentReference): List<DocumentSnapshot> = diag.collection("plants").get().result.documents

    fun data(ref: DocumentReference): Map<String, Any?> = ref.get().result.data!!

    /** Adds plants of the tests' own to the local plant database, as seeding does. */
    fun addLocalPlants(vararg plants: Plant) {
        val dao = AppDatabase.getInstance(AppDriver.app).indicatorPlantDao()
        thread { dao.insertAll(plants.toList()) }.join()
    }

    fun localPlant(id: String, indicators: BioIndicators?) = Plant(id = id, scientificNameWithoutAuthor = id, isIndicator = true, indicators = indicators)

    /** The diagnostics tab, then the row of the diagnostic at [index] (newest first). */
    fun openDiagnostic(main: Activity, index: Int = 0) {
        main.findViewById<View>(R.id.diags).performClick()
        settle()
        diagnosticRows(main)[index].performClick()
        settle()
        assertEquals(R.id.diagnostic, AppDriver.nav(main).currentDestination!!.id)
    }

    fun diagnosticRows(main: Activity): List<View> = children(main.findViewById(R.id.list_view))
        .filter { it.findViewById<View>(R.id.numPlants) != null }

    fun children(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }

    /** The row of [list] whose text view [textId] reads [text], scrolled to as a person would. */
    fun row(list: RecyclerView, textId: Int, text: String): View {
        fun find() = children(list).firstOrNull { it.findViewById<TextView>(textId)?.text?.toString() == text }
        for (i in 0 until list.adapter!!.itemCount) {
            find()?.let { return it }
            list.scrollToPosition(i)
            settle()
        }
        return find()!!
    }

    /** The card of the diagnostic's plant list whose scientific name is [name] ("" for a plant not identified yet). */
    fun card(main: Activity, name: String): View = row(main.findViewById(R.id.plantList), R.id.scientificName, name)

    /** The report computed now from the diagnostic's plants. */
    fun computed(diag: DocumentReference): BioIndicators {
        val task = Diagnostic.computeReport(diag, InjectorUtils.getIndicatorPlantRepository(AppDriver.app))
        AppDriver.waitUntil("the report") { task.isComplete }
        return task.result.second
    }

    /** The activity FAB's speed dial, then one of its actions. */
    fun fabAction(main: Activity, id: Int) {
        main.findViewById<View>(R.id.fab).performClick()
        settle()
        main.findViewById<View>(id).performClick()
        settle()
    }

    /** Picks the cover coefficient [coef] in the cover screen's dropdown, as a tap on the entry does. */
    fun pickCoef(main: Activity, coef: Int) {
        val input = main.findViewById<AutoCompleteTextView>(R.id.coefInput)
        input.showDropDown()
        settle()
        input.listSelection = 5 - coef
        input.performCompletion()
        settle()
    }

    fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    fun writePicture(file: File): File {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** Answers the camera the app started: writes a picture where it asked and hands back OK. */
    fun answerCamera(main: Activity) {
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        val uri = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val file = File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), uri.lastPathSegment!!)
        writePicture(file)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        settle()
    }

    /** Answers the picker the app started with the picture [file]. */
    fun answerGallery(main: Activity, file: File) {
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle()
    }
}
