// Stand-in for firebase-firestore's FirebaseFirestore (not served here): one in-memory database
// for the running app. Documents are kept by their full path ("diagnostics/abc/plants/xyz") as
// Firestore stores them; writes apply at once, and snapshot listeners get the current result
// at once and again after each write that changes it, on the main thread. As Firestore's, a write
// made while the device has no network completes its task only once a later write is made online.
package com.google.firebase.firestore

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance

        @JvmStatic
        fun setLoggingEnabled(loggingEnabled: Boolean) {
        }
    }

    private val documents = HashMap<String, Map<String, Any?>>()
    private val watches = ArrayList<Watch<*>>()
    private val waitingForServer = ArrayList<TaskCompletionSource<Void>>()

    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    fun document(documentPath: String): DocumentReference = DocumentReference(this, documentPath)

    /**
     * Empties the store and drops every listener, as a fresh install would be.
     */
    fun clearPersistence(): Task<Void> {
        synchronized(this) {
            documents.clear()
            watches.clear()
        }
        return Tasks.forResult(null)
    }

    internal fun read(path: String): Map<String, Any?>? = synchronized(this) { documents[path] }

    internal fun select(query: Query): List<Pair<String, Map<String, Any?>>> =
        synchronized(this) { query.select(documents) }

    /**
     * Replaces the document at path by change(old); null removes it. A FirebaseFirestoreException
     * thrown by change fails the task and leaves the store as it was.
     */
    internal fun write(path: String, change: (Map<String, Any?>?) -> Map<String, Any?>?): Task<Void> {
        try {
            synchronized(this) {
                val data = change(documents[path])
                if (data == null) documents.remove(path) else documents[path] = data
                watches.forEach { it.check() }
            }
        } catch (e: FirebaseFirestoreException) {
            return Tasks.forException(e)
        }
        synchronized(this) {
            if (!online()) return TaskCompletionSource<Void>().also { waitingForServer.add(it) }.task
            waitingForServer.forEach { it.setResult(null) }
            waitingForServer.clear()
        }
        return Tasks.forResult(null)
    }

    private fun online(): Boolean {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        return (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork != null
    }

    internal fun <S> watch(read: () -> S, listener: EventListener<S>): ListenerRegistration =
        synchronized(this) { Watch(read, listener).also { watches.add(it); it.check() } }

    private inner class Watch<S>(private val read: () -> S, private val listener: EventListener<S>) :
        ListenerRegistration {

        private var delivered = false
        private var last: S? = null

        @Volatile
        private var removed = false

        // Called with the store locked: posts the result when it differs from the last one posted.
        fun check() {
            val snapshot = read()
            if (delivered && snapshot == last) return
            delivered = true
            last = snapshot
            Handler(Looper.getMainLooper()).post { if (!removed) listener.onEvent(snapshot, null) }
        }

        override fun remove() {
            removed = true
            synchronized(this@FirebaseFirestore) { watches.remove(this) }
        }
    }
}
