/*
 * Holds a text with a position and x and y offsets, all defaulted.
 */
package com.nornemex.soildiag.diagnostic.report

data class IndicatorWriter(
    val text: String = " ",
    val pos: Int = 0,
    val x_offset: Float = 0F,
    val y_offset: Float = 0F
)
