package com.netease.android.core.log

import com.netease.android.core.AppContext
import logging.Logger2

object Logger {

    fun wtf(message: String?, vararg args: Any?) {
        Logger2.delegate.wtf(message, *args)
    }

    fun v(message: String?, vararg args: Any?) {
        Logger2.delegate.verbose(message, *args)
    }

    /**
     * d, i and e call Logger2 directly. The other levels go through Logger2.delegate.
     */
    fun d(message: String?, vararg args: Any?) {
        Logger2.debug(message, *args)
    }

    fun i(message: String?, vararg args: Any?) {
        Logger2.info(message, *args)
    }

    fun w(message: String?, vararg args: Any?) {
        Logger2.delegate.warn(message, *args)
    }

    fun e(message: String?, vararg args: Any?) {
        Logger2.error(message, *args)
    }

    fun d(throwable: Throwable) {
        Logger2.delegate.debug(throwable)
    }

    /**
     * Logs only when AppContext.isDebug() is true. Otherwise the message is dropped.
     */
    fun debugLog(message: String?) {
        if (AppContext.isDebug()) {
            d(message)
        }
    }
}
