/*
 * Main-thread helpers. A Handler bound to the main Looper runs or queues work there, toasts are
 * routed through it, and several methods show or hide the soft keyboard via InputMethodManager.
 * runOnMainThread runs the task inline when already on the main thread and posts it otherwise, so
 * main-thread callers get synchronous execution. Toasts use AppConfig.context, not a caller's
 * context.
 */
package cn.brametra.sdk.openadsdk.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import cn.brametra.sdk.openadsdk.config.AppConfig

object AdMainThreadUtils {
    private const val TAG = "MainThreadUtils"
    /**
     * Created once with the main Looper, so post, postDelayed and removePendingTask all target the
     * main thread's queue. removePendingTask cannot cancel tasks posted through other handlers.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * 无动画隐藏输入法
     */
    @JvmStatic
    fun hideInputMethod(context: Context?, view: View?) {
        if (context == null || view == null) {
            return
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard however it was shown, unlike HIDE_NOT_ALWAYS used by the other
        // hide methods.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 软件盘隐藏
     */
    @JvmStatic
    fun hideSoftKeyboard(context: Context?, view: View?) {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        if (isMainThread) {
            runnable.run()
        } else {
            post(runnable)
        }
    }

    /**
     * 显示软件盘
     */
    @JvmStatic
    fun showSoftKeyboard(context: Context?, view: View?) {
        // The no-argument Handler binds to the calling thread's Looper, so the caller needs one.
        // Focusing and the keyboard request run 100 ms later, and this task cannot be removed
        // through removePendingTask.
        Handler().postDelayed({ focusAndShowKeyboard(view, context) }, 100)
    }

    /**
     * 显示软件盘
     */
    private fun focusAndShowKeyboard(view: View?, context: Context?) {
        if (view == null || context == null) {
            return
        }
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun toast(message: String) {
        toast(message, false)
    }

    private fun showToastOnMainThread(msg: String, isLong: Boolean) {
        Toast.makeText(AppConfig.context, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
                .show()
    }

    @JvmStatic
    fun toast(message: String, longDuration: Boolean) {
        // Empty messages are dropped without showing anything.
        if (!TextUtils.isEmpty(message)) {
            runOnMainThread {
                showToastOnMainThread(message, longDuration)
            }
        }
    }

    @JvmStatic
    fun hideSoftKeyboard(context: Context?, winToken: IBinder?) {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(winToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    @JvmStatic
    fun showSoftKeyboard(activity: Activity, windowToken: IBinder?) {
        val systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Shows the keyboard for the focused view. With no focused view it falls back to a toggle.
        val focused = activity.currentFocus
        if (focused != null) {
            systemService.showSoftInput(focused, InputMethodManager.SHOW_FORCED)
        } else {
            systemService.toggleSoftInputFromWindow(windowToken, InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity?) {
        val currentFocus = activity?.currentFocus
        // Does nothing when the activity is null or has no focused view.
        currentFocus?.let { hideSoftKeyboard(activity, it.windowToken) }
    }

    @JvmStatic
    val isMainThread: Boolean
        get() = Looper.getMainLooper() == Looper.myLooper()

    @JvmStatic
    fun post(run: Runnable) {
        handler.post(run)
    }

    @JvmStatic
    fun postDelayed(run: Runnable, delayMillis: Long) {
        handler.postDelayed(run, delayMillis)
    }

    @JvmStatic
    fun removePendingTask(run: Runnable) {
        handler.removeCallbacks(run)
    }
}
