// Stand-in for RoboSwag's ru.touchin.roboswag.core.log.Logger (not served by any registry): writes
// unexpected states and errors to the log; nothing is thrown.
package ru.touchin.roboswag.core.log

import android.util.Log

object Logger {

    private const val TAG = "Logger"

    fun assertion(throwable: Throwable) {
        Log.e(TAG, "Assertion failed", throwable)
    }

    fun assertion(message: String) {
        Log.e(TAG, message)
    }

}
