/*
 * Shows a searchable list of indicator plants where the user can expand an entry, pick a plant for
 * diagnosis or open its details. The fragment-scoped IndicatorPlantListVM supplies the plant list
 * and filters it by the search text, and it keeps the expanded position. The adapter reports item
 * actions back through this fragment as its listener. A confirmed choice is written to the
 * activity-scoped PlantIdentificationVM before navigating on, and an info request fills
 * PlantInformationVM before moving to the info screen.
 */
package com.nornemex.soildiag.indicatorPlant

import android.animation.LayoutTransition
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.IndicatorPlantListDialogBinding
import com.nornemex.soildiag.plant.Plant
import com.nornemex.soildiag.plant.PlantInformationVM
import com.nornemex.soildiag.plant.toDiagnosticPlant
import com.nornemex.soildiag.plantIdentification.PlantIdentificationVM
import com.nornemex.soildiag.util.navigateSafe

class IndicatorPlantListDialog : Fragment(), IndicatorPlantListAdapter.OnIndicatorPlantListener {

    private val mPlantModel by activityViewModels<PlantIdentificationVM>()
    private val mModel by viewModels<IndicatorPlantListVM> { InjectorUtils.provideIndicatorPlantListVMFactory(this) }

    private lateinit var mBinding: IndicatorPlantListDialogBinding

    private lateinit var mAdapter: IndicatorPlantListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mBinding = IndicatorPlantListDialogBinding.inflate(layoutInflater)
        // Animates size changes inside the root layout, such as an entry expanding or the list and
        // empty view swapping.
        mBinding.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        context?.let {
            // The adapter is seeded with the expanded position kept by the view model, which
            // onItemClicked keeps up to date, so the open entry is restored when the view is
            // rebuilt.
            mAdapter = object : IndicatorPlantListAdapter(it, this, mModel.expandedPosition) {
                override fun onDataChanged() {
                    // Show the empty view instead of the list when nothing matches
                    if (getItemCount() == 0) {
                        mBinding.list.visibility = View.GONE
                        mBinding.viewEmpty.visibility = View.VISIBLE
                    } else {
                        mBinding.list.visibility = View.VISIBLE
                        mBinding.viewEmpty.visibility = View.GONE
                    }
                }
            }
            mBinding.list.layoutManager = LinearLayoutManager(it)
            mBinding.list.adapter = mAdapter
        }

        // The observer is bound to the view lifecycle, so updates stop once the view is destroyed;
        // null lists are ignored.
        mModel.plants.observe(this.viewLifecycleOwner) {
            if (it != null) mAdapter.setPlants(it)
        }

        mBinding.searchBar.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false
            override fun onQueryTextChange(newText: String?): Boolean {
                // Every keystroke refilters the list through the view model; returning false
                // leaves the SearchView's default handling in place.
                mModel.setFilterText(newText)
                return false
            }
        })

        return mBinding.root
    }

    override fun onItemClicked(item: Plant?, position: Int) {
        // Only the index is stored; the item itself is not needed to restore the expanded state.
        mModel.expandedPosition = position
    }

    override fun onPlantSelected(plantId: String) {
        context?.let { ctx ->
            val repo = InjectorUtils.getIndicatorPlantRepository(ctx)
            val plant = repo.getPlantById(plantId)

            if (plant != null) {
                AlertDialog.Builder(ctx)
                    .setTitle(getString(R.string.choose_plant_confirmation))
                    .setPositiveButton(getString(R.string.alert_choose), DialogInterface.OnClickListener { dialogInterface, i ->
                        if (i == DialogInterface.BUTTON_POSITIVE) {

                            // Drops focus from the fragment's views, such as the search field,
                            // before leaving the screen.
                            this@IndicatorPlantListDialog.view?.clearFocus()

                            // Publishes the chosen plant in diagnostic form and resets
                            // plantSelected to null on the shared model before navigating.
                            mPlantModel.resultSelected.value = plant.toDiagnosticPlant()
                            mPlantModel.plantSelected.value = null

                            navigateSafe(this@IndicatorPlantListDialog, R.id.action_plant_list_to_coefRecouvrement)
                        }
                    })
                    .setNegativeButton(getString(R.string.alert_cancel), DialogInterface.OnClickListener { dialogInterface, i -> })
                    .show()
            }
        }
    }

    override fun onDisplayPlantInfo(plantId: String) {
        // Activity-scoped, so the info screen reached through the global action can read the same
        // instance.
        val plantInfoModel by activityViewModels<PlantInformationVM>()

        context?.let { ctx ->
            val repo = InjectorUtils.getIndicatorPlantRepository(ctx)
            val plant = repo.getPlantById(plantId)

            if (plant != null) {
                // Images and sources are attached before the plant is published, so the info
                // screen gets a filled object.
                plant.images = repo.getPlantImages(plantId, 6)
                plant.sources = repo.getPlantSources(plantId)

                plantInfoModel.plantSelected.value = plant
                navigateSafe(this, R.id.action_global_plantInfo)
            }
        }
    }

}
