/*
 * Declares a contract that builds a View under a given parent from one Firestore document
 * snapshot.
 */
package com.nornemex.soildiag.util

import android.view.View
import android.view.ViewGroup
import com.google.firebase.firestore.DocumentSnapshot

interface BaseFirestoreExpandableList {
    fun bind(parent: ViewGroup, documentSnapshot: DocumentSnapshot): View
}
