/*
 * Robolectric tests for the home screen's cards, fed with Firestore documents the test writes
 * itself. The data covers the signed-in user's diagnostics and observations, another user's
 * diagnostic that must not appear, and two news items of which only the newer shows. The first
 * test also checks that a recycled observation row comes back collapsed and that a diagnostic row
 * selects its document in the activity-scoped DiagnosticVM. It then checks the two "more" buttons
 * and the FAB, pressing back to home between steps. The second test checks the empty texts and
 * hidden cards when nothing is stored.
 */
package com.nornemex.soildiag.home

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.diagnostic.DiagnosticVM
import com.nornemex.soildiag.observation.ObservationAdapterTitleScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TitleScreenTest {

    @Before
    fun setUp() {
        AppDriver.hostStart()
        AppDriver.reset()
    }

    /**
     * Timestamp n days after a fixed epoch-millisecond base. The product n * 86400000L is computed
     * as Long, so it cannot overflow Int, and a larger n is a later date, which is what orders the
     * rows.
     */
    private fun day(n: Int) = Timestamp(Date(1700000000000L + n * 86400000L))

    /** The texts of [textId] in the rows of the list [listId], top to bottom. */
    private fun rows(main: MainActivity, listId: Int, textId: Int): List<String> {
        val list = main.findViewById<RecyclerView>(listId)
        // Only children the RecyclerView has laid out are read, so this returns the visible rows
        // rather than every adapter item.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(textId).text.toString() }
    }

    private fun click(main: MainActivity, id: Int) {
        main.findViewById<View>(id).performClick()
        AppDriver.idle()
    }

    @Test
    fun homeShowsTheUsersLastDiagnosticsObservationsAndTheLatestNews() {
        val news = Firebase.firestore.collection("news")
        news.add(mapOf("type" to "news", "title" to "Old news", "description" to "-", "creationDate" to day(1)))
        news.add(mapOf("type" to "news", "title" to "Field day", "description" to "On the farm", "creationDate" to day(2)))
        val main = AppDriver.startSignedIn()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val diagnostics = Firebase.firestore.collection("diagnostics")
        // Each add task's result is read directly. refs stay in day order, so refs[3] is the day-4
        // diagnostic, the newest of this user.
        val refs = (1..4).map {
            diagnostics.add(mapOf("version" to 2, "userId" to uid, "date" to day(it),
                "totalPlants" to 10 + it, "numIndicatorPlants" to it)).result
        }
        // Newest date of all, but under another userId, so it must not appear in the user's list.
        diagnostics.add(mapOf("version" to 2, "userId" to "someone-else", "date" to day(9),
            "totalPlants" to 50, "numIndicatorPlants" to 5))
        Firebase.firestore.collection("observations").add(mapOf("version" to 1, "userId" to uid, "date" to day(3),
            "plant" to mapOf("scientificNameWithoutAuthor" to "Urtica dioica", "commonName" to "Nettle", "isIndicator" to true)))
        AppDriver.idle()

        // Three rows although four diagnostics were added, newest first. Each text is
        // numIndicatorPlants/totalPlants: day 4 stores 4 and 10 + 4 = 14, shown as 4/14.
        assertEquals(listOf("4/14", "3/13", "2/12"), rows(main, R.id.recyclerDiagnostics, R.id.numPlants))
        assertEquals(View.GONE, main.findViewById<View>(R.id.empty_diagnostics).visibility)
        assertEquals(listOf("Nettle"), rows(main, R.id.recyclerObservations, R.id.commonName))
        assertEquals(View.GONE, main.findViewById<View>(R.id.empty_observations).visibility)
        // An opened observation row bound again (recycled) shows collapsed
        val observations = main.findViewById<RecyclerView>(R.id.recyclerObservations)
        // The click opens the row, so its details are visible. Binding the same holder again at
        // position 0 must reset both the details visibility and the activated state.
        val row = observations.getChildAt(0).apply { performClick() }
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.details).visibility)
        (observations.adapter as ObservationAdapterTitleScreen).bindViewHolder(
            observations.getChildViewHolder(row) as ObservationAdapterTitleScreen.ViewHolder, 0)
        assertEquals(listOf(View.GONE, false), listOf(row.findViewById<View>(R.id.details).visibility, row.isActivated))
        val newsTexts = AppDriver.texts(main.findViewById<View>(R.id.latest_news_container))
        // On failure the message lists the texts found in the news container. Only the day-2 item,
        // Field day, is expected, not the day-1 one.
        assertTrue(newsTexts.toString(), "Field day" in newsTexts && "Old news" !in newsTexts)

        // a row opens its diagnostic
        main.findViewById<RecyclerView>(R.id.recyclerDiagnostics).getChildAt(0).performClick()
        AppDriver.idle()
        val nav = AppDriver.nav(main)
        assertEquals(R.id.diagnostic, nav.currentDestination!!.id)
        val diagnosticVM = ViewModelProvider(main)[DiagnosticVM::class.java]
        // The top row is the day-4 diagnostic, so the click must leave refs[3] in the VM taken
        // from the activity's store.
        assertEquals(refs[3], diagnosticVM.diagnosticRef.value)
        main.onBackPressed()
        AppDriver.idle()

        click(main, R.id.btnMoreDiags)
        assertEquals(R.id.diags, nav.currentDestination!!.id)
        main.onBackPressed()
        AppDriver.idle()
        click(main, R.id.btnMoreObs)
        assertEquals(R.id.obs, nav.currentDestination!!.id)
        main.onBackPressed()
        AppDriver.idle()

        // the FAB shown on home starts a new diagnostic
        assertEquals(R.id.home, nav.currentDestination!!.id)
        click(main, R.id.fab)
        assertEquals(R.id.diagnostic, nav.currentDestination!!.id)
        // Coming from the FAB, diagnosticRef is null rather than the reference selected earlier,
        // so the screen is for a new diagnostic.
        assertNull(diagnosticVM.diagnosticRef.value)
    }

    @Test
    fun homeWithoutDataShowsTheEmptyTextsAndNoCards() {
        val main = AppDriver.startSignedIn()
        AppDriver.idle()

        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.empty_diagnostics).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.recyclerDiagnostics).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.empty_observations).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.recyclerObservations).visibility)
        // no news document: no card; the default version code (24) is not newer: no update card
        assertEquals(View.GONE, main.findViewById<View>(R.id.latest_news_container).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.app_update_container).visibility)
        assertTrue(main.getString(R.string.top_welcome) in AppDriver.texts(main))
    }
}
