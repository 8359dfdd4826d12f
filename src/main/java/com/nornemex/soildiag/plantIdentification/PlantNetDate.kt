/*
 * Pairs a numeric timestamp with its string form for an image date.
 */
package com.nornemex.soildiag.plantIdentification

data class PlantNetDate(val timestamp: Long, val string: String)
