/*
 * Follows a user from the first start: signing in and out, a cancelled sign-in, the what's new
 * dialog tied to the stored version name, and the profile form that loads, edits and saves the
 * user's Firestore document, online and offline. Activities come from ShellSupport and are
 * destroyed after each test; settle advances the main looper by one second so navigation and
 * toasts have taken place before they are checked. A sign-in is judged by what it leaves behind:
 * the current user, LoginViewModel's state, one more RecomputeReportWorker job and the what's new
 * dialog.
 */
package com.nornemex.soildiag.shell

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.firebase.ui.auth.SignInActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.diagnostic.RecomputeReportWorker
import com.nornemex.soildiag.login.LoginViewModel
import com.nornemex.soildiag.util.WhatsNewItem
import com.nornemex.soildiag.util.whatsNewList
import com.nornemex.soildiag.whatsNew.WhatsNewDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Sign-in, sign-out, what's new and the user profile, as a user meets them from the start. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Before
    fun setUp() {
        AppDriver.hostStart()
        AppDriver.reset()
    }

    @After
    fun tearDown() = ShellSupport.stopAll()

    private fun settle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    private fun whatsNew(main: AppCompatActivity) =
        main.supportFragmentManager.findFragmentByTag("What's new dialog") as WhatsNewDialog?

    private fun openProfile(main: MainActivity) {
        shadowOf(main).clickMenuItem(R.id.profile)
        settle()
    }

    private fun visible(main: Activity, id: Int) = main.findViewById<View>(id).isShown

    /**
     * Jobs are looked up by the worker's class name as tag; counting before and after a sign-in
     * isolates the job it queues from jobs left by earlier tests in the same process.
     */
    private fun recomputeWork() =
        WorkManager.getInstance(AppDriver.app).getWorkInfosByTag(RecomputeReportWorker::class.java.name).get()

    @Test
    fun signInStartsTheServicesAndSignOutStartsSignInAgain() {
        val before = recomputeWork().size
        val main = ShellSupport.startSignedIn("ana@example.org")
        assertEquals("ana", FirebaseAuth.getInstance().currentUser!!.displayName)
        assertEquals(LoginViewModel.AuthenticationState.AUTHENTICATED,
            ViewModelProvider(main)[LoginViewModel::class.java].authenticationState.value)
        // Signing in enqueues exactly one more RecomputeReportWorker job.
        assertEquals(before + 1, recomputeWork().size)
        assertNotNull(whatsNew(main))

        openProfile(main)
        // Logging out from the profile clears the current user and starts SignInActivity again;
        // the profile then shows the sign-in button and hides the form.
        main.findViewById<View>(R.id.btnLogout).performClick()
        AppDriver.idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(SignInActivity::class.java.name,
            shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
        assertTrue(visible(main, R.id.btnLogin))
        assertFalse(visible(main, R.id.formContainer))
    }

    @Test
    fun cancelledSignInLeavesTheProfileSignedOut() {
        val main = ShellSupport.startMain()
        AppDriver.grantPermissions(main)
        val started = shadowOf(main).nextStartedActivityForResult
        // The pending sign-in is answered with RESULT_CANCELED: nobody is signed in and the
        // activity stays open.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        AppDriver.idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertFalse(main.isFinishing)

        // signed out, the profile shows only the sign-in button, and it starts sign-in
        openProfile(main)
        assertTrue(visible(main, R.id.btnLogin))
        assertFalse(visible(main, R.id.btnLogout))
        assertFalse(visible(main, R.id.formContainer))
        main.findViewById<View>(R.id.btnLogin).performClick()
        // btnLogin starts sign-in again; once AppDriver.signIn completes it, the profile form
        // appears.
        AppDriver.signIn(main, "bea@example.org")
        assertEquals("bea", FirebaseAuth.getInstance().currentUser!!.displayName)
        assertTrue(visible(main, R.id.formContainer))
    }

    @Test
    fun whatsNewListsTheVersionsItemsOnce() {
        val main = ShellSupport.startSignedIn()
        val version = main.getString(R.string.versionName)
        // On start the app writes the current version name to the soildiag-db preferences; only
        // whatsNewList items of that version are listed, one row each.
        assertEquals(version, main.getSharedPreferences("soildiag-db", Context.MODE_PRIVATE)
            .getString("versionName", null))
        val dialog = whatsNew(main)!!
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.list)
        val items = whatsNewList.filter { it.version == version }
        assertTrue(items.isNotEmpty())
        assertEquals(items.size, list.childCount)
        val row = list.getChildAt(0)
        // A row's texts are the item's title followed by its description, and its icon has a
        // drawable.
        assertEquals(listOf(items[0].title, items[0].description), AppDriver.texts(row))
        assertNotNull(row.findViewById<ImageView>(R.id.icon).drawable)

        dialog.requireView().findViewById<View>(R.id.btnContinue).performClick()
        AppDriver.idle()
        assertNull(whatsNew(main))

        // the next start with the same version shows nothing
        while (shadowOf(main).nextStartedActivity != null) continue
        val next = ShellSupport.startMain()
        AppDriver.idle()
        assertNull(shadowOf(next).nextStartedActivity)
        // The stored version equals the current one, so no what's new dialog is shown on this
        // start.
        assertNull(whatsNew(next))
    }

    @Test
    fun aVersionWithoutNewsShowsNoDialog() {
        val version = AppDriver.app.getString(R.string.versionName)
        @Suppress("UNCHECKED_CAST")
        // versionName is a resource: give its items another version for this test
        val list = whatsNewList as MutableList<WhatsNewItem>
        val saved = list.toList()
        try {
            // Every item of the current version is moved to another version, so none matches;
            // finally puts each saved item back at its index for the tests that follow.
            list.indices.filter { list[it].version == version }.forEach { list[it] = list[it].copy(version = "0.0.1") }
            val main = ShellSupport.startSignedIn()
            // The version name is stored even when there is nothing to show.
            assertEquals(version, main.getSharedPreferences("soildiag-db", Context.MODE_PRIVATE)
                .getString("versionName", null))
            assertNull(whatsNew(main))
        } finally {
            saved.forEachIndexed { i, item -> list[i] = item }
        }
    }

    @Test
    fun profileLoadsEditsAndSavesTheUserDocument() {
        val main = ShellSupport.startSignedIn()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val users = Firebase.firestore.collection("users")
        // Written before the profile opens, so the form loads these values.
        users.document(uid).set(mapOf("firstName" to "Ana", "lastName" to "Silva",
            "phone" to "0601020304", "birthDate" to "1990-3-5"))

        openProfile(main)
        fun field(id: Int) = main.findViewById<EditText>(id)
        assertEquals("Ana", field(R.id.firstName).text.toString())
        assertEquals("Silva", field(R.id.lastName).text.toString())
        assertEquals("0601020304", field(R.id.phone).text.toString())
        // The stored birth date is year-month-day without padding; the field shows it as
        // month-day-year with two-digit month and day.
        assertEquals("03-05-1990", field(R.id.birthDate).text.toString())

        field(R.id.birthDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at 0, so month 11 appears as 12 in the field and in the stored
        // value.
        picker.updateDate(1985, 11, 24)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        assertEquals("12-24-1985", field(R.id.birthDate).text.toString())
        field(R.id.firstName).setText("Anna")
        main.findViewById<View>(R.id.btnSave).performClick()
        settle()
        assertEquals(main.getString(R.string.profile_saved_success), ShadowToast.getTextOfLatestToast())
        // A successful save shows profile_saved_success and returns to home.
        assertEquals(R.id.home, AppDriver.nav(main).currentDestination!!.id)
        val saved = users.document(uid).get().result.data!!
        assertEquals(listOf("Anna", "Silva", "0601020304", "1985-12-24"),
            listOf(saved["firstName"], saved["lastName"], saved["phone"], saved["birthDate"]))

        // cancel goes back and writes nothing
        openProfile(main)
        field(R.id.firstName).setText("Zoe")
        // Cancel returns to home, and the document keeps the previously saved first name.
        main.findViewById<View>(R.id.btnCancel).performClick()
        settle()
        assertEquals(R.id.home, AppDriver.nav(main).currentDestination!!.id)
        assertEquals("Anna", users.document(uid).get().result.data!!["firstName"])

        // offline the save goes to the cache and the screen closes
        val connectivity = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The default network is marked inactive, so the save below ends on the cached-save
        // message.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        // a save pressed before the profile has loaded is ignored: the screen stays, save still works
        shadowOf(main).clickMenuItem(R.id.profile)
        // Main-looper tasks run one at a time only until btnSave exists, so the save is pressed
        // before the user document has loaded into the form.
        while (main.findViewById<View>(R.id.btnSave) == null) shadowOf(Looper.getMainLooper()).runOneTask()
        main.findViewById<View>(R.id.btnSave).performClick()
        // The early press leaves the button enabled and the screen open, so a later save still
        // works.
        assertTrue(main.findViewById<View>(R.id.btnSave).isEnabled)
        settle()
        assertEquals(R.id.profile, AppDriver.nav(main).currentDestination!!.id)
        field(R.id.phone).setText("0700000000")
        main.findViewById<View>(R.id.btnSave).performClick()
        settle()
        // Offline, the save shows message_profile_saved_to_cache, returns to home, and the new
        // phone number can already be read back.
        assertEquals(main.getString(R.string.message_profile_saved_to_cache), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.home, AppDriver.nav(main).currentDestination!!.id)
        assertEquals("0700000000", users.document(uid).get().result.data!!["phone"])

        // back online, the next write completes the queued one after its screen has gone
        shadowOf(connectivity).setDefaultNetworkActive(true)
        users.document(uid).update("phone", "0700000000")
        settle()
        // After a further write to the same field back online, the latest toast still reads the
        // cached-save message.
        assertEquals(main.getString(R.string.message_profile_saved_to_cache), ShadowToast.getTextOfLatestToast())
    }
}
