/*
 * Shows the signed-in user's diagnostics as an expandable list fed by a live Firestore query, and
 * opens the diagnostic screen either blank or with a chosen diagnostic. The adapter is built in
 * onCreateView and listens only between onStart and onStop. After each data change it expands
 * every group and switches between the list and the empty view. The blank path starts from the
 * activity's floating button and the chosen path from a tapped row. Both write into the
 * activity-scoped DiagnosticVM before navigating, so the next screen reads what this fragment set.
 */
package com.nornemex.soildiag.diagnostic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.DiagnosticListBinding
import com.nornemex.soildiag.util.DIAGNOSTIC_MODEL_VERSION
import com.nornemex.soildiag.util.displaySnackbar
import com.nornemex.soildiag.util.navigateSafe

/**
 * Fragment to display the list of available diagnostics
 */
class DiagnosticList : Fragment(), DiagnosticListAdapter.OnDiagnosticListener {
    /**
     * Scoped to the activity, so the diagnostic screen reached by navigation sees the same
     * instance and the values written here.
     */
    private val mModel: DiagnosticVM by activityViewModels()
    lateinit var mBinding: DiagnosticListBinding
    var adapter: DiagnosticListAdapter? = null
    private var myActivity: MainActivity? = null
    companion object {
        @JvmStatic
        fun newInstance(): DiagnosticList {
            return DiagnosticList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DiagnosticListBinding.inflate(layoutInflater)

        // get the firestore database and set up the firebase adapter
        val firestore = Firebase.firestore
        // Keeps only documents whose userId matches the current user and whose version is at most
        // DIAGNOSTIC_MODEL_VERSION. Results are sorted newest version first, then newest date
        // within a version.
        val query = firestore.collection("diagnostics")
            .whereEqualTo("userId", FirebaseAuth.getInstance().currentUser?.uid)
            .whereLessThanOrEqualTo("version", DIAGNOSTIC_MODEL_VERSION)
            .orderBy("version", Query.Direction.DESCENDING)
            .orderBy("date", Query.Direction.DESCENDING)




        // The anonymous subclass reaches back into this fragment's binding, so its callbacks rely
        // on mBinding having been set on the line above.
        adapter = object : DiagnosticListAdapter(query, this@DiagnosticList) {
            override fun onDataChanged() {
                // Runs after every data change, so every group is opened again after each refresh,
                // not just the first time.
                for (i in 0 until groupCount) {
                    mBinding.listView.expandGroup(i)
                }
                // Show/hide content if the query returns empty.
               if (groupCount == 0) {
                    mBinding.listView.visibility = View.GONE
                    mBinding.viewEmptyDiagnostics.visibility = View.VISIBLE
                } else {
                    mBinding.listView.visibility = View.VISIBLE
                    mBinding.viewEmptyDiagnostics.visibility = View.GONE
                }
            }

            override fun onError(e: FirebaseFirestoreException) {
                // show a snackbar on errors
                displaySnackbar(getString(R.string.firebaseError), mBinding.root)
            }
        }
        mBinding.listView.setAdapter(adapter)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Kept so onDestroyView can hide the activity's extra action buttons; it stays null if the
        // fragment has no activity.
        myActivity = activity as MainActivity?
        myActivity?.fab?.setOnClickListener {
            // Clear the shared selection so the diagnostic screen opens with no diagnostic,
            // parcel, report or plant count of the one seen before.
            mModel.diagnosticRef.value = null
            // Reset together with diagnosticRef so a new diagnostic does not inherit the parcel,
            // report or plant count of one opened earlier.
            mModel.parcelRef.value = null
            mModel.report.value = null
            mModel.numPlants.value = 0
            navigateSafe(this, R.id.action_diags_to_diagnostic)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopListening in onStop, so the query only delivers updates while the
        // fragment is started.
        adapter?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapter?.stopListening()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // All four extra action buttons of the activity are hidden when this view goes away.
        myActivity?.fabAction1?.hide()
        myActivity?.fabAction2?.hide()
        myActivity?.fabAction3?.hide()
        myActivity?.fabAction4?.hide()
    }

    override fun onDiagnosticSelected(diagSnap: DocumentSnapshot) {
        // Only the reference is replaced here; parcelRef, report and numPlants keep whatever
        // values they held, unlike the floating-button path.
        mModel.diagnosticRef.value = diagSnap.reference
        navigateSafe(this, R.id.action_diags_to_diagnostic)
    }
}
