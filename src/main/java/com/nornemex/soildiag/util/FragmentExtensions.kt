/*
 * Extension functions on Fragment that wait until a given lifecycle owner is resumed before
 * navigating, and navigate only if the navigation controller is still at this fragment's
 * destination. The overloads take a resource id, a deep link, or NavDirections with options or
 * extras, and each one runs the same mayNavigate check first. That check saves the destination id
 * as a tag on the fragment's view the first time it runs, so later calls are dropped once
 * navigation has moved on.
 */
package com.nornemex.soildiag.util

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import com.nornemex.soildiag.R

/**
 * Safer navigation extension functions.
 */

fun Fragment.navigateSafe(lifecycleOwner: LifecycleOwner, @IdRes resId: Int, args: Bundle? = null, navOptions: NavOptions? = null, navigatorExtras: Navigator.Extras? = null) {
    // launchWhenResumed holds the block while the owner is not resumed, so a request made while
    // paused runs after resume instead.
    lifecycleOwner.lifecycleScope.launchWhenResumed {
        if (mayNavigate()) {
            findNavController().navigate(resId, args, navOptions, navigatorExtras)
        }
    }
}

fun Fragment.navigateSafe(lifecycleOwner: LifecycleOwner, deepLink: Uri, navOptions: NavOptions? = null, navigatorExtras: Navigator.Extras? = null) {
    lifecycleOwner.lifecycleScope.launchWhenResumed {
        if (mayNavigate()) {
            findNavController().navigate(deepLink, navOptions, navigatorExtras)
        }
    }
}

fun Fragment.navigateSafe(lifecycleOwner: LifecycleOwner, directions: NavDirections, navOptions: NavOptions? = null) {
    lifecycleOwner.lifecycleScope.launchWhenResumed {
        if (mayNavigate()) {
            findNavController().navigate(directions, navOptions)
        }
    }
}

fun Fragment.navigateSafe(lifecycleOwner: LifecycleOwner, directions: NavDirections, navigatorExtras: Navigator.Extras) {
    lifecycleOwner.lifecycleScope.launchWhenResumed {
        if (mayNavigate()) {
            findNavController().navigate(directions, navigatorExtras)
        }
    }
}

/**
 * Compares the current destination with the one recorded on this fragment's view,
 * recording it on first use.
 */
fun Fragment.mayNavigate(): Boolean {
    val currentDestination = findNavController().currentDestination?.id
    // With no view, or no tag yet, the current id is used, so the first check passes. If the tag
    // holds 5 and the controller is now at 7, the check fails.
    val expectedDestination = view?.getTag(R.id.tag_navigation_destination_id) ?: currentDestination
    if (currentDestination == expectedDestination) {
        // Writes back the same id, so the first recorded destination stays fixed.
        view?.setTag(R.id.tag_navigation_destination_id, expectedDestination)
        return true
    }
    Log.d("FragmentExtensions", "May not navigate: current destination is not the current fragment.")
    return false
}
