package com.nornemex.soildiag.plant

import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The catalogue on a French device, its order and its search rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr")
class IndicatorPlantSearchTest {

    @Before
    fun start() {
        AppDriver.hostStart()
        AppDriver.seedDatabase()
    }

    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount)
        .map { PlantSupport.row(list, it).findViewById<TextView>(R.id.commonName).text.toString() }

    /** Types [text] in the search bar and waits for the rows [found]. */
    private fun search(main: android.app.Activity, list: RecyclerView, text: String, found: List<String>) {
        main.findViewById<SearchView>(R.id.searchBar).setQuery(text, false)
        // a row the list has not laid out yet is asked again on the next round
        AppDriver.waitUntil("the search for $text") { runCatching { names(list) }.getOrNull() == found }
    }

    @Test
    fun searchIgnoresAccentsAndCaseAndShowsTheEmptyView() {
        val main = AppDriver.startSignedIn()
        val list = PlantSupport.openIndicatorPlantList(main)
        // French: by common name
        assertEquals(listOf("Grand plantain", "Grande ortie", "Pissenlit", "Prêle des champs",
            "Renoncule rampante", "Rumex à feuilles obtuses"), names(list))

        search(main, list, "prele", listOf("Prêle des champs"))
        search(main, list, "rumex a feu", listOf("Rumex à feuilles obtuses"))
        search(main, list, "ORTIE", listOf("Grande ortie"))
        search(main, list, "ÉQUISET", listOf("Prêle des champs"))
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.viewEmpty).visibility)

        search(main, list, "orchidée", listOf())
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.viewEmpty).visibility)

        // The filter is kept while the user looks at a sheet and comes back
        search(main, list, "plant", listOf("Grand plantain"))
        PlantSupport.row(list, 0).findViewById<View>(R.id.btnInfo).performClick()
        AppDriver.idle()
        assertEquals("Grand plantain", main.findViewById<TextView>(R.id.commonName).text.toString())
        AppDriver.nav(main).popBackStack()
        AppDriver.idle()
        val back = main.findViewById<RecyclerView>(R.id.list)
        AppDriver.waitUntil("the list again") { back.adapter!!.itemCount > 0 }
        assertEquals(listOf("Grand plantain"), names(back))

        search(main, back, "", listOf("Grand plantain", "Grande ortie", "Pissenlit", "Prêle des champs",
            "Renoncule rampante", "Rumex à feuilles obtuses"))
    }
}
