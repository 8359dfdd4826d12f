/*
 * Turns a plant's bioindicator scores into list rows and shows them in a RecyclerView.
 * populateIndicatorList reads each known indicator field of the plant and skips missing or zero
 * scores. It wraps each remaining score with its localized titles, a description and a table of
 * threshold levels listed highest first, then hands the whole list to
 * IndicatorListAdapter.setList. The adapter keeps that collection as its only state, reports its
 * size, and binds each element into an IndicatorItemBinding row whose taps go back through
 * OnIndicatorListener. Row text and image state come ready-made from PlantIndicator, so the
 * adapter only passes on what that class returns.
 */
package com.nornemex.soildiag.indicatorPlant

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.IndicatorItemBinding
import com.nornemex.soildiag.plant.Plant

/**
 * Open so it can be subclassed. The listener is fixed at construction and passed to every row on
 * each bind, so one callback serves the whole list.
 */
open class IndicatorListAdapter(private val listener: OnIndicatorListener) : RecyclerView.Adapter<IndicatorListAdapter.ViewHolder>() {

    /**
     * Null until the first setList call, and while null the list shows no rows. The caller's
     * collection is stored as it is, so row order follows its iteration order.
     */
    private var mList: Collection<PlantIndicator>? = null

    /**
     * Lets the owner react to a tapped row. It receives the PlantIndicator bound to that row, not
     * a position, so the receiver needs no access to the list.
     */
    interface OnIndicatorListener {
        fun onIndicatorSelected(item: PlantIndicator)
    }

    /**
     * Holds one inflated row. The binding is kept so that bind can reach the child views directly
     * each time the holder is reused.
     */
    class ViewHolder(private val binding: IndicatorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Fills the row from the indicator and replaces its click handler, so a recycled row
         * reports the item it now shows rather than the one it showed before.
         */
        fun bind(item: PlantIndicator, listener: OnIndicatorListener) {

            // Titles and value text are taken as PlantIndicator returns them; no formatting or
            // fallback is done here.
            binding.indicatorName.text = item.getShortTitle()
            binding.indicatorValue.text = item.getValueText()
            // Pushes the single state returned by getValueState into the image's drawable state.
            // With merge set to true, the view's own states are kept alongside it, so a state-list
            // drawable can choose its image from that extra state.
            binding.indicatorValue2.setImageState(intArrayOf(item.getValueState()), true)

            // The lambda captures this bind's item. That is why the handler must be set again on
            // every bind and not only when the holder is created.
            binding.root.setOnClickListener { listener.onIndicatorSelected(item) }
        }
    }

    /**
     * Set new data list
     */
    fun setList(list: Collection<PlantIndicator>) {
        // Replaces the whole list in one step. The collection is assigned, not copied, so changes
        // the caller makes to it later are not shown until the adapter is notified again.
        mList = list
        // Rebinds every row without item animations, because the old and new lists are never
        // compared.
        notifyDataSetChanged()
    }

    /*-------------------------------------------------------------------------------------------*\
    ** Recycler-view
    \*-------------------------------------------------------------------------------------------*/

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so that the row's layout parameters are resolved against it.
        val binding = IndicatorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Before any setList call the adapter reports zero rows, so RecyclerView never asks to
        // bind a position while the list is null.
        return if (mList == null) 0 else mList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This guard only matters if binding is requested while the list is null. With a count of
        // zero that does not happen, so the branch normally always runs.
        if (mList != null) {
            // elementAt reads by index when the collection is a List and otherwise walks it from
            // the start. For other collection types, each bind therefore costs time in proportion
            // to the position.
            val item = mList!!.elementAt(position)
            holder.bind(item, listener)
        }
    }
}

/**
 * Fill the IndicatorListAdapter from a plant
 *
 * @param plant The plant to extract bioindicators from
 * @param context The Context for getting the string resources
 * @param adapter The adapter that receives the indicator list
 */
