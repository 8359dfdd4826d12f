package com.nornemex.soildiag.parcel

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.ParcelDialogBinding
import com.nornemex.soildiag.farm.FarmVM
import com.nornemex.soildiag.util.hasNetwork

class ParcelDialog : Fragment() {
    /**
     * Assigned in onCreateView before any listener or Firestore callback can touch it.
     */
    private lateinit var mBinding: ParcelDialogBinding

    private val mFarmVM: FarmVM by activityViewModels()
    private val mParcelVM: ParcelVM by activityViewModels()

    companion object {
        private const val TAG = "ParcelDialogFragment"

        @JvmStatic
        fun newInstance(): ParcelDialog {
            return ParcelDialog()
        }
    }

    //
    //         Fragment Lifecycle Methods
    //
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set the data-binding object
        mBinding = ParcelDialogBinding.inflate(layoutInflater)

        // Restrict Parcel surface input data
        mBinding.parcelSurface.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(9, 2))

        // Set listener to check name field
        implementTextWatchers()

        // Get Parcel data from Parcel ViewModel and update User Interface
        loadDataFromDB()

        // Set listener on "Save" and "Cancel" buttons
        if (null == mParcelVM.parcelRef.value) {
            // A null parcel reference means add mode (new document); a non-null one means edit
            // mode on that document.
            mBinding.btnAdd.setOnClickListener { onAddParcel() }
        }
        else {
            mBinding.btnAdd.setText(R.string.btn_update)
            mBinding.btnAdd.setOnClickListener { onEditParcel() }
        }
        mBinding.btnCancel.setOnClickListener { onCancel() }

        return mBinding.root
    }

    // Check on user inputs if necessary
    private fun implementTextWatchers() {
        mBinding.parcelName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The save button is enabled only while the name is non-empty; clearing it shows
                // the error and disables saving.
                val nameEmpty = s.isEmpty()
                if (nameEmpty) {
                    mBinding.parcelNameLayout.error = "Ce champ ne doit pas \u00eate vide."
                    mBinding.btnAdd.isEnabled = false
                }
                else {
                    // Turning the error off also removes the message set above.
                    mBinding.parcelNameLayout.isErrorEnabled = false
                    mBinding.btnAdd.isEnabled = true
                }
            }
        })
    }

    // Get Parcel attributes values from firestore
    private fun loadDataFromDB() {
        mParcelVM.parcelRef.value?.let {
            it.get()
                .addOnCompleteListener(OnCompleteListener { task: Task<DocumentSnapshot> ->
                    if (task.isSuccessful) {
                        val document = task.result
                        // A successful get always yields a snapshot; for a missing document
                        // toObject returns null and the form stays blank.
                        Log.d(TAG, "DocumentSnapshot data: " + document!!.data)
                        val parcel = document.toObject(Parcel::class.java)
                        if (parcel != null) {
                            // setText fires the name watcher, so a loaded non-empty name enables
                            // the save button.
                            mBinding.parcelName.setText(parcel.name)
                            mBinding.parcelType.setText(parcel.type)
                            // Surface is a Float, e.g. 2.5f shows as "2.5".
                            mBinding.parcelSurface.setText(parcel.haSurface.toString())
                        }
                    } else {
                        Log.w(TAG, "get failed with ", task.exception)
                        context?.let {
                            val message = it.getString(R.string.error_getting_data)
                            Toast.makeText(it, message, Toast.LENGTH_LONG).show()
                        }
                    }
                })
        }
    }

    // Read Parcel attributes values from form and return a Parcel from it
    private fun getParcelFromFields(): Parcel {
        val parcel = Parcel()
        parcel.name = mBinding.parcelName.text.toString()
        parcel.type = mBinding.parcelType.text.toString()
        // Don't set surface if no value is assigned
        if (mBinding.parcelSurface.text.toString().isNotEmpty()) {
            try {
                parcel.haSurface = mBinding.parcelSurface.text.toString()
                    .toFloat()
            } catch (e: Exception) {
                // Text the filter let through but that still fails to parse is stored as 0 ha
                // rather than aborting the save.
                parcel.haSurface = 0f
            }
        }

        // Set the Farm id from the Farm reference
        mFarmVM.farmRef.value?.let {
            // With no farm selected, farmId is left at whatever Parcel() sets.
            parcel.farmId = it.id
        }

        // Initial value for userId
        parcel.userId = FirebaseAuth.getInstance().currentUser?.uid

        return parcel
    }

    // Set Cancel button listener
    private fun onCancel() = findNavController().popBackStack()

    // Set 'Save' button listener, to read data and add a new Parcel in firestore
    private fun onAddParcel() {
        // Disable input controls, and show progress loader
        mBinding.btnAdd.isEnabled = false
        // The button stays disabled until the dialog closes, so one tap sends at most one write.
        mBinding.progressLoader.visibility = View.VISIBLE

        // Read inputs
        val parcel = getParcelFromFields()

        // Add a new document with a generated ID
        FirebaseFirestore.getInstance()
            .collection("parcels")
            .add(parcel)
            .addOnCompleteListener {
                // If context is null, we probably quitted the Dialog earlier, so return
                if (null == context) return@addOnCompleteListener

                if (it.isSuccessful) {
                    // getString needs an attached fragment, which the context check above
                    // guarantees.
                    Log.d(TAG, getString(R.string.message_add_parcel_success))
                    Toast.makeText(context, R.string.message_add_parcel_success, Toast.LENGTH_LONG).show()
                } else {
                    Log.e(TAG, "Error updating Parcel.", it.exception)
                    Toast.makeText(context, R.string.message_add_parcel_error, Toast.LENGTH_LONG).show()
                }
                // The dialog closes after both success and failure; the toast is the only outcome
                // shown.
                findNavController().popBackStack()
            }

        // If there is no Internet connection, the Task will not be completed, but the data added to cache.
        if (!hasNetwork(context)) {
            Log.d(TAG, "Network lost. Parcel added to cache.")
            Toast.makeText(context, getString(R.string.message_add_parcel_cache), Toast.LENGTH_LONG).show()
            this.findNavController().popBackStack()
        }

    }

    // Set 'Save' button listener, to read data and update Parcel values in firestore
    private fun onEditParcel() {
        // Disable input controls, and show progress loader
        mBinding.btnAdd.isEnabled = false
        mBinding.progressLoader.visibility = View.VISIBLE

        // Read inputs
        val parcel = getParcelFromFields()

        // Update the current document
        mParcelVM.parcelRef.value?.let {
            // Merge writes only the fields carried by the form's Parcel and leaves every other
            // field of the stored document untouched.
            it.set(parcel, SetOptions.merge())
                .addOnCompleteListener {
                    // If context is null, we probably quitted the Dialog earlier, so return
                    if (null == context) return@addOnCompleteListener

                    if (it.isSuccessful) {
                        Log.d(TAG, getString(R.string.message_update_parcel_success))
                        Toast.makeText(context, R.string.message_update_parcel_success, Toast.LENGTH_LONG).show()
                    } else {
                        Log.e(TAG, getString(R.string.message_update_parcel_error), it.exception)
                        Toast.makeText(context, R.string.message_update_parcel_error, Toast.LENGTH_LONG).show()
                    }
                    findNavController().popBackStack()
                }

            // Check Internet connection
            val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            var networkLost = false
            // Get network status (active network / is connected)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23, a null active network counts as offline, as a null activeNetworkInfo
                // does on older releases.
                if (connectivityManager.activeNetwork == null) networkLost = true
            }
            else {
                val activeNetwork = connectivityManager.activeNetworkInfo
                if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting) networkLost = true
            }

            // If there is no Internet connection, the Task will not be completed, but the data added to cache.
            if (networkLost) {
                Log.d(TAG, "Network lost. Parcel updated to cache.")
                Toast.makeText(context, getString(R.string.message_update_parcel_cache), Toast.LENGTH_LONG).show()
                this.findNavController().popBackStack()
            }
        }

    }


}
