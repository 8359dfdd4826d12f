package com.nornemex.soildiag.util

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

/**
 * The app's file store. An uploaded photo is kept under the user's folder of the store (the app's
 * files dir, storage/<userId>/<file name>) and named by a file:// URL, which Glide and the
 * identification service read.
 */
object FirebaseUtils {

    /**
     * Copies the local file into the store; onSuccess gets its URL, onFailure the error message.
     * Both are called on the main thread.
     */
    fun uploadFile(
        context: Context,
        userId: String?,
        localPath: String?,
        onSuccess: (url: String) -> Unit,
        onFailure: (message: String) -> Unit
    ) {
        val upload: Task<String> = try {
            val source = File(localPath!!)
            val stored = source.copyTo(File(context.filesDir, "storage/$userId/${source.name}"), true)
            Tasks.forResult(Uri.fromFile(stored).toString())
        } catch (e: Exception) {
            Tasks.forException(e)
        }
        upload.addOnSuccessListener { onSuccess(it) }
            .addOnFailureListener { onFailure(it.message.orEmpty()) }
    }

    /**
     * Removes the stored file a URL from uploadFile names.
     */
    fun deleteFile(url: String) {
        val uri = Uri.parse(url)
        if (uri.scheme == "file") uri.path?.let { File(it).delete() }
    }
}
