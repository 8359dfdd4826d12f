/*
 * Pairs French and English WikipediaInfo for a page; either may be null.
 */
package com.nornemex.soildiag.plant

data class WikipediaPageInfo (
    var fr: WikipediaInfo?          = null,
    var en: WikipediaInfo?          = null
)
