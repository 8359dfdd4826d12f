package com.nornemex.soildiag.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.FragmentTitleScreenBinding
import com.nornemex.soildiag.diagnostic.DiagnosticAdapterTitleScreen
import com.nornemex.soildiag.diagnostic.DiagnosticVM
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.indicatorPlant.IndicatorListAdapter
import com.nornemex.soildiag.indicatorPlant.PlantIndicator
import com.nornemex.soildiag.login.LoginViewModel
import com.nornemex.soildiag.newAppVersion.NewAppVersionFragment
import com.nornemex.soildiag.newAppVersion.NewAppVersionVM
import com.nornemex.soildiag.news.CrowdfundingItemFragment
import com.nornemex.soildiag.news.NewsItem
import com.nornemex.soildiag.news.NewsItemFragment
import com.nornemex.soildiag.news.NewsItemVM
import com.nornemex.soildiag.observation.Observation
import com.nornemex.soildiag.observation.ObservationAdapterTitleScreen
import com.nornemex.soildiag.plant.PlantInformationVM
import com.nornemex.soildiag.util.DIAGNOSTIC_MODEL_VERSION
import com.nornemex.soildiag.util.OBSERVATION_MODEL_VERSION
import com.nornemex.soildiag.util.navigateSafe
import kotlinx.coroutines.tasks.await

/**
 * Start destination: the user's last diagnostics and observations, the latest news item and,
 * when Remote Config announces one, the app update card.
 */
