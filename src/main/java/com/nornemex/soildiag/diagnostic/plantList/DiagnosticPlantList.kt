/*
 * Shows the plants of the current soil diagnostic, read live from Firestore, and lets the user add
 * plants from an observation, from the plant database, from a picked image or from a camera photo.
 * A non-null diagnosticRef in the shared DiagnosticVM builds a list adapter over that diagnostic's
 * "plants" subcollection, and onStart and onStop start and stop its listening. A camera or picker
 * photo is stored as a local file whose path sits in mPhotoPath. createPlantAndIdentify then
 * creates a diagnostic if none exists and either uploads the photo and writes a plant document,
 * or, offline, hands a temporary plant to the coefficient screen. Adapter callbacks put the chosen
 * plant snapshot into activity-scoped view models before navigating, so the destination screens
 * read their input from there.
 */
package com.nornemex.soildiag.diagnostic.plantList

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.DiagnosticPlantListBinding
import com.nornemex.soildiag.diagnostic.Diagnostic
import com.nornemex.soildiag.diagnostic.DiagnosticVM
import com.nornemex.soildiag.indicatorPlant.IndicatorListAdapter
import com.nornemex.soildiag.indicatorPlant.PlantIndicator
import com.nornemex.soildiag.observation.ObservationSelectDialog
import com.nornemex.soildiag.plant.PlantInformationVM
import com.nornemex.soildiag.plantIdentification.PlantIdentificationVM
import com.nornemex.soildiag.util.FirebaseUtils
import com.nornemex.soildiag.util.ImageUtils
import com.nornemex.soildiag.util.hasNetwork
import com.nornemex.soildiag.util.navigateSafe
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Acts as the listener for both the plant list adapter and the indicator adapter, so row actions
 * (expand, change coefficient, identify, remove, info) all come back into this fragment.
 */
class DiagnosticPlantList : Fragment(), DiagnosticPlantAdapter.OnPlantListener, IndicatorListAdapter.OnIndicatorListener {

    /**
     * Stays null until diagnosticRef first emits a non-null reference, and is replaced each time
     * it emits again, so the start and stop calls use the null-safe operator.
     */
    private var mDiagnosticPlantAdapter: DiagnosticPlantAdapter? = null
    /**
     * Records whether the four action buttons are expanded. The main button's click flips it, and
     * onViewCreated resets it to false to match the freshly hidden buttons.
     */
    private var areFABsVisible = false

    // ViewModels
    lateinit var mBinding: DiagnosticPlantListBinding
    /**
     * Activity-scoped, so diagnosticRef, parcelRef and expandedPosition outlive this fragment
     * while the user visits the identification, coefficient or plant list screens and returns.
     */
    val mModel: DiagnosticVM by activityViewModels()
    /**
     * Activity-scoped hand-off to the destination screens, which read photoUrl, plantSelected,
     * resultSelected and selectCoefAfter as set here just before each navigation.
     */
    val mPlantModel: PlantIdentificationVM by activityViewModels()

    // Activity link
    private var myActivity: MainActivity? = null

    // Photo taken variables
    var mPhotoPath: String? = null

