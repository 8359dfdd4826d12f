// Stand-in for the sc-gauges library's ScPointer: a notch that marks the gauge's high value.
package com.sccomponents.gauges.library

class ScPointer internal constructor(tag: String) : ScNotches(tag) {
    override fun percentages(gauge: ScGauge) = listOf(gauge.highValue)
}