class TitleScreen : Fragment(), DiagnosticAdapterTitleScreen.OnDiagnosticListener,
    ObservationAdapterTitleScreen.OnObservationListener, IndicatorListAdapter.OnIndicatorListener {

    private lateinit var mBinding: FragmentTitleScreenBinding
    private val mTitleScreenVM: TitleScreenVM by viewModels()
    private val mDiagnosticVM: DiagnosticVM by activityViewModels()
    private val mPlantInformationVM: PlantInformationVM by activityViewModels()
    private val mNewsItemVM: NewsItemVM by activityViewModels()
    private val mNewAppVersionVM: NewAppVersionVM by activityViewModels()
    private val mLoginModel: LoginViewModel by activityViewModels()
    private var myActivity: MainActivity? = null
    private var diagnosticAdapter: DiagnosticAdapterTitleScreen? = null
    private var observationAdapter: ObservationAdapterTitleScreen? = null

    companion object {
        private const val TAG = "TitleScreen"
        private const val LAST_ITEMS = 3L
        private const val NEWS_TYPE_CROWDFUNDING = "crowdfunding"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentTitleScreenBinding.inflate(inflater, container, false)

        mBinding.recyclerDiagnostics.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerObservations.layoutManager = LinearLayoutManager(context)
        // The lists are the signed-in user's, and the first sign-in ends after this view exists
        mLoginModel.authenticationState.observe(viewLifecycleOwner) {
            showLastItems()
        }

        mBinding.btnMoreDiags.setOnClickListener {
            navigateSafe(this, R.id.action_home_to_diags)
        }
        mBinding.btnMoreObs.setOnClickListener {
            navigateSafe(this, R.id.action_home_to_obs)
        }

        // The update card is hosted while Remote Config says a newer version exists. MainActivity
        // sets the value on every resume, so the card is added only once.
        mNewAppVersionVM.newVersionAvailable.observe(viewLifecycleOwner) { newVersionAvailable ->
            if (newVersionAvailable == true) {
                mBinding.appUpdateContainer.visibility = View.VISIBLE
                if (childFragmentManager.findFragmentById(R.id.app_update_container) == null) {
                    childFragmentManager.beginTransaction()
                        .add(R.id.app_update_container, NewAppVersionFragment.newInstance())
                        .commit()
                }
            } else {
                mBinding.appUpdateContainer.visibility = View.GONE
            }
        }

        loadLatestNews()

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        myActivity = activity as MainActivity?
        // The FAB shown on home starts a new diagnostic, as on the diagnostics list
        myActivity?.fab?.setOnClickListener {
            mDiagnosticVM.diagnosticRef.value = null
            mDiagnosticVM.parcelRef.value = null
            mDiagnosticVM.report.value = null
            mDiagnosticVM.numPlants.value = 0
            navigateSafe(this, R.id.action_home_to_diagnostic)
        }

        if (mTitleScreenVM.scrollYPos != -1) {
            mBinding.listContainer.post {
                mBinding.listContainer.scrollTo(0, mTitleScreenVM.scrollYPos)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        diagnosticAdapter?.startListening()
        observationAdapter?.startListening()
    }

    override fun onStop() {
        super.onStop()
        diagnosticAdapter?.stopListening()
        observationAdapter?.stopListening()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mTitleScreenVM.scrollYPos = mBinding.listContainer.scrollY
        // They belong to this view's lists; the next view builds its own
        diagnosticAdapter = null
        observationAdapter = null
    }

    /**
     * Lists the current user's newest diagnostics and observations. Called while the view is
     * started, so the new adapters listen at once; onStop and onStart stop and restart them.
     */
    private fun showLastItems() {
        diagnosticAdapter?.stopListening()
        observationAdapter?.stopListening()

        val firestore = Firebase.firestore
        val userId = FirebaseAuth.getInstance().currentUser?.uid

        // The same diagnostics as DiagnosticList, only the newest few
        val diagnosticQuery = firestore.collection("diagnostics")
            .whereEqualTo("userId", userId)
            .whereLessThanOrEqualTo("version", DIAGNOSTIC_MODEL_VERSION)
            .orderBy("version", Query.Direction.DESCENDING)
            .orderBy("date", Query.Direction.DESCENDING)
            .limit(LAST_ITEMS)
        diagnosticAdapter = DiagnosticAdapterTitleScreen(diagnosticQuery, this).also {
            mBinding.recyclerDiagnostics.adapter = it
            showEmptyView(it, mBinding.recyclerDiagnostics, mBinding.emptyDiagnostics)
            it.startListening()
        }

        // The same observations as ObservationList, only the newest few
        val observationQuery = firestore.collection("observations")
            .whereEqualTo("version", OBSERVATION_MODEL_VERSION)
            .whereEqualTo("userId", userId)
            .orderBy("date", Query.Direction.DESCENDING)
            .limit(LAST_ITEMS)
        observationAdapter = ObservationAdapterTitleScreen(
            requireContext(), observationQuery, false, this, this
        ).also {
            mBinding.recyclerObservations.adapter = it
            showEmptyView(it, mBinding.recyclerObservations, mBinding.emptyObservations)
            it.startListening()
        }
    }

    /**
     * Reads the newest document of the news collection into NewsItemVM and shows it with the
     * card its type asks for. Without a news item the container stays hidden.
     */
    private fun loadLatestNews() {
        val query = Firebase.firestore.collection("news")
            .orderBy("creationDate", Query.Direction.DESCENDING)
            .limit(1)
        // Resumes only while the view is started, so the card is never committed after the state
        // was saved.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                val newsItem = query.get().await().firstOrNull()?.toObject(NewsItem::class.java)
                mNewsItemVM.newsItem = newsItem
                if (newsItem == null) {
                    mBinding.latestNewsContainer.visibility = View.GONE
                } else {
                    val card = if (newsItem.type == NEWS_TYPE_CROWDFUNDING)
                        CrowdfundingItemFragment.newInstance()
                    else
                        NewsItemFragment.newInstance()
                    childFragmentManager.beginTransaction()
                        .replace(R.id.latest_news_container, card)
                        .commit()
                    mBinding.latestNewsContainer.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                Log.e(TAG, "Latest news not loaded", e)
            }
        }
    }

    /**
     * Shows emptyView instead of list while the adapter holds no row. FirestoreAdapter reports
     * each snapshot with notifyDataSetChanged, an empty one included.
     */
    private fun showEmptyView(adapter: RecyclerView.Adapter<*>, list: View, emptyView: View) {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                val isEmpty = adapter.itemCount == 0
                list.visibility = if (isEmpty) View.GONE else View.VISIBLE
                emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
        })
    }

    override fun onDiagnosticSelected(diagSnap: DocumentSnapshot) {
        // The destination reads the chosen diagnostic from the activity-scoped view model.
        mDiagnosticVM.diagnosticRef.value = diagSnap.reference
        navigateSafe(this, R.id.action_home_to_diagnostic)
    }

    override fun onPlantInfo(diagPlant: DiagnosticPlant) {
        diagPlant.getPlant(context) { plant ->
            mPlantInformationVM.plantSelected.value = plant
            navigateSafe(this@TitleScreen, R.id.action_global_plantInfo)
        }
    }

    override fun onRemoveObservation(obsSnap: DocumentSnapshot) {
        context?.let { Observation.removeDialog(it, obsSnap) }
    }

    override fun onIndicatorSelected(item: PlantIndicator) {
    }
}
