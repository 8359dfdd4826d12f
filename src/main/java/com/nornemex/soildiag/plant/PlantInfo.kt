/*
 * Shows the plant held in the activity-scoped PlantInformationVM: its names, taxonomy, an image
 * pager, a list of sources, a Wikipedia description chosen by language, and collapsible synonym
 * and common-name lists. onCreateView reads the selected plant once and fills the binding from it,
 * so later changes to the model are not reflected. The fragment is the listener for both adapters.
 * The image adapter calls onImageClicked to animate the app bar between its layout height and
 * nearly the full screen, and the source adapter calls onSourceSelected to open a source address
 * in another app.
 */
package com.nornemex.soildiag.plant

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.PlantInfoBinding
import com.nornemex.soildiag.indicatorPlant.InjectorUtils
import com.nornemex.soildiag.util.toBulletedList
import com.nornemex.soildiag.util.trimTrailingWhitespace
import java.util.Locale

class PlantInfo : Fragment(), PlantSourceAdapter.OnSourceListener, PlantInfoAdapter.PlantInfoListener {

    private lateinit var mBinding: PlantInfoBinding
    private val mModel: PlantInformationVM by activityViewModels()

    /**
     * Each flag flips on every tap of its button. False means the next tap shows the section and
     * switches the arrow to point up.
     */
    private var mTaxonomyExpanded = false
    private var mSynonymExpanded = false
    private var mCommonNamesExpanded = false

    /**
     * The app bar height declared by the layout, read before onImageClicked changes it; collapsing
     * animates back to this value.
     */
    private var mInitialHeight: Int = 0

    private lateinit var mSourceAdapter: PlantSourceAdapter
    private lateinit var mImageAdapter: PlantInfoAdapter

