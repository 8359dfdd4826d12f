/*
 * Shows one report indicator in full. It watches the indicator held by the activity-scoped
 * IndicatorVM, and on each emission it fills the title, description, recommendation and action-bar
 * title. When the indicator has a value, it sets up the gauge and needle through
 * setupGaugeAndIndicator, then colours and outlines the value text from the gauge. Without a
 * value, those views are hidden.
 */
package com.nornemex.soildiag.diagnostic.report

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.IndicatorDetailBinding
import kotlin.jvm.JvmStatic

class IndicatorDetail : Fragment() {
    private lateinit var mBinding: IndicatorDetailBinding
    /**
     * activityViewModels gives the instance scoped to the host activity, so whatever sets
     * reportIndicator there drives this screen.
     */
    private val mIndicatorModel: IndicatorVM by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = IndicatorDetailBinding.inflate(layoutInflater)

        // Observing with viewLifecycleOwner stops updates once this view is destroyed, and each
        // onCreateView registers a fresh observer for the new binding.
        mIndicatorModel.reportIndicator.observe(viewLifecycleOwner) { indicator ->
            mBinding.title.text = indicator.title
            mBinding.description.text = indicator.description
            mBinding.recommendations.text = indicator.recommendation

            (activity as MainActivity?)?.supportActionBar?.title = indicator.title

            val scale: Float = mBinding.root.resources.displayMetrics.density
            if (indicator.value == null) {
                mBinding.valueText.text = getString(R.string.report_indicator_not_enough_data)
                // Replaces the recommendation set a few lines above with the no-data text.
                mBinding.recommendations.text = getString(R.string.ind_no_rec)
                mBinding.gauge.visibility = View.GONE
                mBinding.value.visibility = View.GONE
                mBinding.indicator.visibility = View.GONE
            } else {
                // The views are made visible again because an earlier emission with a null value
                // may have hidden them.
                mBinding.gauge.visibility = View.VISIBLE
                mBinding.value.visibility = View.VISIBLE
                mBinding.indicator.visibility = View.VISIBLE
                context?.also { ctx ->
                    setupGaugeAndIndicator(
                        ctx, mBinding.gauge, mBinding.indicator, indicator, scale
                    )
                }

                mBinding.value.text = String.format("%.2f", indicator.value)
                mBinding.valueText.text = indicator.valueText
                // This must follow the gauge setup, which sets highValue; the text takes the base
                // gradient's colour at that point of a 0 to 100 range.
                mBinding.value.setTextColor(
                    mBinding.gauge.base.getGradientColor(
                        mBinding.gauge.highValue, 100f
                    )
                )
                val shape = mBinding.value.background as GradientDrawable
                // toInt() truncates the density, e.g. 1.5 gives a 1px stroke and 2.75 gives 2px; 0.75
                // still gives 1px.
                shape.setStroke(maxOf(1, scale.toInt()), mBinding.value.currentTextColor)
            }
        }
        return mBinding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): IndicatorDetail {
            return IndicatorDetail()
        }
    }
}
