/*
 * Lets the user pick a coefficient from a 5-to-0 list, then either adds a new plant to the current
 * diagnostic or changes the coefficient of a plant already stored in it. onCreateView chooses the
 * mode from the shared plant view model: resultSelected set means add, otherwise plantSelected set
 * means edit. A tap on the list writes the chosen value into mPlantModel.coefRecouvrement, and the
 * OK handlers read it from there. Both handlers recompute the diagnostic report and then navigate
 * to the diagnostic screen.
 */
package com.nornemex.soildiag.coefRecouvrement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.CoefRecouvrementDialogBinding
import com.nornemex.soildiag.diagnostic.Diagnostic
import com.nornemex.soildiag.diagnostic.DiagnosticVM
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlant
import com.nornemex.soildiag.plantIdentification.PlantIdentificationVM
import com.nornemex.soildiag.util.hasNetwork
import com.nornemex.soildiag.util.navigateSafe
import kotlinx.coroutines.tasks.await

class CoefRecouvrementDialog : Fragment(),
        AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

    /**
     * Coefficient already stored on the plant being edited. It is set only in edit mode and only
     * when the plant holds a value other than -1, so it stays null when adding.
     */
    private var savedCoef: Int? = null

    companion object {
        @JvmStatic
        fun newInstance() = CoefRecouvrementDialog().apply {
            arguments = Bundle()
        }
    }

    private val mPlantModel: PlantIdentificationVM by activityViewModels()
    private val mDiagModel: DiagnosticVM by activityViewModels()
    private lateinit var mBinding: CoefRecouvrementDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mBinding = CoefRecouvrementDialogBinding.inflate(layoutInflater)

        val adapter = context?.let {
            ArrayAdapter.createFromResource(
                    it,
                    R.array.coef_recouvrement,
                    android.R.layout.simple_dropdown_item_1line
            )
        }

        mBinding.coefInput.setAdapter(adapter)
        mBinding.coefInput.onItemClickListener = this
        // Without a key listener the field takes no typed text, so its value can only come from
        // the list.
        mBinding.coefInput.keyListener = null

        // When neither view model value is set, the OK button gets no click listener.
        if (mPlantModel.resultSelected.value != null) {
            mBinding.btnOK.setOnClickListener {
                onAddPlant()
            }
        } else if (mPlantModel.plantSelected.value != null) {
            val plant = mPlantModel.plantSelected.value!!.toObject(DiagnosticPlant::class.java)
            // A stored -1 leaves the field empty. A stored 3, for example, shows the item at index
            // 5 - 3 = 2.
            if (plant != null && plant.coefRecouvrement != -1) {
                savedCoef=plant.coefRecouvrement
                // the list runs from coefficient 5 down to 0
                mBinding.coefInput.setText(mBinding.coefInput.adapter.getItem(5 - plant.coefRecouvrement).toString(), false)
            }

            mBinding.btnOK.setOnClickListener {
                onEditPlant()
            }
        }

        return mBinding.root
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
        mBinding.btnOK.isEnabled = true
        mBinding.coef.isErrorEnabled = false
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        mBinding.btnOK.isEnabled = false
        mBinding.coef.error = "Ce champ ne doit pas ête vide."
        mBinding.coef.isErrorEnabled = true
    }

    /**
     * Position maps to coefficient as 5 - position. With savedCoef 3, tapping position 2 gives 3
     * and disables OK, while position 0 gives 5 and enables it.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        savedCoef?.let {
            mBinding.btnOK.isEnabled = it != 5-position
        }?: run{
            mBinding.btnOK.isEnabled = true
        }


        // The value is stored only when OK is enabled, so picking the plant's current coefficient
        // does not overwrite the previously picked value.
        if(mBinding.btnOK.isEnabled) mPlantModel.coefRecouvrement.value = 5 - position
        mBinding.coef.isErrorEnabled = false
    }

    private fun onAddPlant() {
        mPlantModel.resultSelected.value?.let { plant ->
            mBinding.btnOK.isEnabled = false
            // If nothing was picked, the plant keeps the coefficient it already had.
            mPlantModel.coefRecouvrement.value?.let { plant.coefRecouvrement = it }
            // The write runs only while the fragment is resumed and is suspended while it is not.
            lifecycleScope.launchWhenResumed {
                val diagnostic = Diagnostic(
                        userId = FirebaseAuth.getInstance().currentUser?.uid,
                        parcelId = mDiagModel.parcelRef.value?.id
                )

                // Offline, document() builds the reference locally and set() is not awaited, so
                // the reference exists at once and the plant write below can be placed under it.
                if (!hasNetwork(context)) {
                    if (mDiagModel.diagnosticRef.value == null) {
                        // The new diagnostic reference is kept in the shared view model so that
                        // later plants go into the same diagnostic.
                        mDiagModel.diagnosticRef.value = Firebase.firestore.collection("diagnostics").document()
                        mDiagModel.diagnosticRef.value!!.set(diagnostic)
                        Toast.makeText(context, R.string.message_add_diagnostic_cache, Toast.LENGTH_SHORT).show()
                    }
                    mDiagModel.diagnosticRef.value!!.collection("plants").document().set(plant)
                } else try {
                    if (mDiagModel.diagnosticRef.value == null) {
                        mDiagModel.diagnosticRef.value =
                                Firebase.firestore.collection("diagnostics").add(diagnostic).
                                await()?.also{
                                    Toast.makeText(context, R.string.message_diagnostic_created, Toast.LENGTH_SHORT).show()
                                }
                    }
                    mDiagModel.diagnosticRef.value!!.collection("plants").add(plant).await()
                } catch (e: Exception) {
                    // A refused write adds no plant, and the screen stays for another try
                    Toast.makeText(context, "An error occurred adding plant to diagnostic", Toast.LENGTH_LONG).show()
                    return@launchWhenResumed
                }

                mDiagModel.diagnosticRef.value!!.let {
                    // The report is recomputed only while the fragment has a context.
                    context?.let { mDiagModel.computeAndUpdateReport(it) }
                    navigateSafe(this@CoefRecouvrementDialog, R.id.action_coefRecouvrement_to_diagnostic)
                }
            }
        }
    }

    /**
     * Writes the new coefficient only when it differs from the value stored on the plant, so an
     * unchanged pick costs no write and no report recomputation.
     */
    private fun onEditPlant() {
        mPlantModel.plantSelected.value?.let { plantSnap ->
            mBinding.btnOK.isEnabled = false
            val plant = plantSnap.toObject(DiagnosticPlant::class.java)
            if (mPlantModel.coefRecouvrement.value != plant?.coefRecouvrement) {
                // The update is not awaited, so navigation below does not wait for it to finish.
                mPlantModel.plantSelected.value!!.reference.update("coefRecouvrement", mPlantModel.coefRecouvrement.value)

                // the report belongs to the current diagnostic, which must exist here
                mDiagModel.diagnosticRef.value!!.let {
                    context?.let {
                        mDiagModel.computeAndUpdateReport(it)
                    }
                }
            }
        }

        // Navigation happens in every case, including when no plant is selected or nothing
        // changed.
        navigateSafe(this, R.id.action_coefRecouvrement_to_diagnostic)
    }
}
