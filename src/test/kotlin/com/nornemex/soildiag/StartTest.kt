package com.nornemex.soildiag

import com.nornemex.soildiag.indicatorPlant.InjectorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashSeedsThePlantsThenSignInReachesHome() {
        AppDriver.hostStart()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        AppDriver.waitUntil("the splash hands over") { splash.isFinishing }
        val repository = InjectorUtils.getIndicatorPlantRepository(splash)
        assertEquals("Urtica dioica", repository.getPlantById("urtica-dioica")!!.scientificNameWithoutAuthor)
        assertEquals("plantago-major", repository.getPlant("Plantago major")!!.id)

        val intent = AppDriver.nextStarted(splash)!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        AppDriver.grantPermissions(main)
        AppDriver.signIn(main, "ana@example.org")

        assertEquals(R.id.home, AppDriver.nav(main).currentDestination!!.id)
        assertTrue(AppDriver.texts(main).isNotEmpty())
    }
}
