/*
 * Int extensions that convert between dp and pixels using the display metrics of
 * AppConfig.context, which must be set before either is read.
 */
package cn.brametra.sdk.openadsdk.utils

import android.util.TypedValue

import cn.brametra.sdk.openadsdk.config.AppConfig

val Int.dp2px: Int
    get() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), AppConfig.context.resources.displayMetrics).toInt()
    }

val Int.px2dp: Int
    get() {
        // Adding 0.5 rounds to the nearest value. For example, 3 px at density 2.0 gives 1.5 +
        // 0.5, which is 2 dp, while dp2px simply truncates.
        return (this / AppConfig.context.resources.displayMetrics.density + 0.5f).toInt()
    }
