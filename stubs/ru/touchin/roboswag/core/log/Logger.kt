// Stand-in for RoboSwag's ru.touchin.roboswag.core.log.Logger, also spelled core.log.b_2 (not served
// by any registry): writes unexpected states and errors to the log; nothing is thrown.
package ru.touchin.roboswag.core.log

import android.util.Log

object Logger {

    private const val TAG = "Logger"

    fun assertion(throwable: Throwable) {
        Log.e(TAG, "Assertion failed", throwable)
    }

    fun a(throwable: Throwable) = assertion(throwable)

    fun a(message: String) {
        Log.e(TAG, message)
    }

}

typealias b_2 = Logger
