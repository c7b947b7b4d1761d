package com.netease.android.core.log

import com.netease.android.core.AppContext
import timber.log.Timber

object Logger {

    fun wtf(message: String?, vararg args: Any?) {
        Timber.wtf(message, *args)
    }

    fun v(message: String?, vararg args: Any?) {
        Timber.v(message, *args)
    }

    /**
     * d, i and e call Timber directly, like the other levels.
     */
    fun d(message: String?, vararg args: Any?) {
        Timber.d(message, *args)
    }

    fun i(message: String?, vararg args: Any?) {
        Timber.i(message, *args)
    }

    fun w(message: String?, vararg args: Any?) {
        Timber.w(message, *args)
    }

    fun e(message: String?, vararg args: Any?) {
        Timber.e(message, *args)
    }

    fun d(throwable: Throwable) {
        Timber.d(throwable)
    }

    /**
     * Logs only when AppContext.isDebug is true. Otherwise the message is dropped.
     */
    fun debugLog(message: String?) {
        if (AppContext.isDebug) {
            d(message)
        }
    }

    fun debug(message: String?, vararg args: Any?) {
        d(message, *args)
    }

    fun info(message: String?, vararg args: Any?) {
        i(message, *args)
    }

    fun warn(message: String?, vararg args: Any?) {
        w(message, *args)
    }

    fun error(message: String?, vararg args: Any?) {
        e(message, *args)
    }

    fun error(message: String?, throwable: Throwable) {
        Timber.e(throwable, message)
    }

    /**
     * General log line, written at debug level.
     */
    fun log(message: String?, vararg args: Any?) {
        d(message, *args)
    }

    fun log(throwable: Throwable) {
        d(throwable)
    }

    /**
     * Formatted log line with %s-style arguments, written at info level.
     */
    fun logFormat(format: String?, vararg args: Any?) {
        i(format, *args)
    }

    fun addLog(message: String?) {
        d(message)
    }

    /**
     * Sets a one-time tag for the next log call made through this Logger.
     */
    fun tag(tag: String): Logger {
        Timber.tag(tag)
        return this
    }
}
