// Stand-in for the sc-gauges library's ScRepetitions: a feature drawn again and again along the
// path. Before each repetition is drawn, the gauge's draw listener gets its RepetitionInfo and
// may change its offset and tangent (rotation, in degrees).
package com.sccomponents.gauges.library

abstract class ScRepetitions internal constructor(tag: String) : ScFeature(tag) {

    class RepetitionInfo internal constructor(
        val source: ScRepetitions,
        val repetition: Int,
        var tangent: Float,
    ) {
        val offset = FloatArray(2)
    }

    // Distance from the path to where the repetitions sit, for the feature's position.
    internal fun distanceFromPath(gauge: ScGauge, gap: Float) = when (position) {
        Positions.INSIDE -> -(gauge.base.painter.strokeWidth / 2 + gap)
        Positions.MIDDLE -> 0f
        Positions.OUTSIDE -> gauge.base.painter.strokeWidth / 2 + gap
    }
}
