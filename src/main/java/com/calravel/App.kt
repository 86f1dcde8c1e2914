/*
 * Keeps the running Application in a static field from onCreate on, so code holding no Context can
 * still reach the application context through ctx().
 */
package com.calravel

import android.app.Application
import android.content.Context
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private var instance: App? = null

        /** The application context; null before the app is created. */
        fun ctx(): Context? = instance?.applicationContext
    }
}