    /**
     * The camera writes into the Uri passed at launch, which points at the file whose path was
     * stored in mPhotoPath beforehand, so on success the callback only has to process that path.
     */
    private val takePicture = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isTaken ->
        if (isTaken) {
            // The image was saved into the given Uri
            onPhotoTakenSuccessfully()
        }
    }

    /**
     * GetContent yields a content Uri for the chosen image, or null when the user backs out, in
     * which case nothing happens.
     */
    private val pickPicture = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            onPhotoPickedSuccessfully(uri)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): DiagnosticPlantList {
            // Attaches an empty arguments bundle, so the fragment starts with no parameters.
            return DiagnosticPlantList().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and no parent, so the root is not
        // attached here and the framework adds it to the container.
        mBinding = DiagnosticPlantListBinding.inflate(layoutInflater)
        // The observer is tied to the view lifecycle, so it is removed with the view. LiveData
        // delivers the current value to each new view, so returning to this screen rebuilds the
        // adapter for the existing diagnostic.
        mModel.diagnosticRef.observe(viewLifecycleOwner, { ref ->
            if (ref != null) {
                // The adapter of an earlier view, restarted by onStart, stops before it is replaced
                mDiagnosticPlantAdapter?.stopListening()
                // createPlantAdapter reads diagnosticRef.value with a non-null assertion, which
                // holds here because this branch only runs for a non-null ref.
                createPlantAdapter()
                mDiagnosticPlantAdapter?.startListening()
            } else {
                // If not generate adapter then show the empty list
                mBinding.plantList.visibility = View.GONE
                mBinding.viewEmptyList.visibility = View.VISIBLE
            }
        })

        return mBinding.root
    }

    /**
     * Wires the floating buttons that belong to MainActivity. They outlive this view, so their
     * icons and click listeners are set again on every view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Load main activity
        myActivity = (activity as MainActivity?)

        // Hide the FABs and set their icons
        myActivity?.fabAction1?.visibility = View.GONE
        myActivity?.fabAction2?.visibility = View.GONE
        myActivity?.fabAction3?.visibility = View.GONE
        myActivity?.fabAction4?.visibility = View.GONE
        // The icons follow the handlers wired below: flower for an observation, list for the
        // database, photo for a file, camera for a new picture.
        myActivity?.fabAction1?.setIconResource(R.drawable.flower_24)
        myActivity?.fabAction2?.setIconResource(R.drawable.list_alt_24)
        myActivity?.fabAction3?.setIconResource(R.drawable.insert_photo_24)
        myActivity?.fabAction4?.setIconResource(R.drawable.photo_camera_24)
        // fabAdd starts collapsed so its state matches areFABsVisible being false.
        mBinding.fabAdd.shrink()
        areFABsVisible = false
        // The activity's main button toggles the four action buttons, and this listener replaces
        // whatever listener a previous screen installed.
        myActivity?.fab?.setOnClickListener {
            // Set visibility of all FABs
            if (!areFABsVisible) {
                myActivity?.fabAction1?.show()
                myActivity?.fabAction2?.show()
                myActivity?.fabAction3?.show()
                myActivity?.fabAction4?.show()

                // The actions are shown icon-only, while fabAdd expands to show its label.
                myActivity?.fabAction1?.shrink()
                myActivity?.fabAction2?.shrink()
                myActivity?.fabAction3?.shrink()
                myActivity?.fabAction4?.shrink()

                mBinding.fabAdd.extend()
            } else {
                myActivity?.fabAction1?.hide()
                myActivity?.fabAction2?.hide()
                myActivity?.fabAction3?.hide()
                myActivity?.fabAction4?.hide()

                mBinding.fabAdd.shrink()
            }
            // The flag is flipped after the buttons change, so the next click runs the opposite
            // branch.
            areFABsVisible = !areFABsVisible
        }

        // Action 1 opens the observation picker, 2 the plant database, 3 the image file picker and
        // 4 the camera.
        myActivity?.fabAction1?.setOnClickListener { onPickObsClicked() }
        myActivity?.fabAction2?.setOnClickListener { onPickInDBClicked() }
        myActivity?.fabAction3?.setOnClickListener { onPickImageFileClicked() }
        myActivity?.fabAction4?.setOnClickListener { onTakePictureClicked() }
    }

    override fun onDestroyView() {
        // The action buttons live in the activity, so they must be hidden explicitly or they would
        // stay on screen over the next destination.
        super.onDestroyView()
        // Hide the FABs
        myActivity?.fabAction1?.hide()
        myActivity?.fabAction2?.hide()
        myActivity?.fabAction3?.hide()
        myActivity?.fabAction4?.hide()
    }


    //*********  On Start / Stop  *********//
    override fun onStart() {
        super.onStart()
        // Resumes Firestore updates when the screen becomes visible again. The call is skipped
        // until a diagnostic has produced an adapter.
        mDiagnosticPlantAdapter?.startListening()
    }

    override fun onStop() {
        super.onStop()
        // Stops the adapter's Firestore listening while the screen is not visible.
        mDiagnosticPlantAdapter?.stopListening()
    }






    /*
        *********  Init  ********
     */
    private fun createPlantAdapter() {
        // Get diagnostic ref and plant query
        val diagnostic = mModel.diagnosticRef.value!!
        // Plants are stored as documents in the "plants" subcollection of the diagnostic document.
        val plantQuery = diagnostic.collection("plants")

        // When the fragment is detached no adapter is built. The shared expandedPosition is passed
        // in so a rebuilt list reopens the row the user last expanded.
        context?.also { ctx ->
            // Generate and set the adapter
            mDiagnosticPlantAdapter = PlantListAdapter(ctx, plantQuery, this, mModel.expandedPosition)
            mBinding.plantList.layoutManager = LinearLayoutManager(ctx)
            mBinding.plantList.adapter = mDiagnosticPlantAdapter
        }
    }





    /*
        *********  Plant Add methods  ********
     */
    private fun onPickInDBClicked() {
        // Opens the plant list screen, where the user chooses a plant from the database.
        navigateSafe(this, R.id.action_diagnostic_to_plant_list)
    }

    /**
     * Writes an empty plant (no URL, no local path) into the given diagnostic, then selects that
     * snapshot and opens the plant list with selectCoefAfter set. isAdded guards against the
     * Firestore callback arriving after the fragment has left its activity. The failure callback
     * does nothing.
     */
    private fun addDiagnosticAndSelectInDB(diagRef: DocumentReference) {
        addDiagnosticPlant(
            diagRef,
            "",
            "",
            { plantSnap ->
                if (isAdded) {
                    // Set the new plant to view model and open the plant list to select it
                    mPlantModel.selectCoefAfter = true
                    mPlantModel.resultSelected.value = null
                    mPlantModel.plantSelected.value = plantSnap
                    navigateSafe(this, R.id.action_diagnostic_to_plant_list)
                }
            },
            { }
        )
    }

    private fun onTakePictureClicked() {
        context?.also { ctx ->
            // Create the File where the photo should go
            val photoFile: File? = try {
                // A failure to create the file is logged and shown as a toast, and the null result
                // stops the flow below.
                ImageUtils.createImageFile(ctx)
            } catch (ex: IOException) {
                // Error occurred while creating the File
                ex.message?.also { msg ->
                    Log.e("DiagnosticPlantList", msg)
                }
                Toast.makeText(ctx, "An error occurred saving picture", Toast.LENGTH_LONG).show()
                null
            }

            // Continue only if the File was successfully created
            photoFile?.also {
                // Save path to variable
                mPhotoPath = photoFile.absolutePath

                // Get Uri for file and launch activity for picture taking
                if (context != null) {
                    // The authority string must match the FileProvider declared for the app. The
                    // camera app receives a content Uri for the private file rather than its raw
                    // path.
                    val pictureUri = FileProvider.getUriForFile(ctx,"${ctx.packageName}.fileprovider", it)
                    lifecycleScope.launch {
                        // The launch is wrapped in a lifecycleScope coroutine, so it only runs
                        // while the fragment's lifecycle is active.
                        takePicture.launch(pictureUri)
                    }
                }
            }
        }
    }


    private fun onPickImageFileClicked() {
        // Limits the system picker to image MIME types.
        pickPicture.launch("image/*")
    }

    /**
     * Copies the picked content into an app-owned file, so the later resize, upload and delete
     * steps can all work on a plain file path in mPhotoPath.
     */
    private fun onPhotoPickedSuccessfully(photoUri: Uri) {
        // Create the File where the photo should go
        val photoFile: File? = try {
            // Here context can be null, and it is passed through to createImageFile unchanged.
            ImageUtils.createImageFile(context)
        } catch (ex: IOException) {
            // Error occurred while creating the File
            ex.message?.also { msg ->
                Log.e("DiagnosticPlantList", msg)
            }
            context?.also { ctx ->
                Toast.makeText(ctx, "An error occurred saving picture", Toast.LENGTH_LONG).show()
            }
            null
        }

        // Continue only if the File was successfully create
        photoFile?.also {
            // Read the bytes of image in the file pointed by uri and write it to the a file in app storage
            val parcelFileDescriptor: ParcelFileDescriptor? = context?.contentResolver
                ?.openFileDescriptor(photoUri, "r",null)
            // AutoCloseInputStream closes the descriptor when the stream closes, and the nested
            // use blocks close both streams even if the copy throws.
            ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).use { input -> FileOutputStream(photoFile).use { input.copyTo(it) } }

            // Resize photo
            ImageUtils.resizePic(photoFile.absolutePath)
            // The path is stored only after the resize, so createPlantAndIdentify uploads the
            // reduced file.
            mPhotoPath = photoFile.absolutePath
        }

        // This is called outside the photoFile block, and createPlantAndIdentify decides for
        // itself from mPhotoPath whether to continue.
        createPlantAndIdentify()
    }

    private fun onPhotoTakenSuccessfully() {
        // The camera output is resized in place at the stored path before createPlantAndIdentify
        // uploads or stores it.
        mPhotoPath?.also { ImageUtils.resizePic(it) }
        createPlantAndIdentify()
    }


    /**
     * The dialog reports back through a fragment result keyed "ObservationSelectDialog" on the
     * activity's fragment manager. The listener ignores the result bundle and opens the
     * coefficient screen, and it lives only as long as this view.
     */
    private fun onPickObsClicked() {
        val dialog = ObservationSelectDialog()
        activity?.also { a ->
            a.supportFragmentManager.setFragmentResultListener("ObservationSelectDialog", viewLifecycleOwner) { _, _ ->
                navigateSafe(this, R.id.action_diagnostic_to_coefRecouvrement)
            }
            dialog.show(a.supportFragmentManager, "dialog")
        }
    }

    /**
     * Saves a new Diagnostic for the current user and parcel under a generated ID in
     * "diagnostics". It calls onSucceed with the reference when the write completes, or onFailure
     * with the error text, which is an empty string when there is none.
     */
    private fun createDiagnostic(
        parcelId: String?,
        onSucceed: (DocumentReference) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Create the diagnostic
        val diagnostic = Diagnostic(0, FirebaseAuth.getInstance().currentUser?.uid, parcelId, Timestamp.now(), null, 0, 0)

        // Create a new doc
        val diagRef = Firebase.firestore.collection("diagnostics").document()

        // Save diagnostic
        diagRef.set(diagnostic).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                onSucceed(diagRef)
            } else {
                // The exception's message may itself be null, so the elvis operator at the
                // onFailure call turns it back into an empty string.
                var msg: String? = ""
                task.exception?.also { e ->
                    msg = e.message
                    e.message?.also { Log.e("createDiagnostic", it) }
                }
                onFailure(msg ?: "")
            }
        }

        // If there is no network return the diagRef in the same way of firestore task
        if (!hasNetwork(context)) {
            // An offline write completes only once the server acknowledges it, so without a
            // network the locally generated reference is handed back at once.
            onSucceed(diagRef)
        }
    }


    private fun createPlantAndIdentify() {
        if (mPhotoPath != null) {
            // Nothing happens when no photo path is stored.
            lifecycleScope.launchWhenResumed {
                // The block waits until the fragment is resumed, which is after the camera or
                // picker activity has returned. The try covers the awaited diagnostic write too.
                try {
                    // Create a diagnostic if no one exists jet
                    if (mModel.diagnosticRef.value == null) {
                        // The parcel ID is null when no parcel is selected in the view model.
                        val parcelId = mModel.parcelRef.value?.id
                        val diagnostic  = Diagnostic(0, FirebaseAuth.getInstance().currentUser?.uid, parcelId, Timestamp.now(), null, 0, 0)
                        // Setting diagnosticRef fires the observer in onCreateView, which builds
                        // and starts a new adapter for this diagnostic.
                        // Offline an add's task waits for the server: the reference is made locally
                        mModel.diagnosticRef.value = if (!hasNetwork(context)) Firebase.firestore.collection("diagnostics")
                            .document().also { it.set(diagnostic) } else Firebase.firestore.collection("diagnostics")
                            .add(diagnostic)
                            .await()?.also {
                                // Reached only after the server has accepted the add. A failed add
                                // makes await throw, which the catch below reports.
                                Toast.makeText(context, R.string.message_diagnostic_created, Toast.LENGTH_SHORT).show()
                            }
                    }


                    // If network available upload the photo
                    if (hasNetwork(context)) {
                        // When the fragment has no context, no upload starts and no message is
                        // shown.
                        context?.also { ctx ->
                            // Show progress loader
                            showProgressLoader(getString(R.string.progress_msg_uploading_photo))

                            // Upload the photo then add the diagnostic plant with its url
                            FirebaseUtils.uploadFile(
                                ctx,
                                Firebase.auth.currentUser?.uid,
                                mPhotoPath!!,
                                { photoUrl ->
                                    // Hide loader
                                    hideProgressLoader()
                                    // If upload success then delete file from local
                                    ImageUtils.deleteFile(mPhotoPath!!)
                                    // Uses the diagnostic held by the view model when the upload
                                    // finishes, which is the one created or found at the start of
                                    // this block.
                                    mModel.diagnosticRef.value?.also { diagnostic ->
                                        addDiagnosticPlant(
                                            diagnostic,
                                            photoUrl,
                                            "",
                                            { plantSnap ->
                                                // Set photo and plant to view model and open the identification fragment
                                                mPlantModel.photoUrl.value = photoUrl
                                                mPlantModel.resultSelected.value = null
                                                mPlantModel.plantSelected.value = plantSnap
                                                mPlantModel.selectCoefAfter = true
                                                // The qualified this is needed because a bare this
                                                // inside the coroutine lambda would not refer to the
                                                // fragment.
                                                navigateSafe(this@DiagnosticPlantList, R.id.action_diagnostic_to_plantIdentification)
                                            },
                                            { }
                                        )
                                    }
                                },
                                { hideProgressLoader() }
                            )
                        }
                    } else {
                        // If offline add ange result to modal
                        val tmpPlant = DiagnosticPlant(null, 0, null, "", mPhotoPath, "", "", "")
                        // Set result to get image and fill information then open modal
                        mPlantModel.resultSelected.value = tmpPlant
                        // Offline no plant document is written. The temporary plant, carrying the
                        // local photo path, travels only in resultSelected, and plantSelected is
                        // cleared.
                        mPlantModel.plantSelected.value = null
                        navigateSafe(this@DiagnosticPlantList, R.id.action_diagnostic_to_coefRecouvrement)
                    }
                } catch (e: Exception) {
                    // Catches failures raised while the block runs, including the awaited add.
                    // Errors inside the upload or Firestore callbacks happen later and are not
                    // caught here.
                    e.message?.also { msg ->
                        Log.e("CreatePlantAndIdentify", msg)
                    }
                    context?.also { ctx ->
                        Toast.makeText(ctx, "An error occurred adding plant to diagnostic", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Writes a new plant document with a generated ID under the diagnostic, then reads it back so
     * the caller gets a DocumentSnapshot with its reference. onSucceed receives that snapshot and
     * onFailure receives the write or read error message.
     */
    private fun addDiagnosticPlant(
        diagRef: DocumentReference,
        photoUrl: String,
        localPath: String?,
        onSucceed: (plantsnap: DocumentSnapshot) -> Unit,
        onFailure: (msg: String?) -> Unit
    ) {
        // photoUrl and localPath fill the image fields. The remaining fields start empty or zero.
        val diagPlant = DiagnosticPlant(null, 0, null, photoUrl, localPath, "", "", "")
        try {
            // Create new plant doc and get the ref
            val plantRef = diagRef.collection("plants").document()
            // Save plant to doc and return the plant
            plantRef
                .set(diagPlant)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The read follows the completed write, so the snapshot reflects the
                        // stored document.
                        plantRef.get().addOnCompleteListener { getRet ->
                            if (getRet.isSuccessful) {
                                onSucceed(getRet.result)
                            } else {
                                onFailure(getRet.exception?.message)
                            }
                        }
                    } else {
                        onFailure(task.exception?.message)
                    }
                }

            // If offline return the plant from the local cache
            if (!hasNetwork(context)) {
                // Offline, the set's completion waits for the server, so the document is read
                // right away. Firestore serves it from the local cache, which already contains the
                // pending write.
                plantRef.get().addOnCompleteListener { getRet ->
                    if (getRet.isSuccessful) {
                        onSucceed(getRet.result)
                    } else {
                        onFailure(getRet.exception?.message)
                    }
                }
            }
        } catch (e: Exception) {
            // Only synchronous errors land here. They are logged and neither callback is invoked.
            Log.e("addDiagnosticPlant", e.message ?: "")
        }
    }





    /**
     * Follows the same online path as createPlantAndIdentify, but expects a diagnostic to exist
     * already. Offline it writes a real plant document that holds the local photo path, sets
     * selectCoefAfter to false and opens the coefficient screen.
     */
    private fun createPlantAndIdentifyAux() {
        try {
            if (hasNetwork(context)) {
                context?.also { ctx ->
                    // Show progress loader
                    showProgressLoader(getString(R.string.progress_msg_uploading_photo))

                    // Upload photo
                    FirebaseUtils.uploadFile(
                        ctx,
                        Firebase.auth.currentUser?.uid,
                        mPhotoPath!!,
                        { photoUrl ->
                            // Hide loader
                            hideProgressLoader()
                            // If upload success then delete file from local
                            ImageUtils.deleteFile(mPhotoPath!!)
                            // Get diagnostic and plant
                            mModel.diagnosticRef.value?.also { diagnostic ->
                                addDiagnosticPlant(
                                    diagnostic,
                                    photoUrl,
                                    "",
                                    { plantSnap ->
                                        // Set photo and plant to view model and open the identification fragment
                                        mPlantModel.photoUrl.value = photoUrl
                                        // Unlike createPlantAndIdentify, this leaves
                                        // resultSelected untouched.
                                        mPlantModel.plantSelected.value = plantSnap
                                        mPlantModel.selectCoefAfter = true
                                        navigateSafe(this, R.id.action_diagnostic_to_plantIdentification)
                                    },
                                    { }
                                )
                            }
                        },
                        { hideProgressLoader() }
                    )
                }
            } else {
                // Get diagnostic and plant
                mModel.diagnosticRef.value?.also { diagnostic ->
                    addDiagnosticPlant(
                        diagnostic,
                        "",
                        mPhotoPath,
                        { plantSnap ->
                            // Set result to view model and launch a coef selection
                            mPlantModel.selectCoefAfter = false
                            mPlantModel.resultSelected.value = null
                            mPlantModel.plantSelected.value = plantSnap

                            // Offline, the new plant goes straight to coefficient entry instead of
                            // identification.
                            navigateSafe(this, R.id.action_diagnostic_to_coefRecouvrement)
                        },
                        { }
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("createPlantAndIdentify", e.message ?: "")
        }
    }





    /*
        *********  Plant Selection Result, and Indicators click listener  ********
     */
    override fun onIndicatorSelected(item: PlantIndicator) {
    }

    /**
     * Clears any pending temporary result so the coefficient screen works on this stored plant.
     */
    override fun onChangeCoef(plantSnap: DocumentSnapshot) {
        // Update view model and open coef dialog
        mPlantModel.resultSelected.value = null
        mPlantModel.plantSelected.value = plantSnap
        navigateSafe(this, R.id.action_diagnostic_to_coefRecouvrement)
    }

    /**
     * Identification needs the network. A plant with only a local photo is uploaded first and its
     * document is updated with the download URL.
     */
    override fun onIdentifyPlant(plantSnap: DocumentSnapshot) {
        // Returns without doing anything if the snapshot has no data to convert.
        val diagPlant = plantSnap.toObject(DiagnosticPlant::class.java) ?: return
        context?.also { ctx ->
            if (hasNetwork(ctx)) {
                // An empty or null imageUrl means the photo exists only on the device.
                if (diagPlant.imageUrl.isNullOrEmpty()) {
                    // Show progress loader
                    showProgressLoader(getString(R.string.progress_msg_uploading_photo))

                    // Upload the local photo
                    FirebaseUtils.uploadFile(
                        ctx,
                        Firebase.auth.currentUser?.uid,
                        diagPlant.localImage,
                        { photoUrl ->
                            // Hide loader
                            hideProgressLoader()
                            // If upload success then delete file from local
                            ImageUtils.deleteFile(diagPlant.localImage)
                            // If upload success then replace localImage path by the downloadUrl
                            diagPlant.localImage = ""
                            diagPlant.imageUrl = photoUrl
                            // Only the imageUrl field is written to Firestore. The cleared
                            // localImage applies to the in-memory object alone.
                            plantSnap.reference.update("imageUrl", photoUrl)
                                .addOnSuccessListener {  }
                            // Set photo and plant to view model and open the identification fragment
                            mPlantModel.photoUrl.value = photoUrl
                            mPlantModel.resultSelected.value = null
                            mPlantModel.plantSelected.value = plantSnap
                            // A coefRecouvrement of -1 gives true, so the coefficient is requested
                            // after identification. Any other value, for example 0, gives false.
                            mPlantModel.selectCoefAfter = (diagPlant.coefRecouvrement == -1)
                            navigateSafe(this, R.id.action_diagnostic_to_plantIdentification)
                        },
                        { hideProgressLoader() }
                    )
                } else {
                    // Set photo and plant to view model and open the identification fragment
                    mPlantModel.photoUrl.value = diagPlant.imageUrl
                    mPlantModel.resultSelected.value = null
                    mPlantModel.plantSelected.value = plantSnap
                    mPlantModel.selectCoefAfter = (diagPlant.coefRecouvrement == -1)
                    navigateSafe(this, R.id.action_diagnostic_to_plantIdentification)
                }
            } else {
                // Offline the user only gets a message and no navigation happens.
                Toast.makeText(ctx, getString(R.string.no_network_on_ident), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onRemovePlant(plantSnap: DocumentSnapshot) {
        // Create a dialog to confirm the plant deletion
        context?.also { ctx ->
            val dialogClick = DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    // The same listener serves both buttons, and only the positive one triggers
                    // removal.
                    DialogInterface.BUTTON_POSITIVE -> {
                        // Deletion is delegated to the view model with the snapshot of the plant.
                        mModel.removePlant(ctx, plantSnap)
                    }
                }
            }

            // The confirmation text inserts the snapshot's scientificNameWithoutAuthor field,
            // which may be null if the plant has not been identified yet.
            AlertDialog.Builder(ctx)
                .setTitle(getString(R.string.delete_plant_confirmation))
                .setMessage(
                    getString(
                        R.string.delete_plant_message,
                        plantSnap.data?.get("scientificNameWithoutAuthor")
                    )
                )
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setPositiveButton(ctx.getString(R.string.alert_delete), dialogClick)
                .setNegativeButton(ctx.getString(R.string.alert_cancel), dialogClick)
                .show()
        }
    }

    override fun onItemClicked(position: Int, diagPlant: DiagnosticPlant?) {
        // Saving the position in the view model lets a rebuilt adapter restore the expanded row.
        mModel.expandedPosition = position

        diagPlant?.getPlant(context) { plant ->
            val plantInfoModel: PlantInformationVM by activityViewModels()
            // The delegate resolves the activity-scoped PlantInformationVM, so the plant reaches
            // the info screen's model without navigating.
            plantInfoModel.plantSelected.value = plant
        }
    }





    /**
     * Loads the full plant for this diagnostic entry, stores it in the shared info model, and then
     * opens the global plant info screen.
     */
    override fun onPlantInfo(diagPlant: DiagnosticPlant) {
        diagPlant.getPlant(context) { plant ->
            val plantInfoModel: PlantInformationVM by activityViewModels()
            plantInfoModel.plantSelected.value = plant
            navigateSafe(this, R.id.action_global_plantInfo)
        }
    }






    /*
        *********  Helper methods  ********
     */
    private fun showProgressLoader(loadingMsg: String) {
        // Hides the empty-state view so it does not show under the loader. The message is shown
        // only when it is non-empty, otherwise any previous text keeps its current visibility.
        mBinding.viewEmptyList.visibility = View.GONE
        mBinding.progressLoader.visibility = View.VISIBLE
        if (!loadingMsg.isEmpty()) {
            mBinding.progressMessage.text = loadingMsg
            mBinding.progressMessage.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the loader and its message but leaves the empty-state view hidden.
     */
    fun hideProgressLoader() {
        mBinding.progressLoader.visibility = View.GONE
        mBinding.progressMessage.visibility = View.GONE
    }

}
