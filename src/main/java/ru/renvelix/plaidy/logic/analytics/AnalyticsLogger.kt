/*
 * Builds a Bundle from an AnalyticsEvent and sends it to Firebase Analytics under its group name.
 * Fixed parameters go in as strings, and supplied values are checked against the declared names
 * and classes.
 */
package ru.renvelix.plaidy.logic.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.Pair

import ru.touchin.roboswag.core.log.Logger

object AnalyticsLogger {

  @JvmStatic
  fun logEvent(event: AnalyticsEvent, context: Context, vararg parameters: Pair<String, Any>) {
    val bundle = Bundle()
    event.constantParameters.forEach { parameter ->
      bundle.putString(parameter.first, parameter.second)
    }

    // A mutable copy lets each accepted name be struck off, so a name passed twice fails the check
    // on its second use and is reported as unexpected.
    val allowedParameters = HashMap(event.dynamicParameters)
    // The class test compares the boxed runtime class, so an Int value matches Integer::class.java
    // but never the primitive Int::class.java.
    parameters.forEach { parameter ->
      if (allowedParameters.contains(parameter.first) &&
              (allowedParameters[parameter.first] == parameter.second.javaClass)) {
        when (parameter.second) {
          is Int -> bundle.putInt(parameter.first, parameter.second as Int)
          is String -> bundle.putString(parameter.first, parameter.second as String)
          is Boolean -> bundle.putBoolean(parameter.first, parameter.second as Boolean)
          is Long -> bundle.putLong(parameter.first, parameter.second as Long)
          is Float -> bundle.putFloat(parameter.first, parameter.second as Float)
          else -> Logger.assertion("Unexpected analytics parameter type: ${parameter.second}")
        }
        allowedParameters.remove(parameter.first)
      } else {
        Logger.assertion("Unexpected analytics parameter: $parameter")
      }
    }

    if (allowedParameters.isNotEmpty()) {
      Logger.assertion("Not used parameters: $allowedParameters")
    }

    FirebaseAnalytics.getInstance(context).logEvent(event.eventGroup, bundle)
  }
}
