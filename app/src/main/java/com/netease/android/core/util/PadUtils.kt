/*
 * Answers tablet and orientation questions for the device and for the current window, and detects
 * vendor multi-window modes. Whether the device is a tablet comes from a system property, then
 * from the application's size class, and is cached after first use. Window checks read the passed
 * context's configuration on each call. Display orientation goes through getDisplay into one
 * shared DisplayMetrics.
 */
package com.netease.android.core.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.netease.android.core.AppContext

object PadUtils {

    /**
     * Evaluated once on first access, then cached. A tablet value in the property wins before the
     * size class is checked.
     */
    private val isTabletDeviceValue by lazy {
        val method = "ro.build.characteristics"
        val description = SystemPropertiesProxy.get(AppContext.application, method)
        //method one
        if (description != null && description.contains("tablet")) {
            return@lazy true
        }
        //method two
        val screenLayout = AppContext.application.resources.configuration.screenLayout
        // Infix and binds tighter than >=, so the size bits are masked first: large or xlarge
        // gives true, normal gives false.
        return@lazy screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Reused and overwritten by every getScreenPhysicsSize call. With no display it keeps earlier
     * values, or zeros.
     */
    private val mMetrics = DisplayMetrics()

    @Suppress("DEPRECATION")
    private fun getDisplay(context: Context): Display? {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display? = when {
            // From API 30 the display comes from the context itself. A context without one, such
            // as the application, throws there and falls back to the window manager's display.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> try {
                context.display
            } catch (e: UnsupportedOperationException) {
                wm.defaultDisplay
            }
            else -> wm.defaultDisplay
        }
        return display
    }

    private fun getScreenPhysicsSize(context: Context): DisplayMetrics {
        val display: Display? = getDisplay(context)
        display?.getRealMetrics(mMetrics)
        return mMetrics
    }

    @Suppress("DEPRECATION")
    fun getScreenSize(context: Context): Point {
        // Built from resource metrics, not the real metrics that isDeviceLandscape uses.
        val screenSize = Point()
        val displayMetrics = context.resources.displayMetrics
        screenSize.x = displayMetrics.widthPixels
        screenSize.y = displayMetrics.heightPixels
        return screenSize
    }

    fun inMagicWindow(context: Context): Boolean {
        // huawei
        var result = context.resources.configuration.toString()
            .contains("hwMultiwindow-magic")
        if (result) {
            return true
        }
        // xiaomi
        result = context.resources.configuration.toString()
            .contains("miui-magic-windows")
        if (result) {
            return true
        }
        //huawei
        result = context.resources.configuration.toString()
            .contains("hw-magic-windows")
        if (result) {
            return true
        }
        //lenovo
        result = context.resources.configuration.toString()
            .contains("zui-magic-windows")
        if (result) {
            return true
        }
        return false
    }

    fun isDeviceLandscape(context: Context): Boolean {
        // Compares real display pixels: 2400x1080 gives true, 1080x2400 gives false.
        val metrics = getScreenPhysicsSize(context)
        return metrics.widthPixels > metrics.heightPixels
    }

    fun isTabletDevice(): Boolean {
        return isTabletDeviceValue
    }

    fun isTabletWindow(context: Context): Boolean {
        // Reads the given context's current configuration on each call, not the cached device
        // value.
        val screenLayout = context.resources.configuration.screenLayout
        return screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun isWindowLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

}
