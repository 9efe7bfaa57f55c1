package app.common

import android.util.Log

/** Log lines of the settings screens. */
object LogUtils {
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun error(error: Throwable) {
        Log.e("LogUtils", error.message ?: error.toString(), error)
    }
}
