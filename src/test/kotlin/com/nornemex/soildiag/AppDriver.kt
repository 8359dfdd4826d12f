package com.nornemex.soildiag

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import androidx.startup.InitializationProvider
import androidx.navigation.findNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.nornemex.soildiag.indicatorPlant.InjectorUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** Drives the app as a user and the host would: start, permissions, sign-in, waiting, looking. */
object AppDriver {
    val app get() = RuntimeEnvironment.getApplication()

    /** Runs what is due on the main thread, and the time-outs that are due too. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles the main thread until [done], as background work (WorkManager, Room) posts back. */
    fun waitUntil(what: String, timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        idle()
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * The host's part of the start that Robolectric leaves out: Android runs the app's startup
     * provider (WorkManager's initializer) before anything else, and names its VM Dalvik (by which
     * Retrofit hands its callbacks to the main thread).
     */
    fun hostStart() {
        System.setProperty("java.vm.name", "Dalvik")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }

    /** Clears what a stand-in keeps between tests of one JVM. */
    fun reset() {
        FirebaseAuth.getInstance().signOut()
        FirebaseFirestore.getInstance().clearPersistence()
        idle()
    }

    /** Opens the plant database, which seeds it from the asset the first time. */
    fun seedDatabase() {
        val repository = InjectorUtils.getIndicatorPlantRepository(app)
        waitUntil("the plant database seeding") { repository.getPlantById("taraxacum-officinale") != null }
    }

    /** Starts MainActivity, grants its permissions and signs [email] in through the sign-in screen. */
    fun startSignedIn(email: String = "ana@example.org"): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        grantPermissions(main)
        signIn(main, email)
        return main
    }

    /** Answers MainActivity's permission request as a user who allows everything. */
    fun grantPermissions(main: MainActivity) {
        val request = shadowOf(main).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size))
        idle()
    }

    /** Fills in the sign-in screen MainActivity started and hands its result back. */
    fun signIn(main: Activity, email: String) {
        val started = shadowOf(main).nextStartedActivityForResult
        val signIn = Robolectric.buildActivity(Class.forName(started.intent.component!!.className)
            .asSubclass(Activity::class.java), started.intent).setup().get()
        signIn.findViewById<EditText>(android.R.id.edit).setText(email)
        signIn.findViewById<Button>(android.R.id.button1).performClick()
        idle()
        val result = shadowOf(signIn)
        shadowOf(main).receiveResult(started.intent, result.resultCode, result.resultIntent)
        idle()
    }

    fun nav(main: Activity): NavController = main.findNavController(R.id.nav_host)

    /** The texts a person sees on the activity's window, top to bottom. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        val found = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && !v.text.isNullOrBlank()) found.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return found
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The next activity [activity] started, as Android would hand it on. */
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
