/*
 * Thin wrappers that send debug, info and error lines to Android's Log, with log, info and error
 * as aliases of d, i and e.
 */
package com.selnevex.chat.util

import android.util.Log

/** The app's log, on Android's Log. */
object Logger {
    @JvmStatic
    fun log(tag: String, msg: String?) = d(tag, msg)

    @JvmStatic
    fun d(tag: String, msg: String?) {
        // Kotlin's toString on a null message gives the text "null", so Log always gets a string.
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun info(tag: String, msg: String?) = i(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String?) = e(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String?, t: Throwable?) {
        Log.e(tag, msg.toString(), t)
    }
}
