/*
 * Shows the signed-in user's parcels of the current model version in a list sorted by name, fed by
 * a Firestore query that a ParcelAdapter holds. The adapter is built in onCreateView, listens only
 * between onStart and onStop, and switches between the list and an empty view as its data changes.
 * Selecting a row or pressing the activity's floating button writes the shared ParcelVM's
 * parcelRef and then navigates, so the next screen reads from that view model which parcel to
 * show, or null for a new one.
 */
package com.nornemex.soildiag.parcel

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.ParcelListBinding
import com.nornemex.soildiag.farm.Farm
import com.nornemex.soildiag.farm.FarmVM
import com.nornemex.soildiag.util.PARCEL_MODEL_VERSION
import com.nornemex.soildiag.util.displaySnackbar
import com.nornemex.soildiag.util.navigateSafe

class ParcelList : Fragment(), ParcelAdapter.OnParcelListener {

    companion object {
        private const val TAG = "ParcelList"

        /**
         * Creates a new instance of this fragment.
         * @return A new instance of fragment ParcelList.
         */
        @JvmStatic
        fun newInstance() = ParcelList()
    }

    /**
     * Set in onCreateView; the adapter callbacks and createDefaultFarm read it, so none of them
     * may run before the view is created.
     */
    lateinit var mBinding: ParcelListBinding
    /**
     * Stays null when onCreateView runs without a context; onStart and onStop use safe calls, so
     * listening is simply skipped in that case.
     */
    var adapter: ParcelAdapter? = null

    /**
     * Both view models are scoped to the activity, so values written here are visible to the
     * fragments this one navigates to.
     */
    private val mParcelVM: ParcelVM by activityViewModels()
    private val mFarmVM: FarmVM by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = ParcelListBinding.inflate(layoutInflater)

        // Initialize Firestore
        val db = Firebase.firestore
        val parcelsRef = db.collection("parcels")

        // Create Firestore Query
        val auth = FirebaseAuth.getInstance()
        // With no signed-in user the uid is null, and the userId filter then matches only
        // documents whose userId is null.
        val firestoreQuery = parcelsRef
            .whereEqualTo("userId", auth.currentUser?.uid)
            .whereEqualTo("version", PARCEL_MODEL_VERSION)
            .orderBy("name", Query.Direction.ASCENDING)

        context?.let { context ->
            adapter = object : ParcelAdapter(context, firestoreQuery, this, false) {
                // Runs whenever the adapter reports new data; an itemCount of 0 hides the list and
                // shows the empty view, any other count does the reverse.
                override fun onDataChanged() {
                    // Show/hide content if the query returns empty.
                    if (itemCount == 0) {
                        mBinding.recyclerParcels.visibility = View.GONE
                        mBinding.viewEmptyParcels.visibility = View.VISIBLE
                    } else {
                        mBinding.recyclerParcels.visibility = View.VISIBLE
                        mBinding.viewEmptyParcels.visibility = View.GONE
                    }
                }

                // The exception is not logged or inspected; every query error shows the same
                // generic snackbar.
                override fun onError(e: FirebaseFirestoreException) {
                    // Show a snackbar on errors
                    displaySnackbar(getString(R.string.firebaseError), mBinding.root)
                }
            }

            // Update views
            mBinding.recyclerParcels.layoutManager = LinearLayoutManager(context)
            mBinding.recyclerParcels.adapter = adapter
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity?)?.fab?.show()

        // 新規パーセルの作成リクエストを送る
        (activity as MainActivity?)?.fab?.setOnClickListener {
            // Clearing parcelRef before navigating keeps a reference from an earlier selection
            // from being carried into the dialog.
            mParcelVM.parcelRef.value = null
            navigateSafe(this, R.id.action_parcels_to_parcelDialog)
        }
    }

    override fun onStart() {
        super.onStart()
        // Tying listening to onStart and onStop means query updates stop arriving while the
        // fragment is not started.
        adapter?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapter?.stopListening()
    }

    /**
     * Adds a farm named with the default string for the current user; on success the new document
     * reference goes into FarmVM and the empty view is shown, on failure a warning is logged and a
     * toast shown.
     */
    private fun createDefaultFarm() {

        val auth = FirebaseAuth.getInstance()

        val farm = Farm(
            userId = auth.currentUser?.uid,
            name = getString(R.string.default_farm_name)
        )

        FirebaseFirestore.getInstance().collection("farms")
            .add(farm)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // task.result is the reference of the newly added document; farmRef is cast to
                    // MutableLiveData so it can be assigned here.
                    val docRef = task.result
                    (mFarmVM.farmRef as MutableLiveData<DocumentReference>).value = docRef
                    mBinding.viewEmptyParcels.visibility = View.VISIBLE
                } else {
                    Log.w(TAG, "Error creating Farm", task.exception)
                    Toast.makeText(context, R.string.message_add_farm_error, Toast.LENGTH_LONG).show()
                }
            }
    }

    override fun onParcelSelected(parcelSnap: DocumentSnapshot?) {
        // Go to the details page for the selected parcel
        if (parcelSnap != null) {

            // Null snapshots are ignored; otherwise the reference is stored for the detail screen
            // before navigating.
            mParcelVM.parcelRef.value = parcelSnap.reference
            navigateSafe(this, R.id.action_parcels_to_parcelDetail)
        }
    }
}