    companion object {
        @JvmStatic
        fun newInstance(): PlantInfo = PlantInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = PlantInfoBinding.inflate(layoutInflater)
        mInitialHeight = mBinding.appbar.layoutParams.height

        // When no plant is selected, only the toolbar's back navigation is wired and every other
        // view keeps its layout defaults.
        val plant = mModel.plantSelected.value

        if (plant != null) {
            mBinding.lifecycleOwner = viewLifecycleOwner

            mBinding.toolbarLayout.title = plant.commonName
            mBinding.commonName.text = plant.commonName

            // Example: "Acer campestre", "L.", "subsp.", "leiocarpum" gives "Acer campestre L.
            // subsp. leiocarpum". A missing authorship becomes an empty string, which leaves two
            // spaces in a row.
            if (plant.subName != null && plant.subType != null) {
                mBinding.scientificName.text = String.format(
                    "%s %s %s %s",
                    plant.scientificNameWithoutAuthor,
                    plant.scientificNameAuthorship ?: "",
                    plant.subType,
                    plant.subName
                )
            } else {
                mBinding.scientificName.text = String.format(
                    "%s %s",
                    plant.scientificNameWithoutAuthor,
                    plant.scientificNameAuthorship ?: ""
                )
            }

            mBinding.genus.text = plant.genus
            mBinding.family.text = plant.family

            // The replacement behavior's drag callback refuses every drag that starts on the app
            // bar itself. The cast requires the app bar's parent to be a CoordinatorLayout.
            val params = mBinding.appbar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return false
                }
            })
            params.behavior = behavior
            mBinding.appbar.layoutParams = params

            // This local is captured and changed by the scroll listener below. Example: with a 56
            // px toolbar, scrollY 60 activates the bar and shows the collapsing title, and
            // scrolling back to 40 turns both off.
            var isToolbarShown = false
            mBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                val shouldShowToolbar = scrollY > mBinding.toolbar.height

                // Update the toolbar only if its shown state changed.
                if (isToolbarShown != shouldShowToolbar) {
                    isToolbarShown = shouldShowToolbar
                    mBinding.appbar.isActivated = shouldShowToolbar
                    mBinding.toolbarLayout.isTitleEnabled = shouldShowToolbar
                }
            })

            // A detached fragment has no context, and in that case both indicator sections keep
            // their layout visibility.
            val context = context
            if (context != null) {
                val indicatorPlantRepository = InjectorUtils.getIndicatorPlantRepository(context)
                // A plant counts as an indicator only when it has a scientific name without author
                // and the repository returns a non-null entry for that name. The plant-indicators
                // container is hidden in both branches.
                val isIndicatorPlant = plant.scientificNameWithoutAuthor
                    ?.let { indicatorPlantRepository.getPlant(it) } != null

                if (isIndicatorPlant) {
                    mBinding.isNotIndicatorSection.visibility = View.GONE
                    mBinding.isIndicatorSection.visibility = View.VISIBLE
                    mBinding.fragmentContainerPlantIndicators.visibility = View.GONE
                } else {
                    mBinding.isIndicatorSection.visibility = View.GONE
                    mBinding.isNotIndicatorSection.visibility = View.VISIBLE
                    mBinding.fragmentContainerPlantIndicators.visibility = View.GONE
                }

            }

            mModel.plantSelected.value?.let { selectedPlant ->
                val imageList = selectedPlant.images
                // When images is null, no pager adapter is set, mImageAdapter stays uninitialised,
                // and the tab layout keeps its layout visibility.
                imageList?.let {

                    // An empty image list with a non-empty imageUrl is wrapped into a one-item
                    // list of PlantImage. That list is written back to the plant, so later readers
                    // of the model see it too.
                    if (imageList.isEmpty()
                        && !selectedPlant.imageUrl.isNullOrEmpty()
                    ) {
                        val singleImageList = ArrayList<PlantImage>()
                        singleImageList.add(
                            PlantImage(
                                null,
                                null,
                                selectedPlant.imageUrl,
                                null,
                                null,
                                null
                            )
                        )

                        selectedPlant.images = singleImageList
                        mImageAdapter = PlantInfoAdapter(singleImageList, this)

                    } else {
                        mImageAdapter = PlantInfoAdapter(imageList, this)
                    }

                    mBinding.imageList.adapter = mImageAdapter
                    // The empty configuration lambda leaves one untitled tab per page, kept in
                    // step with the pager.
                    TabLayoutMediator(mBinding.tabLayout, mBinding.imageList) { _, _ -> }.attach()

                    // Turning off clipping lets content drawn outside a page's bounds stay
                    // visible. The offscreen limit keeps up to three pages on each side of the
                    // current one.
                    mBinding.imageList.clipToPadding = false
                    mBinding.imageList.clipChildren = false
                    mBinding.imageList.offscreenPageLimit = 3
                    // A ViewPager2's first child is its internal RecyclerView, and turning
                    // overscroll off there removes the edge effect at both ends.
                    mBinding.imageList.getChildAt(0)
                        .overScrollMode = View.OVER_SCROLL_NEVER

                    // This checks the original list, not the wrapped one. In the single-URL case
                    // its size is 0, so the tabs are hidden, just as they are for exactly one
                    // image.
                    if(imageList.size < 2) {
                        mBinding.tabLayout.visibility = View.GONE
                    }
                }
            }

            plant.sources?.let { sourceList ->

                val shownSources = ArrayList<PlantSource>()

                // Sources named "wikipedia" in any letter case are left out, because the
                // description block links to Wikipedia itself. A null name gives null, which is
                // not equal to "wikipedia", so that source is kept.
                for(source in sourceList) {
                    if(!source.name?.lowercase().equals("wikipedia")) {
                        shownSources.add(source)
                    }
                }

                mSourceAdapter = PlantSourceAdapter(this, shownSources)

                context?.let { context ->
                    mBinding.sourceList.layoutManager = object :
                        LinearLayoutManager(context) {
                        // Refusing vertical scrolling means the list never scrolls by itself; the
                        // enclosing scroll view moves it with the rest of the page.
                        override fun canScrollVertically() = false
                    }
                    mBinding.sourceList.adapter = mSourceAdapter
                }
            }

            // A French default locale uses the fr entry and any other language uses en. There is
            // no fallback to the other language when the chosen one is missing.
            val description = if (Locale.getDefault().language == "fr") {
                plant.wikipedia?.fr?.intro to plant.wikipedia?.fr?.url
            } else {
                plant.wikipedia?.en?.intro to plant.wikipedia?.en?.url
            }

            // Both branches parse with the same flags, which separate block elements with a single
            // line break instead of a blank line. The framework call is used from API 24 onward
            // and HtmlCompat below that.
            if (description.first != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mBinding.description.text = trimTrailingWhitespace(Html.fromHtml(
                        description.first,
                        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                    ))
                } else {
                    // The null check above covers this value, but Pair's property does not
                    // smart-cast, so a non-null assertion is needed here.
                    mBinding.description.text = trimTrailingWhitespace(HtmlCompat.fromHtml(
                        description.first!!,
                        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                    ))
                }
            }

            if (description.second != null) {
                // The address is inserted into the href without escaping. LinkMovementMethod makes
                // the resulting link respond to taps.
                val sourceWiki = String.format(
                    "Source <a href=\"%s\">Wikipedia</a>",
                    description.second
                )
                mBinding.descriptionSource.text =
                    HtmlCompat.fromHtml(sourceWiki, HtmlCompat.FROM_HTML_MODE_LEGACY)
                mBinding.descriptionSource.movementMethod = LinkMovementMethod.getInstance()
            }


            // Each tap shows or hides the taxonomy block and swaps the arrow, which points up
            // while the block is expanded.
            mBinding.taxonomyButton.setOnClickListener {
                mTaxonomyExpanded = !mTaxonomyExpanded
                if (mTaxonomyExpanded) {
                    mBinding.taxonomyContent.visibility = View.VISIBLE
                    mBinding.taxonomyButton.setImageResource(R.drawable.arrow_up_24)
                } else {
                    mBinding.taxonomyContent.visibility = View.GONE
                    mBinding.taxonomyButton.setImageResource(R.drawable.arrow_down_24)
                }
            }

            // Null synonyms leave the view with null text.
            mBinding.synonyms.text = plant.synonyms?.toBulletedList()
            mBinding.synonymsButton.setOnClickListener {
                mSynonymExpanded = !mSynonymExpanded
                if (mSynonymExpanded) {
                    mBinding.synonyms.visibility = View.VISIBLE
                    mBinding.synonymsButton.setImageResource(R.drawable.arrow_up_24)
                } else {
                    mBinding.synonyms.visibility = View.GONE
                    mBinding.synonymsButton.setImageResource(R.drawable.arrow_down_24)
                }
            }

            // Only the French common names are listed, whatever the device language.
            mBinding.commonNames.text = plant.commonNames?.fr?.toBulletedList()
            mBinding.commonNamesButton.setOnClickListener {
                mCommonNamesExpanded = !mCommonNamesExpanded
                if (mCommonNamesExpanded) {
                    mBinding.commonNames.visibility = View.VISIBLE
                    mBinding.commonNamesButton.setImageResource(R.drawable.arrow_up_24)
                } else {
                    mBinding.commonNames.visibility = View.GONE
                    mBinding.commonNamesButton.setImageResource(R.drawable.arrow_down_24)
                }
            }
        }

        // Back navigation is wired even when no plant is selected.
        mBinding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        return mBinding.root
    }

    /**
     * Image load results are ignored.
     */
    override fun onImageLoaded(url: String?, success: Boolean) {

    }

    /**
     * When expanding, the target is the screen height minus 24 dp; for example, 2000 px at density
     * 2.0 gives 2000 - 48 = 1952. Without SCROLL_FLAG_SCROLL the toolbar layout does not scroll
     * off, so it stays in place while expanded. Collapsing restores scroll plus
     * exit-until-collapsed and animates back to mInitialHeight.
     */
    override fun onImageClicked(expanded: Boolean) {
        var height = mInitialHeight
        val appBar = mBinding.appbar
        if (expanded) {
            height = resources.displayMetrics.heightPixels - (24 * resources.displayMetrics.density).toInt()
            (mBinding.toolbarLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            (mBinding.toolbarLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }

        // The animation starts from the current measured height, so a tap during a running
        // animation starts from wherever the bar is. Each frame writes the height into the layout
        // params and requests a layout, and the whole change runs over one second.
        val animator: ValueAnimator = ValueAnimator.ofInt(appBar.measuredHeight, height)

        animator.addUpdateListener { valueAnimator ->
            val height = valueAnimator.animatedValue as Int
            val lp = appBar.layoutParams
            lp.height = height
            appBar.layoutParams = lp
            appBar.requestLayout()
        }
        animator.duration = 1000
        animator.start()
    }

    override fun onSourceSelected(source: PlantSource) {
        val intent = Intent(Intent.ACTION_VIEW)
        // A source with a null url returns before any intent is started.
        intent.data = Uri.parse(source.url ?: return)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app opens this address, e.g. one without a scheme: the tap does nothing.
        }
    }
}
