/*
 * Building a float window runs in one pass: choose the window type and token from the show
 * pattern, fill layout params from the config, wrap the content in a container, add it to the
 * window manager and register it in FloatWindowManager.windows. remove undoes that registration.
 * The config is shared state between the two: createWindow writes the container and isShow into
 * it, and remove reads them back.
 */
package app.floatwindow

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern

/**
 * One float window: a FrameLayout holding the configured layout, added to the window manager.
 * A CURRENT_ACTIVITY window lives in the activity's window; other patterns use an overlay window.
 */
class FloatWindowHelper(val context: Context, val config: FloatConfig) {

    /**
     * Set only after addView succeeds, so remove does nothing to the window manager for a window
     * that was never added.
     */
    private var windowManager: WindowManager? = null

    /** Builds and adds the window; registers it under its tag when added. */
    fun createWindow() {
        try {
            val activity = context as? Activity
            val manager = (activity ?: context).getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val params = WindowManager.LayoutParams().apply {
                if (config.showPattern == ShowPattern.CURRENT_ACTIVITY) {
                    type = WindowManager.LayoutParams.TYPE_APPLICATION
                    // The token is null until the activity's decor view is attached, and an
                    // application window without a token fails in addView, which ends in the catch
                    // below.
                    token = activity?.window?.decorView?.windowToken
                } else {
                    type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        @Suppress("DEPRECATION")
                        WindowManager.LayoutParams.TYPE_PHONE
                    }
                }
                format = PixelFormat.RGBA_8888
                // Not focusable lets keys and the soft keyboard go to the window beneath; not
                // touch modal lets touches outside the float window pass through to other windows.
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                width = if (config.widthMatch) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
                height = if (config.heightMatch) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
                // A gravity of 0 means top-start, so the offsets count from the top-left corner.
                gravity = if (config.gravity == 0) Gravity.START or Gravity.TOP else config.gravity
                x = config.offsetPair.first
                // A negative offset moves a bottom-anchored window up, away from the bottom edge
                y = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) -config.offsetPair.second else config.offsetPair.second
            }
            val container = FrameLayout(context)
            val layoutId = config.layoutId
            // The layout id is inflated only when no view is given; if both are null,
            // addView(null) throws and the failure is reported.
            if (config.layoutView == null && layoutId != null) {
                LayoutInflater.from(context).inflate(layoutId, container, true)
            } else {
                container.addView(config.layoutView)
            }
            // The container replaces the configured view, so remove takes the whole container off
            // the window manager.
            config.layoutView = container
            manager.addView(container, params)
            windowManager = manager
            config.isShow = true
            // floatTag must be set before createWindow; the window is registered only after it has
            // been added.
            FloatWindowManager.windows[config.floatTag!!] = this
            config.invokeView?.invoke(container)
            config.callbacks?.createdResult(true, null, container)
            config.callbacks?.show(container)
        } catch (e: Exception) {
            // Any exception from adding the window or from the callbacks above is reported as a
            // failed creation with its text.
            config.callbacks?.createdResult(false, e.toString(), null)
        }
    }

    /** Removes the window and forgets its tag. */
    fun remove() {
        val view: View? = config.layoutView
        // A failed removeView is swallowed so the state below is still cleared and dismiss still
        // fires.
        try {
            if (view != null) {
                windowManager?.removeView(view)
            }
        } catch (e: Exception) {
        }
        config.isShow = false
        FloatWindowManager.windows.remove(config.floatTag)
        config.callbacks?.dismiss()
    }
}
