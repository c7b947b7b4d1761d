/*
 * Measures how tall a text would render by laying out a throwaway TextView off-screen.
 */
package com.netease.android.flamingo.common.util

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.netease.android.core.AppContext

fun measureTextViewHeight(
    text: String,
    textSize: Float,
    sizeType: Int = TypedValue.COMPLEX_UNIT_PX
): Int {
    val textView = TextView(AppContext.application)
    textView.text = text
    textView.setTextSize(sizeType, textSize)
    // Width may not exceed the screen width, so long text wraps; height is unbounded, so
    // measuredHeight covers every wrapped line.
    textView.measure(
        View.MeasureSpec.makeMeasureSpec(AppContext.screenWidth(), View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    return textView.measuredHeight
}
