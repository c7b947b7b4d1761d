/*
 * Runs work and shows toasts on the main thread through a Handler bound to the main looper. Every
 * public toast call goes through the private `toast`, which ignores empty messages and switches to
 * the main thread via `runOnUIThread`. It then uses the IToast installed by `setIToast`, or the
 * system Toast when none is installed.
 */
package com.netease.android.core

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.netease.android.core.dialog.IToast
import kotlin.jvm.JvmStatic

object UIThreadHelper {
    @JvmStatic
    fun toast(message: CharSequence) {
        toast(message, false)
    }

    /**
     * True only when the calling thread's looper is the main looper.
     */
    @JvmStatic
    val isUIThread: Boolean
        get() = Looper.getMainLooper() == Looper.myLooper()

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    /**
     * A null task is ignored rather than posted.
     */
    @JvmStatic
    fun postDelayed(task: Runnable?, delayMillis: Long) {
        if (task == null) {
            return
        }
        handler.postDelayed(task, delayMillis)
    }

    /**
     * Removes only callbacks not yet run, and only from this helper's handler.
     */
    @JvmStatic
    fun removePendingTask(task: Runnable?) {
        if (task != null) {
            handler.removeCallbacks(task)
        }
    }

    /**
     * Null until `setIToast` is called, which selects the system-toast fallback.
     */
    private var toast: IToast? = null

    private fun toast(message: CharSequence, longDuration: Boolean) {
        if (!TextUtils.isEmpty(message)) {
            runOnUIThread {
                // fall back to the system toast when no custom toast is set
                toast?.let {
                    if (longDuration) {
                        it.longToast(message)
                    } else {
                        it.shortToast(message)
                    }
                } ?: Toast.makeText(
                    AppContext.application,
                    message,
                    if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Bound to the main looper when the object is first initialized, so posted tasks always run on
     * the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * On the main thread the task runs synchronously before this returns; otherwise it is queued
     * and runs later.
     */
    fun runOnUIThread(task: Runnable) {
        if (isUIThread) {
            task.run()
        } else {
            post(task)
        }
    }

    @JvmStatic
    fun toastOnDebugMode(message: CharSequence) {
        if (!AppContext.isDebug) {
            return
        }
        toast("Debug Toast:$message", false)
    }

    @JvmStatic
    fun toastLong(message: CharSequence) {
        toast(message, true)
    }

    fun setIToast(iToast: IToast) {
        toast = iToast
    }
}
