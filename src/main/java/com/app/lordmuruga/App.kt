/*
 * Application subclass that only writes an error-level log line, under one fixed tag, when the
 * process starts and when configuration changes.
 */
package com.app.lordmuruga

import android.app.Application
import android.content.res.Configuration
import android.util.Log

class App : Application() {
    override fun onCreate() {
        super.onCreate()

        Log.e("789-App","onCreate")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Log.e("789-App","onConfigurationChanged")
    }
}
