/*
 * Shows the signed-in user's observations from Firestore in an expandable list, and lets the user
 * start a new observation from a camera photo or a gallery image. Each photo is written to an app
 * file and resized. It is then uploaded when a network is available and saved as a new observation
 * document. After a successful upload, the fragment fills the activity-scoped plant-identification
 * view model and navigates to identification. When the fragment's view is rebuilt, onCreateView
 * finds the observation reference left in that view model and writes the chosen result back into
 * the document. The adapter's Firestore listener runs only between onStart and onStop, and the
 * activity's floating buttons are wired in onViewCreated and hidden in onDestroyView.
 */
package com.nornemex.soildiag.observation

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.ObservationListBinding
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.indicatorPlant.IndicatorListAdapter
import com.nornemex.soildiag.indicatorPlant.PlantIndicator
import com.nornemex.soildiag.plant.PlantInformationVM
import com.nornemex.soildiag.plantIdentification.PlantIdentificationVM
import com.nornemex.soildiag.util.FirebaseUtils
import com.nornemex.soildiag.util.ImageUtils
import com.nornemex.soildiag.util.OBSERVATION_MODEL_VERSION
import com.nornemex.soildiag.util.displaySnackbar
import com.nornemex.soildiag.util.hasNetwork
import com.nornemex.soildiag.util.navigateSafe
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * The list adapter calls back into this fragment through onPlantInfo, onIdentifyPlant and
 * onRemoveObservation, so this fragment is passed to it as the listener.
 */
