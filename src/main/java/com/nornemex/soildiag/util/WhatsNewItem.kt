/*
 * Holds one release-note entry, and version selects which release shows it.
 */
package com.nornemex.soildiag.util

data class WhatsNewItem(
    val iconResourceId: Int,
    val title: String,
    val description: String,
    val version: String,
)
