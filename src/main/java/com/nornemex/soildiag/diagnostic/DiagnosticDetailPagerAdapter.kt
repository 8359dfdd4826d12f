/*
 * Supplies the two pager pages, the plant list at position 0 and the report at 1, matching the tab
 * labels and icons that DiagnosticDetail sets for each position.
 */
package com.nornemex.soildiag.diagnostic

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nornemex.soildiag.diagnostic.plantList.DiagnosticPlantList
import com.nornemex.soildiag.diagnostic.report.DiagnosticReport

class DiagnosticDetailPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 -> DiagnosticPlantList()
            1 -> DiagnosticReport()
            else -> Fragment()
        }
    }
}
