/*
 * Shows the photo whose URL is held in the shared identification view model and hands that URL to
 * a result adapter, which fills a list of species and reports back through onDataChanged to stop
 * the loader and choose between the list and the empty view. The user then has two ways to act on
 * a result. Confirming a result runs onValidate: it either renames the already selected plant's
 * Firestore document and recomputes the diagnostic report, or stores the result as a new
 * selection, then moves to the next screen. Clicking a result runs onItemClick: it looks the
 * species up in the "plants" collection, fills in missing images and names, and opens the plant
 * details.
 */
package com.nornemex.soildiag.plantIdentification

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.App
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.PlantIdentificationBinding
import com.nornemex.soildiag.diagnostic.DiagnosticVM
import com.nornemex.soildiag.plant.Plant
import com.nornemex.soildiag.plant.PlantCommonNames
import com.nornemex.soildiag.plant.PlantImage
import com.nornemex.soildiag.plant.PlantInformationVM
import com.nornemex.soildiag.plant.toDiagnosticPlant
import com.nornemex.soildiag.util.navigateSafe
import kotlinx.coroutines.tasks.await

class PlantIdentification : Fragment(), PlantNetResultAdapter.OnPlantNetListener {
    /** Instance des Viewmodels associés à cette activité */
    private val mDiagModel: DiagnosticVM by activityViewModels()
    /**
     * Both view models are scoped to the activity, so the photo URL, the selections and
     * selectCoefAfter are shared with other fragments hosted by the same activity.
     */
    private val mPlantModel: PlantIdentificationVM by activityViewModels()

    /**
     * Assigned only in onCreateView; the loader helpers and adapter callbacks read it, so they
     * must not run before the view is created.
     */
    lateinit var mBinding: PlantIdentificationBinding
    private lateinit var mPlantNetResultAdapter: PlantNetResultAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = PlantIdentificationBinding.inflate(layoutInflater, container, false)

        // Show the picture
        Glide.with(this)
            .load(mPlantModel.photoUrl.value)
            .into(mBinding.imageView)

        // The list is hidden and the empty view shown when the adapter holds no results; for
        // example, zero results gives recyclerView GONE and viewEmpty VISIBLE.
        mPlantNetResultAdapter = object : PlantNetResultAdapter(context, this) {
            override fun onDataChanged() {
                hideProgressLoader()
                if (itemCount == 0) {
                    mBinding.recyclerView.visibility = View.GONE
                    mBinding.viewEmpty.visibility = View.VISIBLE
                } else {
                    mBinding.recyclerView.visibility = View.VISIBLE
                    mBinding.viewEmpty.visibility = View.GONE
                }
            }
        }

        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = mPlantNetResultAdapter

        // Process image with plantnet API
        showProgressLoader()

        // The loader is shown just before this call and only onDataChanged hides it; when the
        // photo URL is null, no lookup is started here and nothing in this method hides the
        // loader.
        mPlantModel.photoUrl.value?.let { mPlantNetResultAdapter.setPlantUrl(it) }

