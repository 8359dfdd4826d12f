package com.nornemex.soildiag

import android.app.Application
import android.content.Context

/**
 * The application: instance and appContext are set in onCreate, before any activity starts.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
    }

    companion object {
        lateinit var instance: App
            private set

        lateinit var appContext: Context
            private set
    }
}
