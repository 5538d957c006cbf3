// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (only AndroidX
// versions are served): no analytics service, each event and screen is written to the log.
package com.google.firebase.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        // This stub only logs, unlike Firebase, which sends the event.
        Log.i("FirebaseAnalytics", "event $name ${params?.keySet()?.associateWith { params.get(it) }}")
    }

    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) {
        Log.i("FirebaseAnalytics", "screen $screenName ($screenClassOverride) in ${activity.javaClass.simpleName}")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
