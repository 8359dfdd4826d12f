package com.nornemex.soildiag

import android.app.Activity
import com.nornemex.soildiag.standin.PlantNetServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start under Robolectric (the host here), as the README's start command runs it:
 * splash and seeding, MainActivity, permissions, sign-in, the home screen. Each screen's texts are
 * printed and its picture saved under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    private fun show(activity: Activity, name: String) {
        AppDriver.idle()
        val file = AppDriver.screenshot(activity, name)
        println("== $name (${file.path})")
        AppDriver.texts(activity).forEach { println("   $it") }
    }

    @Test
    fun start() {
        // the PlantNet stand-in, on a free port of this machine
        System.setProperty("soildiag.plantnetUrl", PlantNetServer().start().url)
        AppDriver.hostStart()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        AppDriver.waitUntil("the splash shows its progress") {
            splash.findViewById<android.view.View>(R.id.progressBar).visibility == android.view.View.VISIBLE
        }
        show(splash, "1-splash")
        AppDriver.waitUntil("the splash hands over") { splash.isFinishing }

        val main = Robolectric.buildActivity(MainActivity::class.java, AppDriver.nextStarted(splash)).setup().get()
        AppDriver.grantPermissions(main)
        val signIn = Robolectric.buildActivity(Class.forName(
            org.robolectric.Shadows.shadowOf(main).peekNextStartedActivityForResult().intent.component!!.className)
            .asSubclass(Activity::class.java)).setup().get()
        show(signIn, "2-sign-in")
        signIn.finish()
        AppDriver.signIn(main, System.getProperty("soildiag.email") ?: "ana@example.org")
        show(main, "3-home")
    }
}
