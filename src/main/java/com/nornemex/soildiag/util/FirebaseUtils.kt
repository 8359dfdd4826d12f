package com.nornemex.soildiag.util

import android.content.Context
import android.net.Uri
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.io.File

/**
 * The app's photos on Firebase Storage: an uploaded photo is kept under the user's folder
 * (<userId>/<file name>) and named by its download URL, which Glide and the identification
 * service read.
 */
object FirebaseUtils {

    /**
     * Uploads the local file; onSuccess gets its download URL, onFailure the error message.
     * Both are called on the main thread.
     */
    fun uploadFile(
        context: Context,
        userId: String?,
        localPath: String?,
        onSuccess: (url: String) -> Unit,
        onFailure: (message: String) -> Unit
    ) {
        val file = File(localPath.orEmpty())
        val reference = Firebase.storage.reference.child("$userId/${file.name}")
        reference.putFile(Uri.fromFile(file))
            .continueWithTask { upload ->
                upload.exception?.let { throw it }
                reference.downloadUrl
            }
            .addOnSuccessListener { onSuccess(it.toString()) }
            .addOnFailureListener { onFailure(it.message.orEmpty()) }
    }

    /**
     * Deletes the stored file a download URL from uploadFile names. A URL the store does not hold,
     * such as a catalogue picture, is left alone.
     */
    fun deleteFile(url: String) {
        runCatching { Firebase.storage.getReferenceFromUrl(url) }.getOrNull()?.delete()
    }
}
