package com.nornemex.soildiag.diagnostic.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class IndicatorVM : ViewModel() {

    /**
     * The indicator picked in the report list, shown by IndicatorDetail.
     */
    var reportIndicator: MutableLiveData<ReportIndicator> = MutableLiveData()

}
