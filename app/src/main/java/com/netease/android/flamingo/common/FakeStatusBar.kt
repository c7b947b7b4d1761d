/*
 * Supplies default status bar tinting: fit() returns false and the color is white from app
 * resources.
 */
package com.netease.android.flamingo.common

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.netease.android.core.AppContext

/**
 * 状态栏染色使用
 */
interface FakeStatusBar {
    fun fit() = false

    /**
     * status bar background color
     */
    @ColorInt
    fun statusBarColor(position: Int): Int {
        // Position is ignored, so every position gets the same color.
        return ContextCompat.getColor(AppContext.application, R.color.white)
    }
}
