/*
 * Shows a dialog listing the signed-in user's parcels from a live Firestore query, filtered by
 * model version and sorted by name, and hands the tapped parcel's document id back to the
 * activity. The adapter is built in onCreateView, listens from onStart to onStop, and reports taps
 * through the OnParcelListener callback, which posts a fragment result and closes the dialog.
 */
package com.nornemex.soildiag.parcel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.ParcelSelectDialogBinding
import com.nornemex.soildiag.util.PARCEL_MODEL_VERSION
import com.nornemex.soildiag.util.displaySnackbar

class ParcelSelectDialog : DialogFragment(), ParcelAdapter.OnParcelListener {

    /**
     * Assigned at the start of onCreateView; the adapter's onError reads it, so it must be set
     * before listening starts in onStart.
     */
    lateinit var mBinding: ParcelSelectDialogBinding
    var adapter: ParcelAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mBinding = ParcelSelectDialogBinding.inflate(layoutInflater, container, false)

        // Current user's parcels (version 1), sorted by name
        val query =
            Firebase.firestore.collection("parcels")
                .whereEqualTo("userId", FirebaseAuth.getInstance().currentUser?.uid)
                .whereEqualTo("version", PARCEL_MODEL_VERSION)
                .orderBy("name", Query.Direction.ASCENDING)

        // RecyclerView
        context?.let {
            // The adapter is only created when a context is available; otherwise it stays null and
            // the lifecycle calls below do nothing.
            adapter = object : ParcelAdapter(it, query, this@ParcelSelectDialog, true) {
                override fun onDataChanged() {

                }

                override fun onError(e: FirebaseFirestoreException) {
                    // Query failures are shown only as a snackbar on the dialog's root view.
                    displaySnackbar(getString(R.string.firebaseError), mBinding.root)
                }
            }
            mBinding.recyclerParcels.layoutManager = LinearLayoutManager(context)
            mBinding.recyclerParcels.adapter = adapter
        }

        // Cancel closes the dialog without posting any fragment result.
        mBinding.btnCancel.setOnClickListener { dismiss() }



        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        adapter?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapter?.stopListening()
    }



    override fun onParcelSelected(parcelSnap: DocumentSnapshot?) {
        // The result goes to the activity's fragment manager, so the receiver must listen there
        // under the key "ParcelSelectDialog"; parcelId is null when the snapshot is null.
        activity?.supportFragmentManager?.setFragmentResult(
            "ParcelSelectDialog",
            bundleOf("parcelId" to parcelSnap?.id)
        )
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance() = ParcelSelectDialog()
    }
}
