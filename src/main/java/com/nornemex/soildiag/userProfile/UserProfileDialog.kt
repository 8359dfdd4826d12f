/*
 * Shows the signed-in user's profile as a form, saves it to the users collection in Firestore, and
 * offers sign-in or sign-out. onCreateView wires the buttons and two observers: the authentication
 * state toggles the form and, when signed in, starts loadData, whose result lands in mUser and is
 * copied into the fields. Saving writes the fields back into that same User object, merges it into
 * the document keyed by the Firebase uid, then leaves the screen.
 */
package com.nornemex.soildiag.userProfile

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.UserProfileDialogBinding
import com.nornemex.soildiag.login.LoginViewModel
import com.nornemex.soildiag.util.hasNetwork
import java.util.Calendar
import java.util.Locale

class UserProfileDialog : Fragment() {

    private lateinit var mBinding: UserProfileDialogBinding
    private lateinit var mLoginModel: LoginViewModel
    /**
     * Holds the loaded profile; until loadData succeeds it is null, so save presses are ignored
     * and the date picker opens on today.
     */
    private val mUser = MutableLiveData<User>()

    companion object {
        private const val TAG = "UserProfileDialog"

        @JvmStatic
        fun newInstance() = UserProfileDialog()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mBinding = UserProfileDialogBinding.inflate(layoutInflater)
        // Must be set before observeAuthenticationState below reads it.
        mLoginModel = ViewModelProvider(this)[LoginViewModel::class.java]

        // button listeners
        mBinding.birthDate.setOnClickListener {
            onEditBirthDate()
        }

        mBinding.btnSave.setOnClickListener {
            onSaveProfile()
        }

        mBinding.btnCancel.setOnClickListener {
            findNavController().popBackStack()
        }

        mBinding.btnLogout.setOnClickListener {
            onLogout()
        }

        mBinding.btnLogin.setOnClickListener {
            onLogin()
        }

        // data observers
        mUser.observe(viewLifecycleOwner, { user: User? ->
            mBinding.firstName.setText(user?.firstName)
            mBinding.lastName.setText(user?.lastName)
            mBinding.birthDate.setText(user?.getLocalBirthDate(Locale.getDefault().language))
            mBinding.phone.setText(user?.phone)
        })

        observeAuthenticationState()

        return mBinding.root
    }

    /**
     * Reads users/{uid} once and posts the result to mUser; with no signed-in user it returns
     * before any request, and a failed read is only logged, leaving mUser as it was.
     */
    private fun loadData() {
        val firestore = Firebase.firestore
        val auth = Firebase.auth

        val currentUser = auth.currentUser
        val userId = currentUser?.uid ?: return

        val docRef = firestore.collection("users").document(userId)
        docRef.get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val document = task.result
                        Log.d("firebase", "DocumentSnapshot data: " + document!!.data)

                        // A missing document has null data, so a blank User is posted and the form
                        // shows empty fields instead of keeping earlier ones.
                        if (document.data != null) {
                            mUser.value = document.toObject(User::class.java)
                        } else {
                            mUser.value = User()
                        }
                    } else {
                        Log.e("firebase", "get failed with ", task.exception)
                    }
                }
    }

    /**
     * Copies the form into the loaded User, merges it into the user's document, and leaves the
     * screen once Firestore reports success or failure, or at once when offline.
     */
    private fun onSaveProfile() {
        // Before the profile has loaded there is nothing to merge the form into, so the press is
        // ignored and the form stays as it is.
        if (mUser.value == null) return
        // Stays disabled for the rest of this screen, so one press sends one write.
        mBinding.btnSave.isEnabled = false
        mBinding.progressLoader.visibility = View.VISIBLE

        // update user fields
        mUser.value?.let { user ->
            user.firstName = mBinding.firstName.text.toString()
            user.lastName = mBinding.lastName.text.toString()
            // The birth date is not read from the form here: the picker callback has already
            // stored it in this User.
            user.phone = mBinding.phone.text.toString()

            val auth = FirebaseAuth.getInstance()
            val uid = auth.currentUser?.uid.orEmpty()
            // SetOptions.merge writes this object's properties into the document without deleting
            // other fields it already has.
            val db = FirebaseFirestore.getInstance()

            // save
            db.collection("users").document(uid).set(user, SetOptions.merge())
                    .addOnSuccessListener {
                        // A write queued offline completes after the screen has closed; then there
                        // is nothing left to update.
                        if (null == context) return@addOnSuccessListener
                        Log.d("firebase", "User data successfully written!")
                        mBinding.progressLoader.visibility = View.GONE
                        Toast.makeText(context, getString(R.string.profile_saved_success), Toast.LENGTH_LONG).show()

                        // on save with success go back to profile screen
                        findNavController().popBackStack()
                    }
                    .addOnFailureListener { e ->
                        if (null == context) return@addOnFailureListener
                        Log.w("firebase", "Error setting user document", e)
                        mBinding.progressLoader.visibility = View.GONE
                        Toast.makeText(context, getString(R.string.profile_save_error, e), Toast.LENGTH_LONG).show()

                        // on save error go back to profile screen too
                        findNavController().popBackStack()
                    }
        }

        // Offline, Firestore keeps the write in its local cache and the listeners above wait for
        // the server, so the loader is hidden and the screen closed here instead.
        if (!hasNetwork(context)) {
            mBinding.progressLoader.visibility = View.GONE;
            Log.d(TAG, "Network lost. User profile updated to cache.")
            Toast.makeText(context, getString(R.string.message_profile_saved_to_cache), Toast.LENGTH_LONG).show()
            findNavController().popBackStack()
        }
    }

    /**
     * Opens a picker preset to the stored birth date, or to today when no profile is loaded or no
     * date has parsed; the chosen date is stored and redrawn at once.
     */
    private fun onEditBirthDate() {
        val calendar = Calendar.getInstance()
        mUser.value?.let { user ->
            calendar.time = user.getBirthDateAsDate()
        }
        val year = calendar.get(Calendar.YEAR)
        // Calendar months count from zero, as the picker's do; the callback adds one before
        // storing, so March arrives as 2 and is saved as 3.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dlg = context?.let {
            DatePickerDialog(it, { view, y, m, d ->
                mUser.value?.setBirthDate(y, m + 1, d)
                mBinding.birthDate.setText(mUser.value?.getLocalBirthDate(Locale.getDefault().language))
            }, year, month, day)
        }

        dlg?.show()
    }

    private fun observeAuthenticationState() {
        // Runs on each state change, so every return to AUTHENTICATED reloads the profile from
        // Firestore.
        mLoginModel.authenticationState.observe(viewLifecycleOwner, { authenticationState ->
            when (authenticationState) {
                LoginViewModel.AuthenticationState.AUTHENTICATED -> {
                    mBinding.btnLogin.visibility = View.GONE
                    mBinding.btnLogout.visibility = View.VISIBLE
                    mBinding.formContainer.visibility = View.VISIBLE

                    // load profile data
                    loadData()
                }
                else -> {
                    mBinding.btnLogin.visibility = View.VISIBLE
                    mBinding.btnLogout.visibility = View.GONE
                    mBinding.formContainer.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Requires the host activity to be MainActivity, which runs the sign-in flow.
     */
    private fun onLogin() {
        (activity as MainActivity).startSignIn()
    }

    /**
     * Same requirement on the host activity as onLogin.
     */
    private fun onLogout() {
        (activity as MainActivity).signOut()
    }
}
