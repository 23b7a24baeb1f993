package com.brilenia.pumplog

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import dagger.hilt.android.HiltAndroidApp

/**
 * The application class named in the manifest. Without the Hilt Gradle plugin the base class is
 * named in the annotation and Hilt_PumpLog is extended explicitly.
 */
@HiltAndroidApp(Application::class)
class PumpLog : Hilt_PumpLog() {
    override fun onCreate() {
        super.onCreate()
        // Time-zone data is set up once here, before any screen can parse or format dates.
        AndroidThreeTen.init(this)
    }
}
