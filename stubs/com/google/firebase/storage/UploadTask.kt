// Stand-in for firebase-storage's UploadTask (not served here): only the snapshot that a finished
// upload hands on; the upload itself is the task StorageReference.putFile returns.
package com.google.firebase.storage

class UploadTask private constructor() {

    class TaskSnapshot internal constructor()
}
