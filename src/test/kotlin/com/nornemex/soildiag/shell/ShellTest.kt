/*
 * Checks MainActivity's shell under Robolectric: which bars and FAB each navigation destination
 * shows, the runtime permission request and its two outcomes, the top menu items, and what
 * getGeoPoint answers from the location manager. Each test starts its activity through
 * ShellSupport and tearDown destroys it, so an earlier test's activity stops reacting to auth
 * changes. settle advances the main looper by one second after each navigation, so the bars' show
 * and hide animations have ended before their translation or the FAB's state is read.
 */
package com.nornemex.soildiag.shell

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.firebase.ui.auth.SignInActivity
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.firebase.firestore.GeoPoint
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Main shell: bottom navigation and bars, permission gate, top menu, last known location. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {

    @Before
    fun setUp() {
        AppDriver.hostStart()
        AppDriver.reset()
    }

    @After
    fun tearDown() = ShellSupport.stopAll()

    /** Lets navigation and the bars' show/hide animations finish. */
    private fun settle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    @Test
    fun bottomNavigationSwitchesTheBarsPerDestination() {
        val main = ShellSupport.startSignedIn()
        val bottomBar = main.findViewById<BottomAppBar>(R.id.bottom_bar)
        fun barsShown(fabShown: Boolean) {
            // A translationY of 0 means the bottom bar is fully shown; a hidden bar is slid down
            // with a positive translationY, as asserted further on.
            assertEquals(0f, bottomBar.translationY)
            // isOrWillBeShown also counts a FAB whose show animation is still running.
            assertEquals(fabShown, main.fab!!.isOrWillBeShown)
        }

        fun tab(id: Int) {
            main.findViewById<View>(id).performClick()
            settle()
            assertEquals(id, AppDriver.nav(main).currentDestination!!.id)
        }
        // The three main tabs each show both the bottom bar and the FAB.
        for (id in listOf(R.id.diags, R.id.obs, R.id.home)) {
            tab(id)
            barsShown(fabShown = true)
        }

        // parcels is "any other destination" (the parcel list then takes the FAB over itself);
        // its form hides the bottom bar and the FAB
        tab(R.id.parcels)
        // On the parcel list only the bottom bar is checked, since the FAB there belongs to the
        // list.
        assertEquals(0f, bottomBar.translationY)
        main.fab!!.performClick()
        settle()
        // The FAB on the parcel list opens parcelDialog2, the parcel form, which slides the bottom
        // bar away and hides the FAB.
        assertEquals(R.id.parcelDialog2, AppDriver.nav(main).currentDestination!!.id)
        assertTrue(bottomBar.translationY > 0f)
        assertTrue(main.fab!!.isOrWillBeHidden)
        // Back returns to the parcel list, then the home tab restores the bars before the profile
        // is opened.
        main.onBackPressed()
        settle()
        tab(R.id.home)

        shadowOf(main).clickMenuItem(R.id.profile)
        settle()
        // The profile hides the bars the same way the parcel form does.
        assertTrue(bottomBar.translationY > 0f)
        assertTrue(main.fab!!.isOrWillBeHidden)

        main.onBackPressed()
        settle()
        assertEquals(R.id.home, AppDriver.nav(main).currentDestination!!.id)
        barsShown(fabShown = true)

        // any other destination: bars shown, FAB hidden
        shadowOf(main).clickMenuItem(R.id.help)
        settle()
        barsShown(fabShown = false)

        // the help screen's full-screen video: app bar collapsed, bottom bar and FAB hidden
        main.findViewById<View>(R.id.btnTutoFullscreen).performClick()
        settle()
        assertEquals(R.id.fullscreenVideoFragment, AppDriver.nav(main).currentDestination!!.id)
        assertTrue(bottomBar.translationY > 0f)
        assertTrue(main.fab!!.isOrWillBeHidden)
        // A negative top means the app bar has moved above the window, collapsed while the video
        // fills the screen.
        assertTrue(main.topBar!!.top < 0)
    }

    @Test
    fun permissionGateStartsSignInOrClosesOnRefusal() {
        val main = ShellSupport.startMain()
        // MainActivity requests its permissions on start, before any sign-in; the request's code
        // and permission list are reused to answer it.
        val request = shadowOf(main).lastRequestedPermission
        assertTrue(request.requestedPermissions.toList().containsAll(listOf(
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_FINE_LOCATION)))

        // all granted but the legacy storage permissions, which Android 13 and later never grant:
        // nobody signed in, so the sign-in screen starts
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION)
        // A zero-filled IntArray reports every requested permission as PERMISSION_GRANTED, which
        // is 0, including the storage ones the shadow app was not granted.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size))
        AppDriver.idle()
        assertEquals(SignInActivity::class.java.name,
            shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
        assertFalse(main.isFinishing)

        // one refused: a toast and the app closes
        while (shadowOf(main).nextStartedActivity != null) continue
        shadowOf(AppDriver.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val refused = ShellSupport.startMain()
        val again = shadowOf(refused).lastRequestedPermission
        refused.onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
            IntArray(again.requestedPermissions.size) {
                // Built index by index: only fine location is denied and every other requested
                // permission is granted.
                if (again.requestedPermissions[it] == Manifest.permission.ACCESS_FINE_LOCATION)
                    PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED
            })
        AppDriver.idle()
        assertEquals(refused.getString(R.string.permissions_not_granted), ShadowToast.getTextOfLatestToast())
        assertTrue(refused.isFinishing)
        // generateSequence stops at the first null, so this walks every remaining started intent
        // and checks that none of them starts sign-in.
        assertTrue(generateSequence { shadowOf(refused).nextStartedActivity }
            .none { it.component?.className == SignInActivity::class.java.name })
    }

    @Test
    fun topMenuShowsSettingsHelpAndProfile() {
        val main = ShellSupport.startSignedIn()

        shadowOf(main).clickMenuItem(R.id.action_settings)
        // Settings only shows a toast with that text and navigates nowhere.
        assertEquals("Settings", ShadowToast.getTextOfLatestToast())

        shadowOf(main).clickMenuItem(R.id.help)
        settle()
        assertEquals(R.id.help, AppDriver.nav(main).currentDestination!!.id)

        shadowOf(main).clickMenuItem(R.id.profile)
        settle()
        assertEquals(R.id.profile, AppDriver.nav(main).currentDestination!!.id)
    }

    @Test
    fun geoPointIsTheLastKnownLocationOrNull() {
        val main = ShellSupport.startSignedIn()
        fun geoPoint(): GeoPoint? {
            // Starts non-null so that a null return proves the callback delivered null rather than
            // the callback never running; done lets waitUntil poll until the callback has run.
            var result: GeoPoint? = GeoPoint(0.0, 0.0)
            var done = false
            main.getGeoPoint { result = it; done = true }
            AppDriver.waitUntil("the location") { done }
            return result
        }

        // no location known yet
        assertNull(geoPoint())

        val locationManager = main.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // simulateLocation gives the GPS provider a last known location, which getGeoPoint then
        // returns as a GeoPoint of the same latitude and longitude.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.11
            longitude = -1.68
            time = System.currentTimeMillis()
        })
        assertEquals(GeoPoint(48.11, -1.68), geoPoint())

        // no location permission
        shadowOf(AppDriver.app).denyPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Even with a location known, denying both fine and coarse location makes getGeoPoint
        // answer null.
        assertNull(geoPoint())
    }
}
