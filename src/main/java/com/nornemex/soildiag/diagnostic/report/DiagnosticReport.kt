/*
 * Shows a diagnosis result as a scrollable list of soil indicator rows and passes a tapped row on
 * to a detail screen. onCreateView registers two observers on the activity-scoped DiagnosticVM.
 * The plant count toggles a disclaimer, and each non-null BioIndicators report is turned by
 * onLoadReport into ReportIndicator rows that are pushed into the ReportAdapter. Every row pairs
 * one report value with a range, marker labels, an eleven-entry color pattern, localized title and
 * description texts, and a list of level thresholds. When the adapter reports a selection through
 * onIndicatorSelected, the row is stored in the activity-scoped IndicatorVM before navigating, so
 * a destination in the same activity can read it.
 */
package com.nornemex.soildiag.diagnostic.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.DiagnosticReportBinding
import com.nornemex.soildiag.diagnostic.DiagnosticVM
import com.nornemex.soildiag.plant.BioIndicators
import com.nornemex.soildiag.util.navigateSafe

/**
 * The fragment implements ReportAdapter.OnIndicatorListener itself and passes this to the adapter,
 * so row taps come back to onIndicatorSelected.
 */
class DiagnosticReport : Fragment(), ReportAdapter.OnIndicatorListener {

    /**
     * Scoped to the host activity, so the report and plant count observed here are the ones other
     * fragments of the same activity set on that instance.
     */
    private val mDiagModel: DiagnosticVM by activityViewModels()
    /**
     * Also activity-scoped. It carries the selected row across navigation, because any destination
     * hosted by the same activity gets this same instance.
     */
    private val mIndicatorModel: IndicatorVM by activityViewModels()

    /**
     * Assigned at the start of onCreateView and used by both observers and by onLoadReport.
     * Reading it before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: DiagnosticReportBinding
    /**
     * Assigned only when context is non-null in onCreateView. onLoadReport calls setList on it, so
     * a report must not be handled before that assignment.
     */
    private lateinit var mReportAdapter: ReportAdapter

