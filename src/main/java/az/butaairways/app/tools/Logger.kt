/*
 * Sends log messages to Android Log when BuildConfig.DEBUG_MODE is set; otherwise error messages
 * become Crashlytics log entries and debug messages are dropped. Every overload funnels into
 * e(tag, message) or d(tag, message), using DEFAULT_LOGGER as the tag when none is given and only
 * the exception's message text.
 */
package az.butaairways.app.tools

import android.util.Log

import az.butaairways.app.BuildConfig

import com.google.firebase.crashlytics.FirebaseCrashlytics

object Logger {
    private const val DEFAULT_LOGGER = "az.butaairways.app"
    fun e(tag: String, message: String?) {
        if (BuildConfig.DEBUG_MODE) {
            // String.valueOf writes a null message as "null".
            Log.e(tag, java.lang.String.valueOf(message))
        } else {
            FirebaseCrashlytics.getInstance().log("Logger: $tag: $message")
        }
    }

    fun e (tag: String, message: Exception) {
        e(tag, message.message)
    }
    fun e (message: Exception) {
        e(DEFAULT_LOGGER, message.message ?: "")
    }
    fun e (message: String?) {
        e(DEFAULT_LOGGER, message)
    }

    fun d(tag: String, message: String?) {
        if (BuildConfig.DEBUG_MODE) {
            Log.d(tag, java.lang.String.valueOf(message))
        }
    }

    fun d (tag: String, message: Exception) {
        d(tag, message.message)
    }
    fun d (message: Exception) {
        d(DEFAULT_LOGGER, message.message)
    }
    fun d (message: String) {
        d(DEFAULT_LOGGER, message)
    }
}
