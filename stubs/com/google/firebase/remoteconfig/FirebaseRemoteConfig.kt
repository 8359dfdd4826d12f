// Stand-in for firebase-config's FirebaseRemoteConfig (the served client cannot reach its server
// here). Defaults come from the app's XML resource (<defaultsMap><entry><key/><value/></entry>);
// fetchAndActivate() "fetches" from a local .properties file (key=value) whose path is the Java
// system property "soildiag.remoteConfig" (none set: nothing fetched, the defaults alone) and
// activates its values. Its task completes at once; listeners run on the main thread.
package com.google.firebase.remoteconfig

import android.content.Context
import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.util.Properties

class FirebaseRemoteConfig private constructor() {

    companion object {
        private const val SETTINGS_PROPERTY = "soildiag.remoteConfig"

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }

    private val defaults = HashMap<String, String>()
    private var activated: Map<String, String> = emptyMap()

    // Like the real client, which takes the context of the default FirebaseApp, this reads the
    // app's resources without being handed a context.
    private val appContext: Context
        get() = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Context

    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void> {
        val parser = appContext.resources.getXml(resourceId)
        var key: String? = null
        var value: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> value = parser.text
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null) defaults[key] = value ?: ""
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    // Completes with true when the fetched values were activated and differ from those active
    // before; fails when the named file cannot be read.
    fun fetchAndActivate(): Task<Boolean> {
        val path = System.getProperty(SETTINGS_PROPERTY)
        val fetched = HashMap<String, String>()
        if (path != null) {
            try {
                val properties = Properties()
                File(path).reader().use { properties.load(it) }
                properties.stringPropertyNames().forEach { fetched[it] = properties.getProperty(it) }
            } catch (e: Exception) {
                return Tasks.forException(e)
            }
        }
        val changed = fetched != activated
        activated = fetched
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L
}