    /**
     * Inflates the layout, registers both observers against the view lifecycle, then creates the
     * adapter. The observers are registered before the adapter exists. This works because LiveData
     * dispatches only once viewLifecycleOwner reaches STARTED, which happens after this method
     * returns, and by then the adapter is in place.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mBinding = DiagnosticReportBinding.inflate(layoutInflater)
        // The disclaimer is shown for three plants or fewer, and the check runs again on every new
        // count. For example, a count of 3 gives VISIBLE and a count of 4 gives GONE.
        mDiagModel.numPlants.observe(viewLifecycleOwner) {
            mBinding.reportDisclaimer.visibility = if (it > 3) View.GONE else View.VISIBLE
        }
        // A null report is ignored and the current list stays unchanged; only non-null reports
        // rebuild the rows.
        mDiagModel.report.observe(viewLifecycleOwner) {
            if (it != null) {
                onLoadReport(it)
            }
        }

        // The list is given its adapter and layout manager only when a context is available at
        // this point.
        context?.let {
            // Anonymous subclass with an empty body. The fragment is passed as the selection
            // listener.
            mReportAdapter = object : ReportAdapter(it, this) {}
            mBinding.list.apply {
                // Uses the default LinearLayoutManager orientation, so rows stack vertically.
                layoutManager = LinearLayoutManager(this@DiagnosticReport.context)
                adapter = mReportAdapter
            }
        }

        return mBinding.root
    }

    /**
     * Builds the rows in a fixed order from BS to Redox and hands them to the adapter in a single
     * call at the end. Each block has the same shape: read one report value, then define markers,
     * color pattern, title, description and levels, then wrap them in a ReportIndicator with a
     * range of -2 to 2 or 0 to 2. Thirteen rows are always added and the two salinity rows are
     * conditional, so the list holds 13 to 15 entries. Every getString call needs the fragment
     * attached, which holds while the view-lifecycle observer is active.
     */
    private fun onLoadReport(report: BioIndicators) {
        val listIndicator = mutableListOf<ReportIndicator>()
        val bs = report.BS
        // Each IndicatorWriter gets a label, an integer position of 0, 6 or 12, and one or two
        // floats. BS has three markers, one at each of those positions.
        val bsMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_bs_marker_1), 0, -38f, 0f),
            IndicatorWriter(getString(R.string.ind_bs_marker_2), 6, -10f, -12f),
            IndicatorWriter(getString(R.string.ind_bs_marker_3), 12, 15f, 13f)
        )
        val bsTitle = getString(R.string.ind_bs_title)
        val bsDesc = getString(R.string.ind_bs_desc)
        // Eleven color entries joined by "|", here grouped 4 + 3 + 4. Every pattern in this method
        // has exactly eleven entries.
        val bsPattern = "#d01716|#d01716|#fdd835|#fdd835|" +
                "#0a8f08|#0a8f08|#0a8f08|" +
                "#fdd835|#fdd835|#d01716|#d01716"
        // Each Triple holds a threshold, a level text and a recommendation text. The thresholds
        // start at 2 and strictly decrease; BS has five, ending at -1.5.
        val bsLevelList = listOf(
            Triple(2f, getString(R.string.ind_bs_level_1), getString(R.string.ind_bs_rec_level_1)),
            Triple(1.5f, getString(R.string.ind_bs_level_2), getString(R.string.ind_bs_rec_level_2)),
            Triple(0.5f, getString(R.string.ind_bs_level_3), getString(R.string.ind_bs_rec_level_3)),
            Triple(-0.5f, getString(R.string.ind_bs_level_4), getString(R.string.ind_bs_rec_level_4)),
            Triple(-1.5f, getString(R.string.ind_bs_level_5), getString(R.string.ind_bs_rec_level_5))
        )
        // Range -2 to 2. The upper bound matches the top threshold of 2 in the level list.
        listIndicator.add(
            ReportIndicator(
                bs, -2f, 2f, bsMarkerList,
                bsPattern, bsTitle, bsDesc, bsLevelList
            )
        )

        val bns = report.BNS
        // BNS has only the end markers, at positions 0 and 12; there is no middle marker at 6.
        val bnsMarkersList = listOf(
            IndicatorWriter(getString(R.string.ind_bns_marker_1), 0, -38f, 0f),
            IndicatorWriter(getString(R.string.ind_bns_marker_2), 12, 15f, 13f)
        )
        val bnsTitle = getString(R.string.ind_bns_title)
        val bnsDesc = getString(R.string.ind_bns_desc)
        // Grouped 4 + 7. The last seven entries are all the same color, unlike the symmetric BS
        // pattern.
        val bnsPattern = "#d01716|#d01716|#fdd835|#fdd835|" +
                "#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08"
        // Six levels down to -1.75. The fourth and fifth use the shared ind_no_peculiar_rec text
        // instead of a BNS-specific recommendation.
        val bnsLevelList = listOf(
            Triple(2f, getString(R.string.ind_bns_level_1), getString(R.string.ind_bns_rec_level_1)),
            Triple(1.5f, getString(R.string.ind_bns_level_2), getString(R.string.ind_bns_rec_level_2)),
            Triple(0.5f, getString(R.string.ind_bns_level_3), getString(R.string.ind_bns_rec_level_3)),
            Triple(
                -0.5f,
                getString(R.string.ind_bns_level_4),
                getString(R.string.ind_no_peculiar_rec)
            ),
            Triple(
                -1.25f,
                getString(R.string.ind_bns_level_5),
                getString(R.string.ind_no_peculiar_rec)
            ),
            Triple(
                -1.75f,
                getString(R.string.ind_bns_level_6),
                getString(R.string.ind_bns_rec_level_6)
            )
        )
        listIndicator.add(
            ReportIndicator(
                bns, -2f, 2f, bnsMarkersList,
                bnsPattern, bnsTitle, bnsDesc, bnsLevelList
            )
        )

        val mot = report.MOT
        val motMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_mot_marker_1), 0, -60f, 0f),
            IndicatorWriter(getString(R.string.ind_mot_marker_2), 12, 15f, 13f)
        )
        val motTitle = getString(R.string.ind_mot_title)
        val motDesc = getString(R.string.ind_mot_desc)
        // Grouped 3 + 1 + 7, so the leading band is one entry longer than in BNS.
        val motPattern = "#d01716|#d01716|#d01716|#fdd835|" +
                "#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08"
        // MOT, MO_C and MO_N use the same pattern and the same thresholds (2, 0.5, -0.5, -1,
        // -1.5). They differ only in their string resources.
        val motLevelList = listOf(
            Triple(2f, getString(R.string.ind_mot_level_1), getString(R.string.ind_mot_rec_level_1)),
            Triple(0.5f, getString(R.string.ind_mot_level_2), getString(R.string.ind_mot_rec_level_2)),
            Triple(-0.5f, getString(R.string.ind_mot_level_3), getString(R.string.ind_mot_rec_level_3)),
            Triple(-1f, getString(R.string.ind_mot_level_4), getString(R.string.ind_mot_rec_level_4)),
            Triple(-1.5f, getString(R.string.ind_mot_level_5), getString(R.string.ind_mot_rec_level_5))
        )
        listIndicator.add(
            ReportIndicator(
                mot, -2f, 2f, motMarkerList,
                motPattern, motTitle, motDesc, motLevelList
            )
        )

        val mo_C = report.MO_C
        val mo_CMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_moc_marker_1), 0, -60f, 0f),
            IndicatorWriter(getString(R.string.ind_moc_marker_2), 12, 15f, 13f)
        )
        val moCTitle = getString(R.string.ind_moc_title)
        val moCDesc = getString(R.string.ind_moc_desc)
        // Identical to the MOT pattern.
        val moCPattern = "#d01716|#d01716|#d01716|#fdd835|" +
                "#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08"
        val moCLevelList = listOf(
            Triple(2f, getString(R.string.ind_moc_level_1), getString(R.string.ind_moc_rec_level_1)),
            Triple(0.5f, getString(R.string.ind_moc_level_2), getString(R.string.ind_moc_rec_level_2)),
            Triple(-0.5f, getString(R.string.ind_moc_level_3), getString(R.string.ind_moc_rec_level_3)),
            Triple(-1f, getString(R.string.ind_moc_level_4), getString(R.string.ind_moc_rec_level_4)),
            Triple(-1.5f, getString(R.string.ind_moc_level_5), getString(R.string.ind_moc_rec_level_5))
        )
        listIndicator.add(
            ReportIndicator(
                mo_C, -2f, 2f, mo_CMarkerList,
                moCPattern, moCTitle, moCDesc, moCLevelList
            )
        )

        val mo_N = report.MO_N
        val mo_NMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_mon_marker_1), 0, -60f, 0f),
            IndicatorWriter(getString(R.string.ind_mon_marker_2), 12, 15f, 13f)
        )
        val moNTitle = getString(R.string.ind_mon_title)
        val moNDesc = getString(R.string.ind_mon_desc)
        // Identical to the MOT and MO_C patterns.
        val moNPattern = "#d01716|#d01716|#d01716|#fdd835|" +
                "#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08"
        val moNLevelList = listOf(
            Triple(2f, getString(R.string.ind_mon_level_1), getString(R.string.ind_mon_rec_level_1)),
            Triple(0.5f, getString(R.string.ind_mon_level_2), getString(R.string.ind_mon_rec_level_2)),
            Triple(-0.5f, getString(R.string.ind_mon_level_3), getString(R.string.ind_mon_rec_level_3)),
            Triple(-1f, getString(R.string.ind_mon_level_4), getString(R.string.ind_mon_rec_level_4)),
            Triple(-1.5f, getString(R.string.ind_mon_level_5), getString(R.string.ind_mon_rec_level_5))
        )
        listIndicator.add(
            ReportIndicator(
                mo_N, -2f, 2f, mo_NMarkerList,
                moNPattern, moNTitle, moNDesc, moNLevelList
            )
        )

        val foss = report.Foss
        val fossMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_foss_marker_1), 0, -60f, 0f),
            IndicatorWriter(getString(R.string.ind_foss_marker_2), 12, 15f, 13f)
        )
        val fossTitle = getString(R.string.ind_foss_title)
        val fossDesc = getString(R.string.ind_foss_desc)
        // Grouped 4 + 6 + 1. The single trailing entry differs from the six before it.
        val fossPattern = "#d01716|#d01716|#fdd835|#fdd835|" +
                "#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#fdd835"
        // Six thresholds from 2 down to 0.25, all positive, matching this row's range starting at
        // 0. Only the top two have Foss-specific recommendations; the other four share
        // ind_no_peculiar_rec.
        val fossLevelList = listOf(
            Triple(2f, getString(R.string.ind_foss_level_1), getString(R.string.ind_foss_rec_level_1)),
            Triple(1.75f, getString(R.string.ind_foss_level_2), getString(R.string.ind_foss_rec_level_2)),
            Triple(
                1.25f,
                getString(R.string.ind_foss_level_3),
                getString(R.string.ind_no_peculiar_rec)
            ),
            Triple(
                0.75f,
                getString(R.string.ind_foss_level_4),
                getString(R.string.ind_no_peculiar_rec)
            ),
            Triple(
                0.5f,
                getString(R.string.ind_foss_level_5),
                getString(R.string.ind_no_peculiar_rec)
            ),
            Triple(
                0.25f,
                getString(R.string.ind_foss_level_6),
                getString(R.string.ind_no_peculiar_rec)
            )
        )
        // The lower bound is 0 here instead of -2. Foss is the first row in this method built with
        // that range.
        listIndicator.add(
            ReportIndicator(
                foss, 0f, 2f, fossMarkerList,
                fossPattern, fossTitle, fossDesc, fossLevelList
            )
        )

        val ab = report.AB
        val abMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_ab_marker_1), 0, -48f),
            IndicatorWriter(getString(R.string.ind_ab_marker_2), 12, 16f, 15f)
        )
        val abTitle = getString(R.string.ind_ab_title)
        val abDesc = getString(R.string.ind_ab_desc)
        val abPattern = "#d01716|#d01716|#d01716|#fdd835|" +
                "#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08"
        // Only three levels. There is no threshold between 2 and -0.5, unlike the five-level rows
        // above.
        val abLevelList = listOf(
            Triple(2f, getString(R.string.ind_ab_level_1), getString(R.string.ind_ab_rec_level_1)),
            Triple(-0.5f, getString(R.string.ind_ab_level_2), getString(R.string.ind_ab_rec_level_2)),
            Triple(-1f, getString(R.string.ind_ab_level_3), getString(R.string.ind_ab_rec_level_3))
        )
        listIndicator.add(
            ReportIndicator(
                ab, -2f, 2f, abMarkerList,
                abPattern, abTitle, abDesc, abLevelList
            )
        )

        val poll = report.Poll
        val pollMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_poll_marker_1), 0, -48f),
            IndicatorWriter(getString(R.string.ind_poll_marker_2), 6, -25f, -12f),
            IndicatorWriter(getString(R.string.ind_poll_marker_3), 12, 15f, 12f)
        )
        val pollTitle = getString(R.string.ind_poll_title)
        val pollDesc = getString(R.string.ind_poll_desc)
        // From here on, patterns start with four #0a8f08 entries and end with #d01716. This is the
        // reverse of the earlier rows, grouped here as 4 + 4 + 3.
        val pollPattern = "#0a8f08|#0a8f08|#0a8f08|#0a8f08|" +
                "#fdd835|#fdd835|#fdd835|#fdd835|" +
                "#d01716|#d01716|#d01716"
        // Thresholds 2, 1.625, 1.25 and 0.75. Nit and AL use the same four values, and Less uses
        // the first three.
        val pollLevelList = listOf(
            Triple(2f, getString(R.string.ind_poll_level_1), getString(R.string.ind_poll_rec_level_1)),
            Triple(1.625f, getString(R.string.ind_poll_level_2), getString(R.string.ind_poll_rec_level_2)),
            Triple(
                1.25f,
                getString(R.string.ind_poll_level_3),
                getString(R.string.ind_no_peculiar_rec)
            ),
            Triple(
                0.75f,
                getString(R.string.ind_poll_level_4),
                getString(R.string.ind_no_peculiar_rec)
            )
        )
        // Range 0 to 2, like Foss.
        listIndicator.add(
            ReportIndicator(
                poll, 0f, 2f, pollMarkerList,
                pollPattern, pollTitle, pollDesc, pollLevelList
            )
        )

        val nit = report.Nit
        val nitMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_nit_marker_1), 0, -43f),
            IndicatorWriter(getString(R.string.ind_nit_marker_2), 12, 15f, 12f)
        )
        val nitTitle = getString(R.string.ind_nit_title)
        val nitDesc = getString(R.string.ind_nit_desc)
        // Grouped 4 + 3 + 4, differing from the Poll pattern's 4 + 4 + 3.
        val nitPattern = "#0a8f08|#0a8f08|#0a8f08|#0a8f08|" +
                "#fdd835|#fdd835|#fdd835|" +
                "#d01716|#d01716|#d01716|#d01716"
        // Unlike Poll, the third level at 1.25 has its own recommendation; only the 0.75 level
        // falls back to ind_no_peculiar_rec.
        val nitLevelList = listOf(
            Triple(2f, getString(R.string.ind_nit_level_1), getString(R.string.ind_nit_rec_level_1)),
            Triple(1.625f, getString(R.string.ind_nit_level_2), getString(R.string.ind_nit_rec_level_2)),
            Triple(1.25f, getString(R.string.ind_nit_level_3), getString(R.string.ind_nit_rec_level_3)),
            Triple(
                0.75f,
                getString(R.string.ind_nit_level_4),
                getString(R.string.ind_no_peculiar_rec)
            )
        )
        listIndicator.add(
            ReportIndicator(
                nit, 0f, 2f, nitMarkerList,
                nitPattern, nitTitle, nitDesc, nitLevelList
            )
        )

        val al = report.AL
        val alMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_al_marker_1), 0, -48f),
            IndicatorWriter(getString(R.string.ind_al_marker_2), 6, -25f, -12f),
            IndicatorWriter(getString(R.string.ind_al_marker_3), 12, 15f, 10f)
        )
        val alTitle = getString(R.string.ind_al_title)
        val alDesc = getString(R.string.ind_al_desc)
        val alPattern = "#0a8f08|#0a8f08|#0a8f08|#0a8f08|" +
                "#fdd835|#fdd835|#fdd835|" +
                "#d01716|#d01716|#d01716|#d01716"
        // Same thresholds and recommendation layout as the Nit level list.
        val alLevelList = listOf(
            Triple(2f, getString(R.string.ind_al_level_1), getString(R.string.ind_al_rec_level_1)),
            Triple(1.625f, getString(R.string.ind_al_level_2), getString(R.string.ind_al_rec_level_2)),
            Triple(1.25f, getString(R.string.ind_al_level_3), getString(R.string.ind_al_rec_level_3)),
            Triple(
                0.75f,
                getString(R.string.ind_al_level_4),
                getString(R.string.ind_no_peculiar_rec)
            )
        )
        listIndicator.add(
            ReportIndicator(
                al, 0f, 2f, alMarkerList,
                alPattern, alTitle, alDesc, alLevelList
            )
        )

        val less = report.Less
        val lessMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_less_marker_1), 0, -43f),
            IndicatorWriter(getString(R.string.ind_less_marker_2), 6, -37f, -12f),
            IndicatorWriter(getString(R.string.ind_less_marker_3), 12, 15f, 10f)
        )
        val lessTitle = getString(R.string.ind_less_title)
        val lessDesc = getString(R.string.ind_less_desc)
        // Grouped 4 + 4 + 3, the same as the Poll pattern.
        val lessPattern = "#0a8f08|#0a8f08|#0a8f08|#0a8f08|" +
                "#fdd835|#fdd835|#fdd835|#fdd835|" +
                "#d01716|#d01716|#d01716"
        // Three levels. The lowest is at 1.25 and has no specific recommendation.
        val lessLevelList = listOf(
            Triple(2f, getString(R.string.ind_less_level_1), getString(R.string.ind_less_rec_level_1)),
            Triple(1.625f, getString(R.string.ind_less_level_2), getString(R.string.ind_less_rec_level_2)),
            Triple(
                1.25f,
                getString(R.string.ind_less_level_3),
                getString(R.string.ind_no_peculiar_rec)
            )
        )
        listIndicator.add(
            ReportIndicator(
                less,
                0f,
                2f,
                lessMarkerList,
                lessPattern,
                lessTitle,
                lessDesc,
                lessLevelList
            )
        )

        val ero = report.Ero
        val eroMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_ero_marker_1), 0, -48f),
            IndicatorWriter(getString(R.string.ind_ero_marker_2), 12, 15f, 12f)
        )
        val eroTitle = getString(R.string.ind_ero_title)
        val eroDesc = getString(R.string.ind_ero_desc)
        val eroPattern = "#0a8f08|#0a8f08|#0a8f08|#0a8f08|" +
                "#fdd835|#fdd835|#fdd835|" +
                "#d01716|#d01716|#d01716|#d01716"
        // Only two levels, at 2 and 1.25. Only the top level has an Ero-specific recommendation.
        val eroLevelList = listOf(
            Triple(2f, getString(R.string.ind_ero_level_1), getString(R.string.ind_ero_rec_level_1)),
            Triple(
                1.25f,
                getString(R.string.ind_ero_level_2),
                getString(R.string.ind_no_peculiar_rec)
            )
        )
        listIndicator.add(
            ReportIndicator(
                ero, 0f, 2f, eroMarkerList,
                eroPattern, eroTitle, eroDesc, eroLevelList
            )
        )

        val sali_Na = report.Sali_Na
        val saliNaMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_saliNa_marker_1), 0, -48f),
            IndicatorWriter(getString(R.string.ind_saliNa_marker_2), 12, 15f, 12f),
        )
        val saliNaTitle = getString(R.string.ind_saliNa_title)
        val saliNaDesc = getString(R.string.ind_saliNa_desc)
        // Same 4 + 3 + 4 grouping as the Nit, AL and Ero patterns.
        val saliNaPattern = "#0a8f08|#0a8f08|#0a8f08|#0a8f08|" +
                "#fdd835|#fdd835|#fdd835|" +
                "#d01716|#d01716|#d01716|#d01716"
        // Two levels, at 2 and 1.
        val saliNaLevelList = listOf(
            Triple(
                2f, getString(R.string.ind_saliNa_level_1),
                getString(R.string.ind_saliNa_rec_level_1)
            ),
            Triple(
                1f,
                getString(R.string.ind_saliNa_level_2),
                getString(R.string.ind_no_peculiar_rec)
            )
        )

        // Salinity indicators are only listed when they show a level
        val saliNaIndicator = ReportIndicator(
            sali_Na, 0f, 2f, saliNaMarkerList,
            saliNaPattern, saliNaTitle, saliNaDesc, saliNaLevelList
        )
        // The row is built first so its indicatorLevel can be read. A level of 0 or below drops
        // the row, and the rows after it move up one position.
        if (saliNaIndicator.indicatorLevel > 0) {
            listIndicator.add(
                saliNaIndicator
            )
        }

        val sali_K = report.Sali_K
        val saliKMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_saliK_marker_1), 0, -48f),
            IndicatorWriter(getString(R.string.ind_saliK_marker_2), 12, 15f, 12f),
        )
        val saliKTitle = getString(R.string.ind_saliK_title)
        val saliKDesc = getString(R.string.ind_saliK_desc)
        val saliKPattern = "#0a8f08|#0a8f08|#0a8f08|#0a8f08|" +
                "#fdd835|#fdd835|#fdd835|" +
                "#d01716|#d01716|#d01716|#d01716"
        // Same shape as the sodium list, but the lower threshold is 0.75 instead of 1.
        val saliKLevelList = listOf(
            Triple(
                2f, getString(R.string.ind_saliK_level_1),
                getString(R.string.ind_saliK_rec_level_1)
            ),
            Triple(
                0.75f,
                getString(R.string.ind_saliK_level_2),
                getString(R.string.ind_no_peculiar_rec)
            )
        )

        // Built before it is added, so its indicatorLevel can be read in the same way as the
        // sodium row.
        val saliKIndicator = ReportIndicator(
            sali_K, 0f, 2f, saliKMarkerList,
            saliKPattern, saliKTitle, saliKDesc, saliKLevelList
        )
        // Same gate as the sodium row. Both salinity rows can be missing, which leaves Redox
        // directly after Ero.
        if (saliKIndicator.indicatorLevel > 0) {
            listIndicator.add(
                saliKIndicator
            )
        }

        val redox = report.Redox
        val redoxMarkerList = listOf(
            IndicatorWriter(getString(R.string.ind_redox_marker_1), 0, -60f),
            IndicatorWriter(getString(R.string.ind_redox_marker_2), 6, -10f, -12f),
            IndicatorWriter(getString(R.string.ind_redox_marker_3), 12, 15f, 12f)
        )
        val redoxTitle = getString(R.string.ind_redox_title)
        val redoxDesc = getString(R.string.ind_redox_desc)
        // Grouped 2 + 2 + 4 + 1 + 2. Unlike BS, the middle band has four entries and only one
        // entry comes before the last two.
        val redoxPattern = "#d01716|#d01716|#fdd835|#fdd835|" +
                "#0a8f08|#0a8f08|#0a8f08|#0a8f08|" +
                "#fdd835|#d01716|#d01716"
        // Five levels with the same thresholds as BS: 2, 1.5, 0.5, -0.5 and -1.5.
        val redoxLevelList = listOf(
            Triple(2f, getString(R.string.ind_redox_level_1), getString(R.string.ind_redox_rec_level_1)),
            Triple(
                1.5f,
                getString(R.string.ind_redox_level_2),
                getString(R.string.ind_redox_rec_level_2)
            ),
            Triple(
                0.5f,
                getString(R.string.ind_redox_level_3),
                getString(R.string.ind_redox_rec_level_3)
            ),
            Triple(
                -0.5f,
                getString(R.string.ind_redox_level_4),
                getString(R.string.ind_redox_rec_level_4)
            ),
            Triple(
                -1.5f,
                getString(R.string.ind_redox_level_5),
                getString(R.string.ind_redox_rec_level_5)
            )
        )
        // Redox is always the last row, added after the conditional salinity rows, with a range of
        // -2 to 2.
        listIndicator.add(
            ReportIndicator(
                redox,
                -2f,
                2f,
                redoxMarkerList,
                redoxPattern,
                redoxTitle,
                redoxDesc,
                redoxLevelList
            )
        )

        // A fresh list is built on every call, so a later report never reuses rows from an earlier
        // one.
        mReportAdapter.setList(listIndicator)
    }

    /**
     * The value is set before navigating so that any destination in the same activity finds the
     * item already in the shared IndicatorVM. Assigning value directly must be done on the main
     * thread.
     */
    override fun onIndicatorSelected(item: ReportIndicator) {
        mIndicatorModel.reportIndicator.value = item
        // Navigation uses the action from the diagnostic destination to the indicator detail.
        navigateSafe(this, R.id.action_diagnostic_to_indicatorDetail)
    }

    companion object {
        @JvmStatic
        fun newInstance() = DiagnosticReport()
    }
}
