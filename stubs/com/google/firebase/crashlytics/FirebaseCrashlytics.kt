package com.google.firebase.crashlytics

import android.util.Log

/**
 * Stand-in for Firebase Crashlytics' FirebaseCrashlytics (the served client refuses to run without
 * the app's Firebase project): recordException writes the exception to the log instead of sending
 * a crash report.
 */
class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "Recorded exception", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        /**
         * Needs no initialized FirebaseApp, unlike the real one.
         */
        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
