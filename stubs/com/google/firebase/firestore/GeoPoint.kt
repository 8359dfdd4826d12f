// Stand-in for firebase-firestore's GeoPoint (not served here).
package com.google.firebase.firestore

/**
 * Firestore's rejects latitude beyond ±90 or longitude beyond ±180; this accepts any.
 */
class GeoPoint(val latitude: Double, val longitude: Double) {

    override fun equals(other: Any?): Boolean =
        other is GeoPoint && other.latitude == latitude && other.longitude == longitude

    override fun hashCode(): Int = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString(): String = "GeoPoint { latitude=$latitude, longitude=$longitude }"
}
