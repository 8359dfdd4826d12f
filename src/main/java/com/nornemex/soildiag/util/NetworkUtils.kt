package com.nornemex.soildiag.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * True when there is an active network. A null context counts as no network.
 */
fun hasNetwork(context: Context?): Boolean = context?.hasNetwork() ?: false

// Both forms compile to hasNetwork(Context) on the JVM, so this one takes another JVM name.
@JvmName("contextHasNetwork")
fun Context.hasNetwork(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetwork != null
}
