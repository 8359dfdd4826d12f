package com.nornemex.soildiag.plant

/**
 * Wikipedia data for one page in one language; every field may be null.
 */
data class WikipediaInfo (
    val url: String? = null,

    // Technical properties
    val intro: String? = null,
    val imageUrl: String? = null,
    val pageId: Int? = null
)
