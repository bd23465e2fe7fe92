/*
 * Wraps android.util.Log under one tag. log and debug are aliases for i and d, and every call is
 * dropped while isEnable is false.
 */
package logging

import android.util.Log

/**
 * The app's one logger; nothing is written unless isEnable is set (AppApplication sets it from the build's debug flag).
 */
object AppLogger {

    var isEnable: Boolean = false

    fun log(msg: String) = i(msg)

    fun i(msg: String) {
        if (isEnable) Log.i(TAG, msg)
    }

    fun debug(msg: String) = d(msg)

    fun d(msg: String) {
        if (isEnable) Log.d(TAG, msg)
    }

    private const val TAG = "AppLogger"
}

fun String.log() = AppLogger.log(this)
