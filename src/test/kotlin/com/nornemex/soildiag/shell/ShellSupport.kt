package com.nornemex.soildiag.shell

import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Starts MainActivity as AppDriver does, keeping its controller, so that a test can stop what it
 * started: the tests of a class share one JVM, and an earlier test's activity would otherwise
 * still answer the sign-in stand-in's auth state changes of the next test.
 */
object ShellSupport {
    private val started = ArrayList<ActivityController<MainActivity>>()

    fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }.get()

    fun startSignedIn(email: String = "ana@example.org"): MainActivity {
        val main = startMain()
        AppDriver.grantPermissions(main)
        AppDriver.signIn(main, email)
        return main
    }

    fun stopAll() {
        started.forEach { it.pause().stop().destroy() }
        started.clear()
        AppDriver.idle()
    }
}
