/*
 * Robolectric tests for the app update card on home. Remote config gives a version code, name, APK
 * URL and MD5. A code of 25 shows the card, while 24 shows none. The tests serve the APK from a
 * local HTTP server through HomeSupport and follow the download progress. They compare the file
 * left in the external cache with the served bytes and go through the unknown-sources settings
 * screen before the installer intent. Failures are read from the toast and the retry button. Each
 * server is stopped in a finally block so a failed assertion does not leave it running, and
 * tearDown clears the remote config.
 */
package com.nornemex.soildiag.newAppVersion

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.HomeSupport
import com.nornemex.soildiag.HomeSupport.Paused
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    /**
     * 200,000 bytes whose values cycle through 0 to 250, so a dropped or shifted chunk makes
     * assertArrayEquals fail.
     */
    private val apk = ByteArray(200_000) { (it % 251).toByte() }
    private val apkName = "soildiag-1.3.0.apk"

    @Before
    fun setUp() {
        AppDriver.hostStart()
        AppDriver.reset()
    }

    @After
    fun tearDown() {
        HomeSupport.clearRemoteConfig()
    }

    /**
     * By default the MD5 is that of apk, so only a test passing another md5 expects the check to
     * fail. Code 25 is one above the 24 that versionNotNewerShowsNoCard shows gives no card.
     */
    private fun newVersion(url: String, md5: String = HomeSupport.md5(apk)) = HomeSupport.remoteConfig(
        "latest_android_version_code" to 25, "latest_android_version_name" to "1.3.0",
        "latest_android_apk_url" to url, "latest_android_apk_md5" to md5)

    private fun card(main: MainActivity) = main.findViewById<View>(R.id.app_update_container)
    private fun button(main: MainActivity) = card(main).findViewById<Button>(R.id.button)
    private fun text(main: MainActivity, id: Int) = card(main).findViewById<TextView>(id).text.toString()

    @Test
    fun newerVersionShowsTheCardAndAnApkAlreadyDownloadedIsReadyToInstall() {
        // The APK is put in the external cache under the same name the URL ends with before the
        // activity starts, and the card is expected to offer install rather than download.
        File(AppDriver.app.externalCacheDir, apkName).writeBytes(apk)
        newVersion("http://127.0.0.1:9/$apkName")
        val main = AppDriver.startSignedIn()
        AppDriver.idle()

        assertEquals(View.VISIBLE, card(main).visibility)
        assertEquals("Version 1.3.0 of the app is available.", text(main, R.id.description))
        assertEquals(main.getString(R.string.btn_install), button(main).text.toString())
    }

    @Test
    fun versionNotNewerShowsNoCard() {
        HomeSupport.remoteConfig("latest_android_version_code" to 24, "latest_android_version_name" to "1.2.5",
            "latest_android_apk_url" to "http://127.0.0.1:9/$apkName")
        val main = AppDriver.startSignedIn()
        AppDriver.idle()

        assertEquals(View.GONE, card(main).visibility)
        assertFalse(main.getString(R.string.top_new_version_title) in AppDriver.texts(main))
    }

    @Test
    fun downloadShowsProgressThenInstallsAfterTheUnknownSourcesScreen() {
        val answer = Paused(apk)
        val server = HomeSupport.serve("/$apkName", answer)
        try {
            newVersion(HomeSupport.url(server, "/$apkName"))
            // Built with a controller rather than startSignedIn so the test can later pause, stop,
            // start and resume this same activity around the settings screen.
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val main = controller.get()
            AppDriver.grantPermissions(main)
            AppDriver.signIn(main, "ana@example.org")
            assertEquals(main.getString(R.string.top_new_version_download), button(main).text.toString())

            button(main).performClick()
            // The checks below run before answer.gate is counted down, while the percent text
            // reads 50%.
            AppDriver.waitUntil("half the file") { text(main, R.id.progressPercent) == "50%" }
            assertEquals(View.VISIBLE, card(main).findViewById<View>(R.id.progressContainer).visibility)
            // The arguments 0.1 and 0.2 agree with 100,000 of the 200,000 bytes, each divided by
            // 1,000,000, which matches the 50% above.
            assertEquals(main.getString(R.string.download_progress_caption, 0.1f, 0.2f), text(main, R.id.progressCaption))
            assertEquals(main.getString(R.string.in_progress), button(main).text.toString())
            assertFalse(button(main).isEnabled)

            answer.gate.countDown()
            AppDriver.waitUntil("the download") { button(main).isEnabled }
            assertEquals(main.getString(R.string.btn_install), button(main).text.toString())
            // The full body must end up in the external cache under apkName, byte for byte.
            assertArrayEquals(apk, File(main.externalCacheDir, apkName).readBytes())

            // the app may not install packages yet: the settings screen first, then the installer
            button(main).performClick()
            val settings = shadowOf(main).nextStartedActivityForResult
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
            assertEquals(Uri.parse("package:${main.packageName}"), settings.intent.data)
            // This mirrors a return from settings: the activity is paused and stopped, install
            // permission is granted on the package manager shadow, and the result is delivered.
            // Only then is the activity started and resumed again.
            controller.pause().stop()
            shadowOf(main.packageManager).setCanRequestPackageInstalls(true)
            shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null)
            controller.start().resume()
            AppDriver.idle()
            val install = AppDriver.nextStarted(main)!!
            // one installer, not a second one from the update check on resume
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, AppDriver.nextStarted(main)!!.action)
            assertEquals(Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            // The APK is handed over as a content URI on the package's .fileprovider authority
            // under the external_cache path, and the read-permission flag must be set.
            assertEquals("content://${main.packageName}.fileprovider/external_cache/$apkName", install.data.toString())
            assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            assertEquals(main.getString(R.string.installing_app), text(main, R.id.progressCaption))

            // now that the app may install packages, the button goes to the installer at once
            button(main).performClick()
            // The new intent carries the same content URI as the first installer intent.
            assertEquals(install.data, AppDriver.nextStarted(main)!!.data)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun downloadWithoutContentLengthIsReadyToInstall() {
        // Chunked serves the body without a Content-Length header, so no total size is known. The
        // download must still finish and save every byte.
        val server = HomeSupport.serve("/$apkName", HomeSupport.Chunked(apk))
        try {
            newVersion(HomeSupport.url(server, "/$apkName"))
            val main = AppDriver.startSignedIn()
            AppDriver.idle()

            button(main).performClick()
            AppDriver.waitUntil("the download") { button(main).isEnabled }
            assertEquals(main.getString(R.string.btn_install), button(main).text.toString())
            assertArrayEquals(apk, File(main.externalCacheDir, apkName).readBytes())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun failedDownloadAndWrongMd5ShowTheErrorAndRetry() {
        val server = HomeSupport.serve("/$apkName", 404, apk)
        try {
            // apk is served, but the expected MD5 is that of a 3-byte array that differs from apk,
            // so a body that arrives in full still fails the check.
            newVersion(HomeSupport.url(server, "/$apkName"), md5 = HomeSupport.md5(ByteArray(3)))
            val main = AppDriver.startSignedIn()
            AppDriver.idle()

            for (attempt in 1..2) {  // first the server answers 404, then a file whose MD5 differs
                button(main).performClick()
                // Each attempt waits for one more toast: the count is 1 after the 404 and 2 after
                // the MD5 mismatch. After each one the button reads retry and stays enabled.
                AppDriver.waitUntil("attempt $attempt") { ShadowToast.shownToastCount() == attempt }
                assertEquals(main.getString(R.string.download_error), ShadowToast.getTextOfLatestToast())
                assertEquals(main.getString(R.string.btn_retry), button(main).text.toString())
                assertTrue(button(main).isEnabled)
            }
        } finally {
            server.stop(0)
        }
    }
}