fun populateIndicatorList(plant:Plant, context: Context, adapter: IndicatorListAdapter) {

    // A fresh list is built on every call. The adapter keeps this exact reference after setList at
    // the end.
    val data:MutableList<PlantIndicator> = emptyList<PlantIndicator>().toMutableList()

    // When the plant has no indicators object, the list stays empty. The adapter is still updated
    // at the end, which clears any rows left from an earlier plant.
    plant.indicators?.let { indicators ->

        // Basic Saturation - BS
        indicators.BS?.let {
            // Every block below follows this pattern. A null field adds nothing, the score is read
            // as a Float, and a score of exactly 0 is skipped. Only nonzero indicators become
            // rows, in the order the blocks appear here.
            val value = it.toFloat()
            // Comparison is against exactly 0f, so any nonzero score, however small, such as 0.5,
            // still produces a row.
            if (value != 0f) {
                // BS passes its full title as the second argument, where BNS and the
                // organic-matter blocks pass a short-title resource. Its thresholds carry labels
                // that split the four levels into a basic side (2 and 1) and an acidic side (-1
                // and -2).
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_bs_title),
                        context.getString(R.string.ind_bs_title),
                        value,
                        context.getString(R.string.ind_bs_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                context.getString(R.string.plant_ind_bs_short_title_basic),
                                context.getString(R.string.ind_plant_bs_level_1),
                                R.attr.state_indicator_plus_plus
                            ),
                            PlantThreshold(
                                1f,
                                context.getString(R.string.plant_ind_bs_short_title_basic),
                                context.getString(R.string.ind_plant_bs_level_2),
                                R.attr.state_indicator_plus
                            ),
                            PlantThreshold(
                                -1f,
                                context.getString(R.string.ind_plant_short_title_acidic),
                                context.getString(R.string.ind_plant_bs_level_3),
                                R.attr.state_indicator_minus
                            ),
                            PlantThreshold(
                                -2f,
                                context.getString(R.string.ind_plant_short_title_acidic),
                                context.getString(R.string.ind_plant_bs_level_4),
                                R.attr.state_indicator_minus_minus
                            )
                        )
                    )
                )
            }
        }

        // BNS
        indicators.BNS?.let {
            // Four-level table with levels 2, 1, -1 and -2 and no entry at 0. The 2 and 1 levels
            // carry the plus_plus and plus states, and -1 and -2 carry minus and minus_minus.
            val value = it.toFloat()
            if (value != 0f) {
                // Unlike BS, the threshold labels here are empty strings, and a separate
                // short-title resource is passed as the second argument.
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_bns_title),
                        context.getString(R.string.ind_bns_short_title),
                        value,
                        context.getString(R.string.ind_bns_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_bns_level_1),
                                R.attr.state_indicator_plus_plus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_bns_level_2),
                                R.attr.state_indicator_plus
                            ),
                            PlantThreshold(
                                -1f,
                                "",
                                context.getString(R.string.ind_plant_bns_level_3),
                                R.attr.state_indicator_minus
                            ),
                            PlantThreshold(
                                -2f,
                                "",
                                context.getString(R.string.ind_plant_bns_level_4),
                                R.attr.state_indicator_minus_minus
                            )
                        )
                    )
                )
            }
        }

        // Matière Organique totale - MOT
        indicators.MOT?.let {
            // Same four-level layout as BNS. The entry at level 2 carries plus_plus and the one at
            // -1 carries minus.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_mot_title),
                        context.getString(R.string.ind_mot_short_title),
                        value,
                        context.getString(R.string.ind_mot_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_mot_level_1),
                                R.attr.state_indicator_plus_plus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_mot_level_2),
                                R.attr.state_indicator_plus
                            ),
                            PlantThreshold(
                                -1f,
                                "",
                                context.getString(R.string.ind_plant_mot_level_3),
                                R.attr.state_indicator_minus
                            ),
                            PlantThreshold(
                                -2f,
                                "",
                                context.getString(R.string.ind_plant_mot_level_4),
                                R.attr.state_indicator_minus_minus
                            )
                        )
                    )
                )
            }
        }

        // Matière Organique Azotée - MO_N
        indicators.MO_N?.let {
            // MOT, MO_N, MO_C, Foss and AB share this table layout, and only their string
            // resources differ. A change to the scale therefore has to be repeated in each block.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_mon_title),
                        context.getString(R.string.ind_mon_short_title),
                        value,
                        context.getString(R.string.ind_mon_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_mon_level_1),
                                R.attr.state_indicator_plus_plus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_mon_level_2),
                                R.attr.state_indicator_plus
                            ),
                            PlantThreshold(
                                -1f,
                                "",
                                context.getString(R.string.ind_plant_mon_level_3),
                                R.attr.state_indicator_minus
                            ),
                            PlantThreshold(
                                -2f,
                                "",
                                context.getString(R.string.ind_plant_mon_level_4),
                                R.attr.state_indicator_minus_minus
                            )
                        )
                    )
                )
            }
        }

        // Matière Organique Carbonée - MO_C
        indicators.MO_C?.let {
            // Level texts come from the ind_plant_moc_level_1 to _4 resources, numbered from the
            // highest level down: _1 belongs to 2 and _4 to -2.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_moc_title),
                        context.getString(R.string.ind_moc_short_title),
                        value,
                        context.getString(R.string.ind_moc_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_moc_level_1),
                                R.attr.state_indicator_plus_plus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_moc_level_2),
                                R.attr.state_indicator_plus
                            ),
                            PlantThreshold(
                                -1f,
                                "",
                                context.getString(R.string.ind_plant_moc_level_3),
                                R.attr.state_indicator_minus
                            ),
                            PlantThreshold(
                                -2f,
                                "",
                                context.getString(R.string.ind_plant_moc_level_4),
                                R.attr.state_indicator_minus_minus
                            )
                        )
                    )
                )
            }
        }

        // Foss
        indicators.Foss?.let {
            // Same numbering as the other four-level blocks: the level_1 text pairs with 2 and
            // plus_plus, and the level_4 text pairs with -2 and minus_minus.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_foss_title),
                        context.getString(R.string.ind_foss_short_title),
                        value,
                        context.getString(R.string.ind_foss_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_foss_level_1),
                                R.attr.state_indicator_plus_plus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_foss_level_2),
                                R.attr.state_indicator_plus
                            ),
                            PlantThreshold(
                                -1f,
                                "",
                                context.getString(R.string.ind_plant_foss_level_3),
                                R.attr.state_indicator_minus
                            ),
                            PlantThreshold(
                                -2f,
                                "",
                                context.getString(R.string.ind_plant_foss_level_4),
                                R.attr.state_indicator_minus_minus
                            )
                        )
                    )
                )
            }
        }

        // Activité biologique - AB
        indicators.AB?.let {
            // Like BS, AB passes its full title twice. Like BNS, it uses empty threshold labels.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_ab_title),
                        context.getString(R.string.ind_ab_title),
                        value,
                        context.getString(R.string.ind_ab_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_ab_level_1),
                                R.attr.state_indicator_plus_plus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_ab_level_2),
                                R.attr.state_indicator_plus
                            ),
                            PlantThreshold(
                                -1f,
                                "",
                                context.getString(R.string.ind_plant_ab_level_3),
                                R.attr.state_indicator_minus
                            ),
                            PlantThreshold(
                                -2f,
                                "",
                                context.getString(R.string.ind_plant_ab_level_4),
                                R.attr.state_indicator_minus_minus
                            )
                        )
                    )
                )
            }
        }

        // Pollution - POLL
        indicators.Poll?.let {
            // Poll, Nit, AL, Less, Ero, Sali_Na and Sali_K each define only two levels, 2 and 1,
            // and both map to negative states. Level 2 carries minus_minus and 1 carries minus, so
            // the state grows more negative as the level rises. Each of these blocks also passes
            // its full title twice, and none defines a level below 1.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_poll_title),
                        context.getString(R.string.ind_poll_title),
                        value,
                        context.getString(R.string.ind_poll_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_poll_level_1),
                                R.attr.state_indicator_minus_minus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_poll_level_2),
                                R.attr.state_indicator_minus
                            )
                        )
                    )
                )
            }
        }

        // Nitrification
        indicators.Nit?.let {
            // Same two-level table as Poll, with its own level texts.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_nit_title),
                        context.getString(R.string.ind_nit_title),
                        value,
                        context.getString(R.string.ind_nit_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_nit_level_1),
                                R.attr.state_indicator_minus_minus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_nit_level_2),
                                R.attr.state_indicator_minus
                            )
                        )
                    )
                )
            }
        }

        // Aluminium - AL
        indicators.AL?.let {
            // Two-level table again. No positive state is defined for this indicator.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_al_title),
                        context.getString(R.string.ind_al_title),
                        value,
                        context.getString(R.string.ind_al_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_al_level_1),
                                R.attr.state_indicator_minus_minus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_al_level_2),
                                R.attr.state_indicator_minus
                            )
                        )
                    )
                )
            }
        }

        // Lessivage - less
        indicators.Less?.let {
            // Two-level table. A score of 0 is skipped by the check above, not matched against any
            // level.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_less_title),
                        context.getString(R.string.ind_less_title),
                        value,
                        context.getString(R.string.ind_less_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_less_level_1),
                                R.attr.state_indicator_minus_minus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_less_level_2),
                                R.attr.state_indicator_minus
                            )
                        )
                    )
                )
            }
        }

        // Déstructuration - ero
        indicators.Ero?.let {
            // Two-level table, with empty threshold labels as in every block except BS and Redox.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_ero_title),
                        context.getString(R.string.ind_ero_title),
                        value,
                        context.getString(R.string.ind_ero_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_ero_level_1),
                                R.attr.state_indicator_minus_minus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_ero_level_2),
                                R.attr.state_indicator_minus
                            )
                        )
                    )
                )
            }
        }

        // Salinisation - sali_Na
        indicators.Sali_Na?.let {
            // The two salinisation fields, Sali_Na and Sali_K, become separate rows, each with its
            // own two-level table.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_saliNa_title),
                        context.getString(R.string.ind_saliNa_title),
                        value,
                        context.getString(R.string.ind_saliNa_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_saliNa_level_1),
                                R.attr.state_indicator_minus_minus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_saliNa_level_2),
                                R.attr.state_indicator_minus
                            )
                        )
                    )
                )
            }
        }

        // Salinisation - sali_K
        indicators.Sali_K?.let {
            // Same table shape as Sali_Na. Only the resources differ.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_saliK_title),
                        context.getString(R.string.ind_saliK_title),
                        value,
                        context.getString(R.string.ind_saliK_desc),
                        listOf(
                            PlantThreshold(
                                2f,
                                "",
                                context.getString(R.string.ind_plant_saliK_level_1),
                                R.attr.state_indicator_minus_minus
                            ),
                            PlantThreshold(
                                1f,
                                "",
                                context.getString(R.string.ind_plant_saliK_level_2),
                                R.attr.state_indicator_minus
                            )
                        )
                    )
                )
            }
        }

        // Le potentiel d'Oxydoréduction - Redox
        indicators.Redox?.let {
            // Redox is the only block with five levels, 5 down to 1, and the only one whose plus
            // state sits in the middle. Level 3 carries plus with the healthy label. Levels 4 and
            // 5 carry minus and minus_minus with the reduced label. Levels 2 and 1 carry minus and
            // minus_minus with the oxidation label.
            val value = it.toFloat()
            if (value != 0f) {
                data.add(
                    PlantIndicator(
                        context.getString(R.string.ind_redox_title),
                        context.getString(R.string.ind_redox_title),
                        value,
                        context.getString(R.string.ind_redox_desc),
                        listOf(
                            PlantThreshold(
                                5f,
                                context.getString(R.string.ind_plant_redox_short_title_reduced),
                                context.getString(R.string.ind_plant_redox_level_1),
                                R.attr.state_indicator_minus_minus
                            ),
                            PlantThreshold(
                                4f,
                                context.getString(R.string.ind_plant_redox_short_title_reduced),
                                context.getString(R.string.ind_plant_redox_level_2),
                                R.attr.state_indicator_minus
                            ),
                            PlantThreshold(
                                3f,
                                context.getString(R.string.ind_plant_redox_short_title_healthy),
                                context.getString(R.string.ind_plant_redox_level_3),
                                R.attr.state_indicator_plus
                            ),
                            PlantThreshold(
                                2f,
                                context.getString(R.string.ind_plant_redox_short_title_oxidation),
                                context.getString(R.string.ind_plant_redox_level_4),
                                R.attr.state_indicator_minus
                            ),
                            PlantThreshold(
                                1f,
                                context.getString(R.string.ind_plant_redox_short_title_oxidation),
                                context.getString(R.string.ind_plant_redox_level_5),
                                R.attr.state_indicator_minus_minus
                            )
                        )
                    )
                )
            }
        }
    }
    // Called once after all blocks, so the adapter gets the complete list in a single setList call
    // and refreshes once.
    adapter.setList(data)
}
