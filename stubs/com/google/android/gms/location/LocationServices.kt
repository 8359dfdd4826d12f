// Stand-in for play-services-location's LocationServices (the served client needs Google Play
// services, which this host has not): hands out the FusedLocationProviderClient stand-in.
package com.google.android.gms.location

import android.content.Context

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}
