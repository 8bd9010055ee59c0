/*
 * Keeps the application context in a static companion property, set in onCreate, so code without a
 * Context can reach it.
 */
package com.apps.age_calculator_bangla.ui

import android.app.Application
import android.content.Context

class AgeApplication : Application() {

    companion object {
        // Read from Java as the static field AgeApplication.appContext (AppUtils).
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }
}
