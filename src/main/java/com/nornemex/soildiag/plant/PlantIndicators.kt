/*
 * Shows the indicators of whichever plant the activity-scoped PlantInformationVM holds. Each time
 * plantSelected emits, a fresh IndicatorListAdapter is made and attached to the list, then
 * populateIndicatorList fills it for that plant once a context is present.
 */
package com.nornemex.soildiag.plant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.nornemex.soildiag.databinding.PlantIndicatorsBinding
import com.nornemex.soildiag.diagnostic.report.IndicatorVM
import com.nornemex.soildiag.indicatorPlant.IndicatorListAdapter
import com.nornemex.soildiag.indicatorPlant.PlantIndicator
import com.nornemex.soildiag.indicatorPlant.populateIndicatorList

/**
 * A fragment representing a list of Items.
 */
class PlantIndicators : Fragment(), IndicatorListAdapter.OnIndicatorListener {

	private lateinit var mBinding: PlantIndicatorsBinding
	/**
	 * Scoped to the host activity, so a plant chosen in another fragment of that activity reaches
	 * this one.
	 */
	private val mModel: PlantInformationVM by activityViewModels()
	private val mIndicatorModel: IndicatorVM by activityViewModels()

	private lateinit var mIndicatorListAdapter: IndicatorListAdapter


	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		mBinding = PlantIndicatorsBinding.inflate(layoutInflater)

		// Bound to the view lifecycle so updates stop once the view is gone; building a new
		// adapter per emission drops the earlier plant's indicators.
		mModel.plantSelected.observe(viewLifecycleOwner) { plant ->
			mIndicatorListAdapter = object :
				IndicatorListAdapter(this@PlantIndicators) {
			}
			mBinding.indicatorList.adapter = mIndicatorListAdapter
			context?.let { context -> populateIndicatorList(plant, context, mIndicatorListAdapter) }
		}

		return mBinding.root
	}


	override fun onIndicatorSelected(item: PlantIndicator) {
	}


	companion object {
		@JvmStatic
		fun newInstance(
		) = PlantIndicators()
	}
}
