/*
 * Robolectric tests for the help screen. openHelp signs in through AppDriver, picks the help menu
 * item and checks that navigation reached it. The assert helpers then check that a WebView has
 * JavaScript on and last loaded the expected embed URL. The tests drive the web clients' callbacks
 * by hand to follow the page loader, and reach fullscreen both from the player and from the
 * screen's own button. They also recreate the activity to check that both videos load again. setUp
 * sets a fetched remote value for the tutorial id, and tearDown clears the remote config so it
 * does not carry into the next test.
 */
package com.nornemex.soildiag.help

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.HomeSupport
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HelpTest {

    @Before
    fun setUp() {
        AppDriver.hostStart()
        AppDriver.reset()
        // the tutorial's id comes from the fetched values, version 1.8's from the defaults
        HomeSupport.remoteConfig("tutoVideoId" to "FetchedTuto")
    }

    @After
    fun tearDown() {
        HomeSupport.clearRemoteConfig()
    }

    private fun openHelp(): MainActivity {
        val main = AppDriver.startSignedIn()
        shadowOf(main).clickMenuItem(R.id.help)
        // Pending main-thread work is run before the destination is read, so the check sees the
        // state after the click.
        AppDriver.idle()
        assertEquals(R.id.help, AppDriver.nav(main).currentDestination!!.id)
        return main
    }

    private fun embed(id: String) = "https://www.youtube.com/embed/$id?fs=1"

    private fun assertPlays(webView: WebView, videoId: String) {
        assertTrue(webView.settings.javaScriptEnabled)
        assertEquals(embed(videoId), shadowOf(webView).lastLoadedUrl)
    }

    private fun assertFullscreen(main: MainActivity, videoId: String) {
        val nav = AppDriver.nav(main)
        assertEquals(R.id.fullscreenVideoFragment, nav.currentDestination!!.id)
        // The video id reaches the fullscreen destination as the videoId argument of the current
        // back-stack entry, so both that argument and the URL loaded in that screen's WebView are
        // checked.
        assertEquals(videoId, nav.currentBackStackEntry!!.arguments!!.getString("videoId"))
        assertPlays(main.findViewById(R.id.webView), videoId)
    }

    @Test
    fun helpLoadsBothVideosFollowsTheirLoadingAndThePlayerOpensFullscreen() {
        val main = openHelp()
        val tuto = main.findViewById<WebView>(R.id.videoViewTutorial)
        val version18 = main.findViewById<WebView>(R.id.videoViewVersion18)
        assertPlays(tuto, "FetchedTuto")
        assertPlays(version18, "Version1800")

        val pageLoader = main.findViewById<ProgressBar>(R.id.pageLoader)
        // The shadow WebView only records the URL, so the test plays the page lifecycle itself:
        // started, then 40 percent progress, then finished. The shared pageLoader must show that
        // progress and then hide.
        shadowOf(tuto).webViewClient.onPageStarted(tuto, embed("FetchedTuto"), null)
        shadowOf(tuto).webChromeClient.onProgressChanged(tuto, 40)
        assertEquals(View.VISIBLE, pageLoader.visibility)
        assertEquals(40, pageLoader.progress)
        shadowOf(tuto).webViewClient.onPageFinished(tuto, embed("FetchedTuto"))
        assertEquals(View.GONE, pageLoader.visibility)

        // the player's own fullscreen button
        shadowOf(version18).webChromeClient.onShowCustomView(View(main), null)
        AppDriver.idle()
        assertFullscreen(main, "Version1800")
    }

    @Test
    fun fullscreenButtonPlaysTheVideoWithoutBarsAndBackReturnsToHelp() {
        val main = openHelp()
        main.findViewById<View>(R.id.btnTutoFullscreen).performClick()
        // idleFor advances the main looper clock by two seconds instead of only running ready
        // tasks, so tasks posted with a delay inside that window also run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertFullscreen(main, "FetchedTuto")
        // In fullscreen the chrome is out of the way: the top bar sits above the screen (negative
        // top), the bottom bar is translated downward and the FAB is gone.
        assertTrue(main.topBar!!.top < 0)
        assertTrue(main.findViewById<View>(R.id.bottom_bar).translationY > 0)
        assertEquals(View.GONE, main.fab!!.visibility)

        main.onBackPressed()
        AppDriver.idle()
        assertEquals(R.id.help, AppDriver.nav(main).currentDestination!!.id)

        // recreated, as on rotation, help plays both videos again
        main.recreate()
        AppDriver.idle()
        // recreate produces a new MainActivity, so the old reference is stale. The single resumed
        // MainActivity is looked up through the lifecycle monitor, and single fails if none or
        // several are found.
        val again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>().single()
        assertPlays(again.findViewById(R.id.videoViewTutorial), "FetchedTuto")
        assertPlays(again.findViewById(R.id.videoViewVersion18), "Version1800")
    }
}
