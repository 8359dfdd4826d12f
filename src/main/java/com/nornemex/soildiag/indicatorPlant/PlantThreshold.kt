/*
 * Maps one exact indicator value to its label, text and state.
 */
package com.nornemex.soildiag.indicatorPlant

class PlantThreshold(
    val value: Float,
    val shortTitle: String = "",
    val textValue: String,
    val stateValue: Int
)
