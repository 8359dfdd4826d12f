// Stand-in for firebase-storage's StorageReference (not served here): one object of the store
// that FirebaseStorage keeps in a folder. Its tasks are complete when returned, so their listeners
// run on the main thread as the real ones do.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileNotFoundException

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {

    private val file: File get() = File(storage.root, path)

    fun child(pathString: String): StorageReference =
        StorageReference(storage, if (path.isEmpty()) pathString.trim('/') else "$path/${pathString.trim('/')}")

    /** Stores a copy of the file a file: URI names as this object. */
    fun putFile(uri: Uri): Task<UploadTask.TaskSnapshot> = try {
        File(uri.path!!).copyTo(file, true)
        Tasks.forResult(UploadTask.TaskSnapshot())
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /** The object's download URL; fails when there is no such object. */
    val downloadUrl: Task<Uri>
        get() = if (file.isFile) Tasks.forResult(Uri.fromFile(file))
        else Tasks.forException(FileNotFoundException("Object does not exist at location: $path"))

    fun delete(): Task<Void> =
        if (file.isFile && file.delete()) Tasks.forResult(null)
        else Tasks.forException(FileNotFoundException("Object does not exist at location: $path"))
}
