/*
 * Callback that ThreeDayPattenScrollView invokes with the new and old vertical offsets.
 */
package com.netease.android.flamingo.calender.ui.views.three

interface VerticalScrollAction {

    /**
     * 监听纵向滚动
     */
    fun verticalScroll(dy: Int, oldDy: Int = 0)
}
