/*
 * Shows one diagnostic document from Firestore in a two-tab pager and keeps the parcel header
 * above it up to date. The activity-scoped DiagnosticVM supplies the document reference. A
 * snapshot listener is attached when that reference becomes known or at onStart, and it is removed
 * in onStop. Each snapshot pushes the report into the view model for the tabs, fills in the date,
 * then reads the linked parcel document once and either fills or blanks the parcel fields. The
 * latest snapshot is kept so that delete and parcel selection act on that same document.
 */
package com.nornemex.soildiag.diagnostic

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.DiagnosticDetailBinding
import com.nornemex.soildiag.parcel.Parcel
import com.nornemex.soildiag.parcel.ParcelSelectDialog
import com.nornemex.soildiag.util.dateFormatter

class DiagnosticDetail : Fragment(), EventListener<DocumentSnapshot> {
    /**
     * Scoped to the activity, so the tab fragments created by the pager can read the report
     * LiveData that this fragment writes.
     */
    private val mModel: DiagnosticVM by activityViewModels()
    private lateinit var mBinding: DiagnosticDetailBinding
    /**
     * Non-null exactly while a listener is attached; every attach checks it first, and onStop
     * clears it so a later onStart attaches again.
     */
    private var mDiagnosticRegistration: ListenerRegistration? = null
    /**
     * Stays null until the first snapshot arrives, and until then the delete and parcel-select
     * buttons do nothing.
     */
    private var diagSnap: DocumentSnapshot? = null
    private lateinit var mPagerAdapter: DiagnosticDetailPagerAdapter

