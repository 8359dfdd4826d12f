package com.nornemex.soildiag.farm

/**
 * A farm stored in the "farms" collection. Every property has a default so Firestore's toObject
 * can build an instance from a document that lacks some fields.
 */
data class Farm(
    var userId: String? = null,
    var name: String? = null
)