class ObservationList : Fragment(),
    ObservationListAdapter.OnObservationListener, IndicatorListAdapter.OnIndicatorListener {
    /**
     * Set in onViewCreated; every button access goes through ?. so nothing happens while it is
     * null.
     */
    private var myActivity: MainActivity? = null
    internal lateinit var mBinding: ObservationListBinding
    /**
     * Activity-scoped, so the identification screen reads photoUrl and observation set here, and
     * this fragment reads resultSelected back when its view is recreated.
     */
    internal val mPlantIdentificationVM: PlantIdentificationVM by activityViewModels()
    /**
     * Set before the camera is launched because the TakePicture result only reports success, not
     * which file was written.
     */
    internal var mPhotoPath: String? = null
    var adapter: ObservationListAdapter? = null
    /**
     * Toggled by onNewObservation; hideFABs and onViewCreated reset it so the next main-button
     * press shows the buttons again.
     */
    private var areFABsVisible = false
    private var mMustSlideToLastObservation = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = ObservationListBinding.inflate(layoutInflater)
        // Only documents with the current model version and the current user's uid match, newest
        // date first; with nobody signed in the uid filter compares against null.
        val query = Firebase.firestore.collection("observations")
                .whereEqualTo("version", OBSERVATION_MODEL_VERSION)
                .whereEqualTo("userId", FirebaseAuth.getInstance().currentUser?.uid)
                .orderBy("date", Query.Direction.DESCENDING)

        // Without a context no adapter is built, and the later adapter?. calls in onStart and
        // onStop do nothing.
        context?.let {
            adapter = object : ObservationListAdapter(query, it, this, this) {
                override fun onDataChanged() {
                    // Called by the adapter after its data changes. Every group is expanded so all
                    // observations are visible; for example, 3 groups expand indexes 0, 1 and 2,
                    // while 0 groups hide the list and show the empty view instead.
                    val nbGroups = groupCount
                    //Expand all groups
                    for (i in 0 until nbGroups)
                        mBinding.listView.expandGroup(i)
                    if (nbGroups == 0) {
                        mBinding.listView.visibility = View.GONE
                        mBinding.viewEmptyDiagnostics.visibility = View.VISIBLE
                    } else {
                        mBinding.listView.visibility = View.VISIBLE
                        mBinding.viewEmptyDiagnostics.visibility = View.GONE
                    }
                }

                override fun onError(e: FirebaseFirestoreException) {
                    // Listener errors only produce a snackbar on this fragment's root view.
                    displaySnackbar(getString(R.string.firebaseError), mBinding.root)
                }
            }
            mBinding.listView.setAdapter(adapter)
        }

        // A non-null observation here means the fragment is being rebuilt after the identification
        // flow, so the selected result must be saved and the reference cleared.
        if (mPlantIdentificationVM.observation != null)
            updateObservationFromIdentification()

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assumes the host is a MainActivity; another host type would make this cast throw.
        myActivity = activity as MainActivity?
        areFABsVisible = false
        // Action button 1 takes a camera photo, action button 2 picks from the gallery, and the
        // main button only toggles these two.
        myActivity?.fabAction1?.setIconResource(R.drawable.photo_camera_24)
        myActivity?.fabAction1?.setOnClickListener { onTakePictureClicked() }
        myActivity?.fabAction1?.text = getString(R.string.label_take_picture)
        myActivity?.fabAction2?.setIconResource(R.drawable.insert_photo_24)
        myActivity?.fabAction2?.setOnClickListener { onPickImageFileClicked() }
        myActivity?.fabAction2?.text = getString(R.string.label_pick_image_gallery)
        myActivity?.fab?.setOnClickListener { onNewObservation() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides all four action buttons so they do not remain on screen once this view is gone.
        myActivity?.fabAction1?.hide()
        myActivity?.fabAction2?.hide()
        myActivity?.fabAction3?.hide()
        myActivity?.fabAction4?.hide()
    }

    public override fun onStart() {
        super.onStart()
        // Pairs with stopListening in onStop so Firestore updates are received only while the
        // fragment is started.
        adapter?.startListening()
    }

    public override fun onStop() {
        super.onStop()
        adapter?.stopListening()
    }

    private fun hideFABs() {
        // Sets GONE directly instead of the animated hide, so the buttons vanish at once before
        // another screen opens.
        myActivity?.fabAction1?.visibility = View.GONE
        myActivity?.fabAction2?.visibility = View.GONE
        myActivity?.fabAction3?.visibility = View.GONE
        myActivity?.fabAction4?.visibility = View.GONE
        areFABsVisible = false
    }

    private fun onNewObservation() {
        // First press shows and extends both labelled buttons, second press hides them.
        if (!areFABsVisible) {
            myActivity?.fabAction1?.show()
            myActivity?.fabAction2?.show()
            myActivity?.fabAction1?.extend()
            myActivity?.fabAction2?.extend()
        } else {
            myActivity?.fabAction1?.hide()
            myActivity?.fabAction2?.hide()
        }
        areFABsVisible = !areFABsVisible
    }

    private fun onTakePictureClicked() {
        hideFABs()
        context?.let {
            var photoFile: File? = null
            // An empty file is created first so the camera app has a target; on IOException
            // photoFile stays null and the camera is not launched.
            try {
                photoFile = ImageUtils.createImageFile(it)
            } catch (ex: IOException) {
                ex.message?.let { it1 -> Log.e("TitleScreen", it1) }
                Toast.makeText(it, "An error occurred saving picture", Toast.LENGTH_LONG).show()
            }

            // Continue only if the File was successfully created
            photoFile?.let {
                mPhotoPath = it.absolutePath
                context?.let {
                    // The authority must equal packageName plus ".fileprovider" to match the
                    // FileProvider declared by the app, otherwise getUriForFile throws.
                    val photoURI = FileProvider.getUriForFile(it,
                            it.packageName + ".fileprovider", photoFile)
                    lifecycleScope.launch {
                        takePicture.launch(photoURI)
                    }

                }
            }
        }
    }

    /**
     * Registered as a property initializer so registration happens during fragment construction,
     * before the fragment is created, as the Activity Result API requires.
     */
    private val takePicture = registerForActivityResult(
            ActivityResultContracts.TakePicture()
    ) { success ->
        if (success)
            // A cancelled or failed capture leaves the empty file in place and creates no
            // observation.
            onPhotoTakenSuccessfully()
    }

    private fun onPickImageFileClicked() {
        hideFABs()
        //Pick an image from the gallery
        pickPicture.launch("image/*")
    }

    /**
     * GetContent yields null when the user cancels, in which case nothing happens.
     */
    private val pickPicture = registerForActivityResult(
            ActivityResultContracts.GetContent()
    ) {
        it?.let {
            onPhotoPickedSuccessfully(it)
        }
    }

    /**
     * Copies the picked content into an app-owned file so it can be resized, and later deleted
     * after upload or kept as a local image.
     */
    private fun onPhotoPickedSuccessfully(photoUri: Uri) {
        //Copy the file in app storage
        var photoFile: File? = null
        try {
            photoFile = ImageUtils.createImageFile(context)
        } catch (ex: IOException) {
            ex.message?.let { Log.e("TitleScreen", it) }
            context?.let {
                Toast.makeText(it, "An error occurred saving picture", Toast.LENGTH_LONG).show()
            }
        }

        photoFile?.let {
            val parcelFileDescriptor =
                    context?.contentResolver?.openFileDescriptor(photoUri, "r", null)
            // Each use block closes its stream or descriptor even if the copy throws.
            parcelFileDescriptor.use { descriptor ->
                FileInputStream(descriptor?.fileDescriptor).use { inputStream ->
                    FileOutputStream(it).use { outPutStream -> inputStream.copyTo(outPutStream) }
                }
            }

            //Resize the pic
            ImageUtils.resizePic(it.absolutePath)

            // Stored like a camera photo so createObservationAndIdentify handles both sources the
            // same way.
            mPhotoPath = it.absolutePath
            createObservationAndIdentify()
        }
    }

    private fun onPhotoTakenSuccessfully() {
        //Resize the pic
        mPhotoPath?.let { ImageUtils.resizePic(it) }
        createObservationAndIdentify()
    }

    /**
     * Offline, onComplete(false, "") is called at once. Online, the loader is shown; on success
     * the local file is deleted and onComplete(true, url) runs; on failure only the loader is
     * hidden and onComplete is never called, so no observation is created.
     */
    private fun uploadPhoto(photoLocalPath: String, onComplete: (Boolean, String) -> Unit) {
        //Do the upload of the picture
        if (hasNetwork(context)) {
            context?.let {
                showProgressLoader(getString(R.string.progress_msg_uploading_photo))
                FirebaseUtils.uploadFile(it, Firebase.auth.currentUser?.uid, photoLocalPath,
                        { uri ->
                            hideProgressLoader()
                            //Remove local file
                            ImageUtils.deleteFile(photoLocalPath)
                            onComplete(true, uri)
                        }, { hideProgressLoader() })
            }
        } else {
            onComplete(false, "")
        }
    }

    /**
     * Chains a location request, the photo upload, the Firestore add and navigation to
     * identification. obs and mustIdentify are locals captured by the callbacks and are filled
     * inside the upload callback.
     */
    private fun createObservationAndIdentify() {
        var obs: Observation? = null
        var mustIdentify = false
        mPhotoPath?.let { photoPath ->
            try {
                (activity as MainActivity).getGeoPoint { point ->
                    uploadPhoto(photoPath) { success, url ->
                        if (success) {
                            //Photo uploaded on Firebase
                            obs = Observation(
                                    userId = FirebaseAuth.getInstance().currentUser?.uid,
                                    geoLocation = point,
                                    plant = DiagnosticPlant(
                                            imageUrl = url
                                    )
                            )
                            mustIdentify = true
                        } else {
                            //Photo not uploaded. Keep it locally to upload it later
                            obs = Observation(
                                    userId = FirebaseAuth.getInstance().currentUser?.uid,
                                    plant = DiagnosticPlant(
                                            localImage = mPhotoPath
                                    )
                            )
                        }

                        // Waits until the fragment is resumed before writing and navigating, since
                        // the upload callback may arrive while the fragment is paused.
                        lifecycleScope.launchWhenResumed {
                            obs?.let { observation ->
                                val docRef = try {
                                    // await suspends until the add finishes; any failure is logged
                                    // and shown, and docRef becomes null so no navigation follows.
                                    Firebase.firestore.collection("observations").add(observation).await()
                                } catch (e: Exception) {
                                    e.message?.let { Log.e("createObservation", it) }
                                    context?.let {
                                        Toast.makeText(it, getString(R.string.message_error_create_obs), Toast.LENGTH_LONG).show()
                                    }
                                    null
                                }
                                docRef?.let {
                                    // Only uploaded photos go straight to identification;
                                    // local-only observations are identified later through
                                    // onIdentifyPlant.
                                    if (mustIdentify) {
                                        //Create plant identification
                                        mPlantIdentificationVM.photoUrl.value = observation.plant.imageUrl
                                        // Clears earlier selections so the identification screen
                                        // starts fresh for this observation.
                                        mPlantIdentificationVM.plantSelected.value = null
                                        mPlantIdentificationVM.resultSelected.value = null
                                        mPlantIdentificationVM.selectCoefAfter = false
                                        mPlantIdentificationVM.observation = docRef
                                        // Skips navigation if the fragment was detached while the
                                        // document was being written.
                                        if (isAdded) {
                                            navigateSafe(this@ObservationList,
                                                    R.id.action_obs_to_plantIdentification
                                            )
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            } catch (e: Exception) {
                // Reached, for example, when the host activity is not a MainActivity.
                e.message?.let { Log.e("createObservation", it) }
                context?.let {
                    Toast.makeText(it, getString(R.string.message_error_create_obs), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * If a result was selected, the document's "plant" field is replaced by that result; otherwise
     * the document is left unchanged. The reference is cleared in both cases, so this runs once
     * per return from identification.
     */
    private fun updateObservationFromIdentification() {
        if (mPlantIdentificationVM.resultSelected.value != null) {
            mPlantIdentificationVM.observation?.update("plant", mPlantIdentificationVM.resultSelected.value)?.addOnSuccessListener {
                mMustSlideToLastObservation = true
            }
        }
        mPlantIdentificationVM.observation = null
    }

    override fun onPlantInfo(diagPlant: DiagnosticPlant) {
        // The plant is resolved through a callback and placed in the activity-scoped
        // PlantInformationVM before navigating, so the info screen can read it.
        diagPlant.getPlant(context) { plant ->
            activityViewModels<PlantInformationVM>().value.plantSelected.value = plant
            navigateSafe(this@ObservationList,
                    R.id.action_global_plantInfo
            )
        }

    }

    /**
     * Identification needs network access. An observation with no image URL has its local photo
     * uploaded first, and the document is updated with the URL before navigating.
     */
    override fun onIdentifyPlant(obsSnap: DocumentSnapshot) {
        obsSnap.toObject(Observation::class.java)?.let { observation ->
            context?.let {
                if (hasNetwork(it)) {
                    //Check if photo is already uploaded
                    if (observation.plant.imageUrl.isNullOrEmpty()) {
                        //Upload the photo first
                        showProgressLoader(getString(R.string.progress_msg_uploading_photo))
                        FirebaseUtils.uploadFile(it, Firebase.auth.currentUser?.uid, observation.plant.localImage,
                                { uri ->
                                    hideProgressLoader()
                                    //Remove local file
                                    ImageUtils.deleteFile(observation.plant.localImage)
                                    // Updates only the in-memory copy; the document is changed by
                                    // the update call below.
                                    observation.plant.localImage = ""
                                    observation.plant.imageUrl = uri
                                    obsSnap.reference.update("plant", mapOf("imageUrl" to uri)).addOnSuccessListener { }
                                    //Create plant identification
                                    mPlantIdentificationVM.photoUrl.value = uri
                                    mPlantIdentificationVM.observation = obsSnap.reference
                                    mPlantIdentificationVM.selectCoefAfter = false
                                    mPlantIdentificationVM.plantSelected.value = null
                                    mPlantIdentificationVM.resultSelected.value = null
                                    navigateSafe(this@ObservationList,
                                            R.id.action_obs_to_plantIdentification
                                    )
                                }, { hideProgressLoader() })
                    } else {
                        //Create plant identification
                        mPlantIdentificationVM.photoUrl.value = observation.plant.imageUrl
                        mPlantIdentificationVM.observation = obsSnap.reference
                        mPlantIdentificationVM.selectCoefAfter = false
                        mPlantIdentificationVM.plantSelected.value = null
                        mPlantIdentificationVM.resultSelected.value = null
                        navigateSafe(this@ObservationList,
                                R.id.action_obs_to_plantIdentification
                        )

                    }
                } else {
                    Toast.makeText(context, getString(R.string.no_network_on_ident), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onRemoveObservation(obsSnap: DocumentSnapshot) {
        // The confirmation dialog and the deletion are handled by Observation.removeDialog.
        context?.let { Observation.removeDialog(it, obsSnap) }
    }

    override fun onIndicatorSelected(item: PlantIndicator) {

    }

    /**
     * With an empty message only the loader appears, and the message view keeps its previous text
     * and visibility.
     */
    private fun showProgressLoader(message: String) {
        mBinding.progressLoader.visibility = View.VISIBLE
        if (message.isNotEmpty()) {
            mBinding.progressMessage.text = message
            mBinding.progressMessage.visibility = View.VISIBLE
        }
    }

    private fun hideProgressLoader() {
        mBinding.progressLoader.visibility = View.GONE
        mBinding.progressMessage.visibility = View.GONE

    }

    companion object {
        @JvmStatic
        fun newInstance(): ObservationList {
            // Creates the fragment with an empty arguments bundle.
            return ObservationList().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
