/*
 * Holds one indicator value and resolves label, text and state from the first threshold exactly
 * equal to it, else falls back.
 */
package com.nornemex.soildiag.indicatorPlant

class PlantIndicator (
    val title: String,
    private val shortTitle: String,
    val value: Float = 0f,
    val description: String,
    private val thresholds: List<PlantThreshold> = listOf()
) {
    /**
     * A matching threshold with an empty shortTitle is skipped, so the indicator's own shortTitle
     * is used unless a later match has one.
     */
    fun getShortTitle(): String {
        thresholds.forEach {
            if (this.value == it.value) {
                if (it.shortTitle.isNotEmpty()) {
                    return it.shortTitle
                }
            }
        }
        return shortTitle
    }

    fun getValueText(): String {
        thresholds.forEach {
            if (this.value == it.value) {
                return it.textValue
            }
        }
        return ""
    }

    fun getValueState(): Int {
        thresholds.forEach {
            if (this.value == it.value) {
                return it.stateValue
            }
        }
        return 0
    }
}
