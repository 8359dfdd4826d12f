package com.nornemex.soildiag.diagnostic.report

import android.graphics.Color

data class ReportIndicator(
    val value: Float? = null,
    val min: Float = 0f,
    val max: Float = 0f,
    val tokens: List<IndicatorWriter> = emptyList(),
    val colors: String = "#d01716|#d01716|#fdd835|#fdd835|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08|#0a8f08",
    val title: String,
    val description: String,
    val thresholds: List<Triple<Float, String, String>> = emptyList(),
) {
    /**
     * Each slot holds a blank until a token sets it, so unset positions draw an empty label.
     */
    var tokenStrings = Array(13) { " " }
    var tokenOffsets = Array(13) { Pair(0f, 0f) }
    var tokenColors = IntArray(13)

    /** Returns the label of the threshold range matching the current [value]. */
    val valueText: String get() {
        var res = ""
        value?.let { value ->
            thresholds.forEachIndexed { index, item ->
                if (index == 0) {
                    // Only the first bound is inclusive, and each later match overwrites res, so
                    // the last listed bound above value wins; with bounds 10, 5, 2 and value 3 it
                    // returns the second label.
                    if (value <= item.first) res = item.second
                } else {
                    if (value < item.first) res = item.second
                }
            }
        }
        return res
    }

    /**
     * Returns thresholds.size minus the index of the last threshold that [value]
     * falls under, or 0 when none matches or no value is set.
     */
    val indicatorLevel: Int get() {
        var res = 0
        value?.let { value ->
            thresholds.forEachIndexed { i, item ->
                if (i == 0) {
                    // Matching works as in valueText, so bounds 10, 5, 2 with value 3 give 3 -
                    // 1 = 2.
                    if (value <= item.first) res = thresholds.size - i
                } else {
                    if (value < item.first) res = thresholds.size - i
                }
            }
        }
        return res
    }

    val recommendation: String get() {
        var res = ""
        value?.let { value ->
            // Bounds are read as in valueText, so both name the same range
            thresholds.forEachIndexed { index, item ->
                if (value < item.first || (index == 0 && value == item.first)) res = item.third
            }
        }
        return res
    }

    init {
        computeTokens()
    }

    private fun computeTokens() {
        tokens.forEach { token ->
            if (token.pos < tokenStrings.size) tokenStrings[token.pos] = token.text
            if (token.pos < tokenOffsets.size) tokenOffsets[token.pos] = tokenOffsets[token.pos].copy(token.x_offset, token.y_offset)
        }
        // This replaces the array with one color per "|" entry, 11 by default, and
        // Color.parseColor throws on an entry it cannot parse.
        tokenColors = colors.split("|").map { Color.parseColor(it) }.toIntArray()
    }
}
