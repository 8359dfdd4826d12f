/*
 * Checks the indicator plant catalogue and the plant sheet on a device that is not French, under
 * Robolectric. Tests open the catalogue through PlantSupport and tap rows and their buttons. They
 * then check the destination, which views are visible, the adapters' item counts and what ends up
 * in PlantIdentificationVM. Before every test, start runs hostStart, reset and then seedDatabase,
 * which gives the catalogue its six plants. The last test writes its own plant and observation to
 * Firestore and reaches the sheet from the observations tab. Adapters are also driven by hand with
 * createViewHolder and bindViewHolder, to check that a recycled row shows only the item bound
 * last.
 */
package com.nornemex.soildiag.plant

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.AppDriver
import com.nornemex.soildiag.R
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.observation.Observation
import com.nornemex.soildiag.plantIdentification.PlantIdentificationVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** In English: the indicator plant catalogue and the plant sheet. */
@RunWith(RobolectricTestRunner::class)
class PlantSheetTest {

    @Before
    fun start() {
        AppDriver.hostStart()
        AppDriver.reset()
        // Seeding comes last, after reset.
        AppDriver.seedDatabase()
    }

    private fun texts(view: View) = AppDriver.texts(view)

    @Test
    fun browseTheCatalogueAndExpandARow() {
        val main = AppDriver.startSignedIn()
        val list = PlantSupport.openIndicatorPlantList(main)
        // The catalogue is the plant_list destination.
        assertEquals(R.id.plant_list, AppDriver.nav(main).currentDestination!!.id)

        // Not French: by scientific name, each row with its names
        assertEquals(6, list.adapter!!.itemCount)
        // Each row's texts are the common name, then the scientific name without its author; rows
        // 0 and 5 are the two ends of the six.
        assertEquals(listOf("Field horsetail", "Equisetum arvense"), texts(PlantSupport.row(list, 0)))
        assertEquals(listOf("Stinging nettle", "Urtica dioica"), texts(PlantSupport.row(list, 5)))

        PlantSupport.row(list, 2).performClick()
        // The row is fetched again after the click, and only then are its details and activated
        // state checked.
        val expanded = PlantSupport.row(list, 2)
        assertEquals(View.VISIBLE, expanded.findViewById<View>(R.id.details).visibility)
        assertTrue(expanded.isActivated)
    }

