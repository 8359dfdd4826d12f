/*
 * Holds three URL strings for an image. The o field is the one loaded elsewhere.
 */
package com.nornemex.soildiag.plantIdentification

data class PlantNetImageUrl(val o: String, val m: String, val s: String)
