/*
 * Holds one Wikipedia page's link, intro, image link and page id.
 */
package com.nornemex.soildiag.plant

data class WikipediaInfo (
    var url: String? = null,

    // Technical properties
    var intro: String? = null,
    var imageUrl: String? = null,
    var pageId: Int? = null
)
