// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics; an analytics
// service is not rebuilt here): each event is written to the log with its parameters.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, parameters: Bundle?) {
        Log.i(TAG, "$name ${parameters?.keySet()?.sorted()?.associateWith { parameters.get(it) } ?: emptyMap()}")
    }

    companion object {
        const val TAG = "FirebaseAnalytics"

        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
