/*
 * Exercises push notification handling under Robolectric. receive builds a Bundle in the shape FCM
 * delivers, wraps it in a RemoteMessage and hands it to a newly created
 * MyFirebaseMessagingService; a MainActivity in the foreground is then expected to show a
 * NotificationDialog tagged notificationDialog. The splash test starts SplashScreenActivity with a
 * link extra and checks that it opens the link in place of the app. Activities started through
 * ShellSupport are destroyed in tearDown, so one test's activity does not react during the next.
 */
package com.nornemex.soildiag.shell

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.MyFirebaseMessagingService
import com.nornemex.soildiag.NotificationDialog
import com.nornemex.soildiag.R
import com.nornemex.soildiag.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Push notifications: shown in a dialog in the foreground, and a tapped link on the splash. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Before
    fun setUp() {
        AppDriver.hostStart()
        AppDriver.reset()
    }

    @After
    fun tearDown() = ShellSupport.stopAll()

    /** A message as FCM hands it to the service: a notification part and data. */
    private fun receive(title: String, body: String, link: String?) {
        val bundle = Bundle().apply {
            putString("from", "/topics/news")
            // The gcm.n.* keys form the notification part that RemoteMessage reads the title and
            // body from; the link travels as plain data and is left out when null.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", title)
            putString("gcm.n.body", body)
            if (link != null) putString("link", link)
        }
        // A new service instance per message, built through Robolectric so its onCreate runs
        // before onMessageReceived.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundle))
        AppDriver.idle()
    }

    private fun dialog(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag("notificationDialog") as NotificationDialog?

    @Test
    fun foregroundNotificationShowsADialog() {
        val main = ShellSupport.startSignedIn()
        // Closes the what's new dialog if sign-in showed it, so the only dialog checked below is
        // the notification one.
        main.supportFragmentManager.findFragmentByTag("What's new dialog")
            ?.requireView()?.findViewById<View>(R.id.btnContinue)?.performClick()
        AppDriver.idle()
        // Empties the queue of started activities, so each later nextStartedActivity sees only an
        // intent started by the notification dialog.
        while (shadowOf(main).nextStartedActivity != null) continue

        // with a link: the action opens it and closes
        receive("New video", "Watch the tutorial", "https://example.org/tuto")
        var shown = dialog(main)!!.requireView()
        assertEquals("New video", shown.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Watch the tutorial", shown.findViewById<TextView>(R.id.body).text.toString())
        shown.findViewById<View>(R.id.btnAction).performClick()
        AppDriver.idle()
        val opened = shadowOf(main).nextStartedActivity
        // With a link, the action button starts an ACTION_VIEW intent whose data is the link, then
        // dismisses the dialog.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/tuto", opened.dataString)
        assertNull(dialog(main))

        // without a link: the action just closes
        receive("Hello", "No link here", null)
        shown = dialog(main)!!.requireView()
        shown.findViewById<View>(R.id.btnAction).performClick()
        AppDriver.idle()
        // Without a link, the action button starts nothing and only dismisses the dialog.
        assertNull(shadowOf(main).nextStartedActivity)
        assertNull(dialog(main))

        // close closes
        receive("Again", "Close me", "https://example.org")
        dialog(main)!!.requireView().findViewById<View>(R.id.btnClose).performClick()
        AppDriver.idle()
        assertNull(shadowOf(main).nextStartedActivity)
        assertNull(dialog(main))
    }

    @Test
    fun splashWithALinkOpensItInsteadOfTheApp() {
        val intent = Intent(AppDriver.app, SplashScreenActivity::class.java)
            .putExtra("link", "https://example.org/news")
        // Android does not start an activity that finished in onCreate
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).create().get()
        // The splash finishes in onCreate, so the link is opened instead of the app.
        assertTrue(splash.isFinishing)
        val opened = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/news", opened.dataString)
        // Checked as a bit of the flags mask: the intent is started with FLAG_ACTIVITY_NEW_TASK
        // set.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // Three seconds of main-looper time pass, and no further activity is started by the
        // finished splash.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
