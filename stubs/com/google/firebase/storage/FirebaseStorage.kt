// Stand-in for firebase-storage's FirebaseStorage (not served here): the app's cloud store kept in
// a folder on this device, the app's files dir under storage/. An object's path in the bucket is
// its path under that folder, and its download URL is the file: URL of its file.
package com.google.firebase.storage

import android.content.Context
import android.net.Uri
import java.io.File

class FirebaseStorage private constructor() {

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }

    internal val root: File
        get() {
            val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
            return File(app.filesDir, "storage")
        }

    /** The bucket's root. */
    val reference: StorageReference get() = StorageReference(this, "")

    /**
     * The object a download URL names; a URL that is not one of this store's fails with
     * IllegalArgumentException, as for a URL of another bucket.
     */
    fun getReferenceFromUrl(fullUrl: String): StorageReference {
        val uri = Uri.parse(fullUrl)
        val file = uri.path?.let { File(it).canonicalFile }
        val path = file?.relativeToOrNull(root.canonicalFile)?.invariantSeparatorsPath
        require(uri.scheme == "file" && path != null && !path.startsWith("..")) { "Not a storage URL: $fullUrl" }
        return StorageReference(this, path)
    }
}
