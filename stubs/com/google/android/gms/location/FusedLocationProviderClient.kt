// Stand-in for play-services-location's FusedLocationProviderClient: lastLocation answers with
// the newest last known location of Android's LocationManager (GPS or network provider), or null
// when there is none. A run sets it through the LocationManager (e.g. Robolectric's
// ShadowLocationManager.simulateLocation).
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient internal constructor(context: Context) {
    private val locationManager =
        context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    val lastLocation: Task<Location?>
        @SuppressLint("MissingPermission")
        get() {
            val location = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .filter { it in locationManager.allProviders }
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
            return Tasks.forResult(location)
        }
}