    @Test
    fun indicatorPlantSheetWithItsIndicators() {
        val main = AppDriver.startSignedIn()
        val list = PlantSupport.openIndicatorPlantList(main)
        // The info button of row 5, the nettle, opens the plant sheet.
        PlantSupport.row(list, 5).findViewById<View>(R.id.btnInfo).performClick()
        AppDriver.idle()
        assertEquals(R.id.plantInfo2, AppDriver.nav(main).currentDestination!!.id)

        assertEquals("Stinging nettle", main.findViewById<TextView>(R.id.commonName).text.toString())
        // On the sheet the scientific name includes the author "L.", which the catalogue row
        // leaves out.
        assertEquals("Urtica dioica L.", main.findViewById<TextView>(R.id.scientificName).text.toString())
        assertEquals("Urtica", main.findViewById<TextView>(R.id.genus).text.toString())
        assertEquals("Urticaceae", main.findViewById<TextView>(R.id.family).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.isIndicatorSection).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.isNotIndicatorSection).visibility)
        // Its one image, no dots; its only source is Wikipedia, which the list leaves out
        assertEquals(1, main.findViewById<ViewPager2>(R.id.imageList).adapter!!.itemCount)
        assertEquals(View.GONE, main.findViewById<View>(R.id.tabLayout).visibility)
        assertEquals(0, main.findViewById<RecyclerView>(R.id.sourceList).adapter!!.itemCount)

        // The indicator values (BS, AB, MOT, MO_N, Nit, Redox), built though their container stays hidden
        assertEquals(View.GONE, main.findViewById<View>(R.id.fragmentContainerPlantIndicators).visibility)
        val indicators = main.findViewById<RecyclerView>(R.id.indicatorList)
        val adapter = indicators.adapter!!
        assertEquals(6, adapter.itemCount)
        // With the container hidden, no row is laid out. A holder is therefore created and bound
        // by hand to read the first indicator.
        val row = adapter.createViewHolder(indicators, 0)
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(row, 0)
        assertEquals(main.getString(R.string.plant_ind_bs_short_title_basic),
            row.itemView.findViewById<TextView>(R.id.indicatorName).text.toString())
        // The first indicator is BS, and for this plant its value is the level-2 label.
        assertEquals(main.getString(R.string.ind_plant_bs_level_2),
            row.itemView.findViewById<TextView>(R.id.indicatorValue).text.toString())

        // The toolbar's navigation goes back to the catalogue
        clickNavigation(main.findViewById(R.id.toolbar))
        assertEquals(R.id.plant_list, AppDriver.nav(main).currentDestination!!.id)
    }

    @Test
    fun chooseAnIndicatorPlantForTheDiagnostic() {
        val main = AppDriver.startSignedIn()
        val list = PlantSupport.openIndicatorPlantList(main)
        // Row 4 in scientific-name order is the dandelion; its validate button asks for
        // confirmation first.
        PlantSupport.row(list, 4).findViewById<View>(R.id.btnValidate).performClick()
        AppDriver.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()

        // The confirmed choice is placed in the activity-scoped view model; the !! fails the test
        // if nothing was selected.
        val chosen = ViewModelProvider(main as FragmentActivity)[PlantIdentificationVM::class.java].resultSelected.value!!
        assertEquals("taraxacum-officinale", chosen.plantId)
        assertEquals("Taraxacum officinale", chosen.scientificNameWithoutAuthor)
        assertEquals("Dandelion", chosen.commonName)
        assertEquals(true, chosen.isIndicator)
        // After the choice the app moves on to the coefRecouvrement destination.
        assertEquals(R.id.coefRecouvrement, AppDriver.nav(main).currentDestination!!.id)
    }

    @Test
    fun sheetOfAPlantNotInTheLocalDatabase() {
        val main = AppDriver.startSignedIn()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // the second image has no organ and no copyright
        val images = (1..8).map { PlantImage(url = "android.resource://com.nornemex.soildiag/drawable/vegetal",
            copyright = if (it == 2) null else "Photo $it", type = when (it) { 1 -> "flower"; 2 -> null; else -> "leaf" }) }
        // The plant is written to the Firestore "plants" collection, not to the seeded catalogue.
        Firebase.firestore.collection("plants").add(Plant(id = "papaver-rhoeas", commonName = "Common poppy",
            scientificNameWithoutAuthor = "Papaver rhoeas", scientificNameAuthorship = "L.",
            subType = "subsp.", subName = "rhoeas", genus = "Papaver", family = "Papaveraceae",
            images = images, synonyms = listOf("Papaver agreste Jord.", "Papaver arvaticum Jord."),
            commonNames = PlantCommonNames(fr = listOf("Coquelicot", "Pavot rouge"), en = listOf("Common poppy")),
            sources = listOf(PlantSource(name = "wikipedia", url = "https://en.wikipedia.org/wiki/Papaver_rhoeas"),
                PlantSource(name = "gbif", url = "https://www.gbif.org/species/3189004", citation = "GBIF Backbone"),
                PlantSource(name = "powo", url = "https://powo.science.kew.org/taxon/1"),
                PlantSource(name = "tela", url = "https://www.tela-botanica.org")),
            wikipedia = WikipediaPageInfo(
                WikipediaInfo("https://fr.wikipedia.org/wiki/Coquelicot", "<p>Le <b>coquelicot</b> est une plante.</p>"),
                WikipediaInfo("https://en.wikipedia.org/wiki/Papaver_rhoeas", "<p>The <b>common poppy</b> is a plant.</p>"))))
        // The observation ties the signed-in user to the plant by plantId, which is why the
        // observations tab lists it.
        Firebase.firestore.collection("observations").add(Observation(userId = uid, plant = DiagnosticPlant(
            plantId = "papaver-rhoeas", isIndicator = false, commonName = "Common poppy",
            scientificNameWithoutAuthor = "Papaver rhoeas", scientificNameAuthorship = "L.")))
        main.findViewById<View>(R.id.obs).performClick()
        AppDriver.idle()
        main.findViewById<View>(R.id.btnInfo).performClick()
        // The sheet is reached by polling the destination with waitUntil rather than by a single
        // idle.
        AppDriver.waitUntil("the plant sheet") { AppDriver.nav(main).currentDestination!!.id == R.id.plantInfo2 }

        // The shown name joins the name without author, the authorship, the subType and the
        // subName.
        assertEquals("Papaver rhoeas L. subsp. rhoeas", main.findViewById<TextView>(R.id.scientificName).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.isNotIndicatorSection).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.isIndicatorSection).visibility)
        // 6 of its 8 images, with dots, organ icon and copyright
        val pager = main.findViewById<ViewPager2>(R.id.imageList)
        assertEquals(6, pager.adapter!!.itemCount)
        // The tab count equals the pager's item count, one dot per page.
        assertEquals(6, main.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tabLayout).visibility)
        AppDriver.idle()
        assertTrue(texts(pager).contains("Photo 1"))
        // A page bound again (recycled) to another image shows that image's icon and copyright
        val imageAdapter = pager.adapter as PlantInfoAdapter
        val page = imageAdapter.createViewHolder(pager, 0)
        imageAdapter.bindViewHolder(page, 1)
        imageAdapter.bindViewHolder(page, 0)
        assertEquals(View.VISIBLE, page.itemView.findViewById<View>(R.id.iconView).visibility)
        assertEquals(View.VISIBLE, page.itemView.findViewById<View>(R.id.copyright).visibility)
        // The English intro (not French here) and its source; the sources without Wikipedia, each opening its url
        assertEquals("The common poppy is a plant.", main.findViewById<TextView>(R.id.description).text.toString())
        assertEquals("Source Wikipedia", main.findViewById<TextView>(R.id.descriptionSource).text.toString())
        val sources = main.findViewById<RecyclerView>(R.id.sourceList)
        // Four sources minus Wikipedia leaves three.
        assertEquals(3, sources.adapter!!.itemCount)
        // A source row bound again after tela (no icon), then gbif (no citation), shows powo's icon and citation
        val sourceAdapter = sources.adapter as PlantSourceAdapter
        val source = sourceAdapter.createViewHolder(sources, 0)
        // Positions follow the list without Wikipedia: 0 is gbif, 1 is powo and 2 is tela.
        listOf(2, 0, 1).forEach { sourceAdapter.bindViewHolder(source, it) }
        assertEquals(View.VISIBLE, source.itemView.findViewById<View>(R.id.iconView).visibility)
        assertEquals(View.VISIBLE, source.itemView.findViewById<View>(R.id.citation).visibility)
        PlantSupport.row(sources, 0).performClick()
        // The !! fails the test if the tap started no activity.
        val opened = AppDriver.nextStarted(main)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The view intent carries the source's own url.
        assertEquals("https://www.gbif.org/species/3189004", opened.dataString)
        // The collapsible sections
        val synonyms = main.findViewById<TextView>(R.id.synonyms)
        assertEquals(View.GONE, synonyms.visibility)
        main.findViewById<View>(R.id.synonymsButton).performClick()
        assertEquals(View.VISIBLE, synonyms.visibility)
        // The two synonyms are shown one per line.
        assertEquals(2, synonyms.text.lines().size)
        main.findViewById<View>(R.id.commonNamesButton).performClick()
        // The common names section lists the French names, even on this English device.
        assertEquals(listOf("Coquelicot", "Pavot rouge"), main.findViewById<TextView>(R.id.commonNames).text.lines())
        main.findViewById<View>(R.id.taxonomyButton).performClick()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.taxonomyContent).visibility)
        // A second tap on the taxonomy button hides the section again.
        main.findViewById<View>(R.id.taxonomyButton).performClick()
        assertEquals(View.GONE, main.findViewById<View>(R.id.taxonomyContent).visibility)

        clickNavigation(main.findViewById(R.id.toolbar))
        // The up button returns to the observations tab the sheet was opened from.
        assertEquals(R.id.obs, AppDriver.nav(main).currentDestination!!.id)
    }

    /**
     * Finds the toolbar child whose content description matches the navigation description and
     * taps it; first() throws if no such child exists.
     */
    private fun clickNavigation(toolbar: Toolbar) {
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it.contentDescription == toolbar.navigationContentDescription }.performClick()
        AppDriver.idle()
    }
}
