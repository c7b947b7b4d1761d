/*
 * Callback for header scrolls. scrollStateChanged defaults to doing nothing.
 */
package com.netease.android.flamingo.calender.ui.views.three

interface HorizontalScrollAction {
    fun horizontalScroll(dx: Int)

    fun scrollStateChanged(newState: Int) {}

}
