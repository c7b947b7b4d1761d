/*
 * Converts dp to rounded whole pixels using the system display metrics; at density 2.0, 10 dp
 * becomes 20 px.
 */
package com.netease.android.core.extension

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

fun Int.dp2px(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    ).roundToInt()
}

fun Float.dp2px(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
    ).roundToInt()
}