        return mBinding.root
    }


    /**
     * Runs in a coroutine that resumes only while the fragment is resumed, so the Firestore await
     * and the navigation never happen while it is paused.
     */
    override fun onValidate(result: PlantNetSpeciesResult) {
        // Update model data + update API

        lifecycleScope.launchWhenResumed {
            // With a plant already selected, its stored document takes the chosen species' names;
            // otherwise the result becomes a new selection.
            if (mPlantModel.plantSelected.value != null) {
                // On met à jour le nom de la plante
                val commonName : String = (if (result.species.commonNames.isNotEmpty()) {
                    // Uses the first common name with surrounding double quotes stripped; with no
                    // common names an empty string is stored.
                    result.species.commonNames[0].trim('"')
                } else
                    "")

                // `await` holds navigation until the update finishes. A failed update makes
                // `await` throw, which is caught here so the navigation below is skipped.
                try {
                    // The success listener recomputes the report with the application context
                    // rather than the fragment's, then shows a toast.
                    this@PlantIdentification.mPlantModel.plantSelected.value!!.reference.update(mapOf(
                        "commonName" to commonName,
                        "scientificNameWithoutAuthor" to result.species.scientificNameWithoutAuthor,
                        "scientificNameAuthorship" to result.species.scientificNameAuthorship
                    ))
                        .addOnSuccessListener {
                            val diagRef = mDiagModel.diagnosticRef.value!!
                            mDiagModel.computeAndUpdateReport(App.appContext)
                            Toast.makeText(App.appContext, App.appContext.getString(R.string.message_report_updated),Toast.LENGTH_LONG).show()
                        }.await()
                }
                catch (e: Exception) {
                    e.message?.let { Log.e("PlantIdentification", it) }
                    return@launchWhenResumed
                }
            } else {
                // The photo URL becomes the plant's image before conversion, and plantSelected is
                // cleared so that the new result is not treated as an edit.
                val plant = result.plant
                plant.imageUrl = mPlantModel.photoUrl.value
                mPlantModel.resultSelected.value = plant.toDiagnosticPlant()
                mPlantModel.plantSelected.value = null
            }

            // Either continues to the coverage coefficient screen or returns to the previous
            // screen.
            if (mPlantModel.selectCoefAfter) {
                this@PlantIdentification.navigateSafe(this@PlantIdentification, R.id.action_plantIdentification_to_coefRecouvrement)
            } else {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Uses the plant information view model, not mPlantModel, and matches at most 5 documents by
     * scientific name without author.
     */
    override fun onItemClick(item: PlantNetSpeciesResult) {

        // Recherche dans la base de donnée
        val plantModel: PlantInformationVM by activityViewModels()

        val query = Firebase.firestore.collection("plants")
            .whereEqualTo("scientificNameWithoutAuthor", item.species.scientificNameWithoutAuthor)
            .limit(5)

        query.get().addOnSuccessListener { result ->

            var resultSnapshot : DocumentSnapshot? = null
            // none stops at the first document whose authorship matches and keeps it as a side
            // effect. When none match, the first document is used instead. For example, with 3
            // documents where the second matches, the second is kept and the fallback is skipped.
            // With no documents, nothing happens and there is no navigation.
            if (result.none {
                    if (it.get("scientificNameAuthorship") == item.species.scientificNameAuthorship) {
                        resultSnapshot = it
                        true
                    } else {
                        false
                    }
            }) {
                if (!result.isEmpty)
                    resultSnapshot = result.first()
            }

            if (resultSnapshot != null) {
                try {
                    // A mapping failure is caught below and only logged, so navigation is skipped.
                    plantModel.plantSelected.value = resultSnapshot!!.toObject<Plant>()
                    plantModel.plantSelected.value?.let { plantTmp ->

                        if (plantTmp.images.isNullOrEmpty()) {
                            // On ajoute à la base si des images existent
                            val images: java.util.ArrayList<PlantImage> = arrayListOf()
                            // Stored images are filled only when the document has none; the update
                            // is not awaited, so navigation does not wait for it.
                            for (img in item.images) {
                                images.add(img.toPlantImage())
                            }
                            plantTmp.images = images
                            resultSnapshot?.reference?.update("images", images)
                                ?.addOnSuccessListener {
                                    Log.i("PlantIdentification", "images added to firestore")
                                }
                        }

                        // Stored names are set only when absent. The `plantnet_api_lang` resource
                        // decides whether they fill `fr` or `en`.
                        if (context != null && plantTmp.commonNames == null && item.species.commonNames.isNotEmpty()) {
                            // On ajoute à la base si des noms existent
                            plantTmp.commonNames =
                                if (context!!.getString(R.string.plantnet_api_lang) == "fr")
                                    PlantCommonNames(item.species.commonNames)
                                else
                                    PlantCommonNames(en = item.species.commonNames)
                            resultSnapshot?.reference?.update("commonNames", plantTmp.commonNames)
                                ?.addOnSuccessListener {
                                    Log.i("PlantIdentification", "commonNames added to firestore")
                                }
                        }

                        if (item.species.commonNames.isNotEmpty()) {
                            // Only the in-memory plant gets this name, untrimmed, unlike
                            // onValidate; it is not written to Firestore.
                            plantTmp.commonName = item.species.commonNames[0]
                        }
                        // Reached only when the document mapped to a non-null Plant.
                        navigateSafe(this, R.id.action_global_plantInfo)
                    }
                }
                catch (e: Exception) {
                    e.message?.let { Log.e("PlantIdentification", it) }
                }
            }
        }
    }

    /**
     * Affiche le loader lors des requètes à l'API.
     */
    private fun showProgressLoader() {
        // The empty view is hidden so it never shows together with the loader; the list's
        // visibility is left untouched.
        mBinding.viewEmpty.visibility = View.GONE
        mBinding.progressLoader.visibility = View.VISIBLE
        mBinding.progressMessage.visibility = View.VISIBLE
    }

    /**
     * Cache le loader de requètes à l'API.
     */
    internal fun hideProgressLoader() {
        // Leaves the list and empty view as they are; onDataChanged sets them right after calling
        // this.
        mBinding.progressLoader.visibility = View.GONE
        mBinding.progressMessage.visibility = View.GONE
    }

    companion object {
        const val TAG = "PlantIdentificationFragment"
        /** Retourne une nouvelle instance de [PlantIdentification].  */
        @JvmStatic
        fun newInstance() = PlantIdentification()
    }


}
