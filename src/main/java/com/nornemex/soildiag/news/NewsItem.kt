/*
 * Data class for one news entry: text, a version, type and device labels, creation and expiration
 * timestamps, an optional action link, and optional fundraising figures.
 */
package com.nornemex.soildiag.news

import com.google.firebase.Timestamp
import com.nornemex.soildiag.util.NEWS_MODEL_VERSION

data class NewsItem(
    var version: Int = NEWS_MODEL_VERSION,
    var type: String? = "news",
    var device: String? = "any",
    var creationDate: Timestamp = Timestamp.now(),
    var expirationDate: Timestamp = Timestamp.now(),

    var title: String = "",
    var description: String = "",

    var actionLink: String? = null,
    var actionTitle: String? = null,

    var amountCollected: Int? = null,
    var targetAmount: Int? = null,
    var campaignEndDate: Timestamp? = null,
)
