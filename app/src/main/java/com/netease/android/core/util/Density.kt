package com.netease.android.core.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.netease.android.core.AppContext
import kotlin.math.roundToInt

/**
 * dp to px with the system display metrics, as a Float.
 */
fun dp2px(dp: Float): Float {
    return dpToPx(dp)
}

fun dp2px(dp: Int): Int {
    return dpToPx(dp.toFloat()).roundToInt()
}

@JvmName("floatDp2px")
fun Float.dp2px(): Float {
    return dpToPx(this)
}

/**
 * px to dp with the system display metrics, as a Float.
 */
fun px2dp(px: Int): Float {
    return px / Resources.getSystem().displayMetrics.density
}

private fun dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
}

fun Float.sp2px(): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
}

/**
 * Height of the current activity's window; the screen height when no window is laid out yet.
 */
fun windowHeight(): Int {
    val height = AppContext.currentActivity?.window?.decorView?.height ?: 0
    return if (height > 0) height else AppContext.screenHeight()
}

object Density {

    fun dp2px(dp: Number): Float {
        return dpToPx(dp.toFloat())
    }

    fun getDp2px(dp: Number): Int {
        return dpToPx(dp.toFloat()).roundToInt()
    }
}

object DensityUtils {

    @JvmStatic
    fun dp2px(dp: Number): Int {
        return dpToPx(dp.toFloat()).roundToInt()
    }

    @JvmStatic
    fun dip2px(context: Context, dp: Number): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
        ).roundToInt()
    }
}

object DimenUtils {

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int {
        return DensityUtils.dip2px(context, dp)
    }
}