    companion object {
        private const val TAG = "DiagnosticDetail"

        @JvmStatic
        fun newInstance() = DiagnosticDetail().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DiagnosticDetailBinding.inflate(layoutInflater)

        // Handles a reference that is set after onStart already ran with a null value; the
        // registration null check stops this observer and onStart from both attaching a listener.
        mModel.diagnosticRef.observe(viewLifecycleOwner, { ref ->
            if (ref != null && mDiagnosticRegistration == null) {
                mDiagnosticRegistration = mModel.diagnosticRef.value?.addSnapshotListener(this)
            }
        })

        mBinding.btnSelectParcel.setOnClickListener {
            onSelectParcel()
        }
        mBinding.btnDelete.setOnClickListener {
            onRemoveDiagnostic()
        }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPagerAdapter = DiagnosticDetailPagerAdapter(this)
        mBinding.pager.adapter = mPagerAdapter
        // Position 0 gets the plant list title and icon, and position 1 gets the report's; these
        // must match the order in the adapter's createFragment.
        TabLayoutMediator(mBinding.tabLayout, mBinding.pager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = context?.getString(R.string.plants_title)
                    tab.icon = context?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.flower_24
                        )
                    }
                }
                1 -> {
                    tab.text = context?.getString(R.string.report_title)
                    tab.icon = context?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_outline_assignment_24
                        )
                    }
                }
            }
        }.attach()

        // Configure the behavior of the FAB
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Shows the activity's FAB only on the plant list tab and hides it on the report tab;
            // the nullable cast makes this a no-op when the fragment has no activity.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val parent = activity as MainActivity?
                when (tab?.position) {
                    0 -> parent?.fab?.show()
                    1 -> parent?.fab?.hide()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun onStart() {
        super.onStart()
        if (mDiagnosticRegistration == null) {
            // If the reference is still null here, nothing is attached and the observer in
            // onCreateView attaches the listener once the reference arrives.
            mDiagnosticRegistration = mModel.diagnosticRef.value?.addSnapshotListener(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Disconnect listeners from DB events
        mDiagnosticRegistration?.remove()
        mDiagnosticRegistration = null
    }

    /**
     * Errors are only logged, so the fields keep the values from the last good snapshot.
     */
    override fun onEvent(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        if (e != null) {
            Log.w(TAG, "diagnostic:onEvent", e)
            return
        }

        // Diagnostic loaded from DB
        if (snapshot != null) {
            diagSnap = snapshot
            val diag = snapshot.toObject(Diagnostic::class.java)
            if (diag != null) {
                onDiagnosticLoaded(diag)

                // If a parcel is associated to the diagnostic, query to load it
                if (diag.parcelId != null) {
                    // This is a one-shot read, not a listener, so edits to the parcel show up only
                    // when the diagnostic document itself changes again.
                    Firebase.firestore.document("parcels/" + diag.parcelId)
                        .get()
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                val parcel = task.result.toObject<Parcel>()
                                if (parcel != null) {
                                    onParcelLoaded(parcel)
                                } else {
                                    // A successful read of a parcel document that does not exist
                                    // yields null and is shown the same as a failed read.
                                    onParcelUnknown()
                                }
                            } else {
                                // The parcel could not be loaded
                                onParcelUnknown()
                            }
                        }
                } else {
                    onParcelUnknown()
                }
            }
        }
    }

    /**
     * Setting the report on the shared view model is what refreshes the report tab; the date uses
     * the app's shared formatter.
     */
    private fun onDiagnosticLoaded(diag: Diagnostic) {
        // Load the nutrient report
        mModel.report.value = diag.report

        // Some general information
        mBinding.diagnosticDate.text = dateFormatter().format(diag.date.toDate())
    }

    /**
     * Resets every parcel field so that a diagnostic without a parcel does not keep an earlier
     * parcel's name, type or surface; the italic name marks the placeholder.
     */
    private fun onParcelUnknown() {
        mBinding.parcelName.setTypeface(mBinding.parcelName.typeface, Typeface.ITALIC)
        mBinding.parcelName.text = getString(R.string.unknown_parcel)
        mBinding.parcelNameDivider.visibility = View.GONE
        mBinding.parcelType.text = ""
        mBinding.parcelTypeDivider.visibility = View.GONE
        mBinding.parcelSurface.text = ""
    }

    /**
     * Creating a NORMAL variant of the current typeface removes the italic style set by
     * onParcelUnknown; passing the italic typeface unchanged would keep it italic.
     */
    private fun onParcelLoaded(parcel: Parcel) {
        // Parcel name
        mBinding.parcelName.setTypeface(Typeface.create(mBinding.parcelName.typeface, Typeface.NORMAL), Typeface.NORMAL)
        mBinding.parcelName.text = parcel.name

        // Parcel Type
        if (parcel.type != null && parcel.type!!.isNotEmpty()) {
            // The divider after the name is shown only when there is type text to separate.
            mBinding.parcelNameDivider.visibility = View.VISIBLE
            mBinding.parcelType.text = parcel.type
        } else {
            mBinding.parcelNameDivider.visibility = View.GONE
            mBinding.parcelType.text = ""
        }
        // The type divider is always shown here because a surface value always follows it.
        mBinding.parcelTypeDivider.visibility = View.VISIBLE

        // Surface
        if (context != null) {
            // Formats with two decimals followed by the unit, for example 3.456 becomes "3.46" and
            // then the unit; the decimal separator follows the default locale.
            mBinding.parcelSurface.text = String.format(
                "%.2f %s",
                parcel.haSurface,
                getString(R.string.surface_unit_ha)
            )
        }
    }

    /**
     * Confirmation and deletion are handled by Diagnostic.removeDialog; after a deletion the
     * screen is popped so it does not keep showing a document that no longer exists.
     */
    private fun onRemoveDiagnostic() {
        val context = this.context
        if (context != null && this.diagSnap != null) {
            Diagnostic.removeDialog(context, this.diagSnap!!) { deleted ->
                if (deleted) {
                    // Leave the detail view once the diagnostic is deleted
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * The dialog posts its result under the key "ParcelSelectDialog"; writing the new parcelId
     * triggers a fresh snapshot, and onEvent then reloads the parcel header.
     */
    private fun onSelectParcel() {
        val dialog = ParcelSelectDialog()
        activity?.let {
            activity?.supportFragmentManager?.setFragmentResultListener(
                "ParcelSelectDialog",
                viewLifecycleOwner,
                { _, bundle ->
                    val parcelId = bundle.getString("parcelId")
                    diagSnap?.reference?.update("parcelId", parcelId)
                })
            dialog.show(it.supportFragmentManager, "dialog")
        }
    }
}
