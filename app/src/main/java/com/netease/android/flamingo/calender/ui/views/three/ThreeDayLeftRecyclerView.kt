/*
 * A RecyclerView that forwards its vertical scroll deltas to a VerticalScrollAction, and that can
 * be moved from outside through scrollVertical, so it can be kept in step with another scrolling
 * view.
 */
package com.netease.android.flamingo.calender.ui.views.three

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ThreeDayLeftRecyclerView : RecyclerView {
    private var action: VerticalScrollAction? = null
    private var disableScrollListener = false
    private val TAG: String = "ThreeDayLeftRecyclerView"

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        if (!disableScrollListener) {
            action?.verticalScroll(dy)
        }
    }

    /**
     * Puts item 0 at offset dy; the layout manager must be a LinearLayoutManager or the cast
     * throws. The listener flag is cleared again as soon as the call returns.
     */
    fun scrollVertical(dy: Int) {
        disableScrollListener = true
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, dy)
        disableScrollListener = false
    }

    fun setVerticalScrollAction(action: VerticalScrollAction) {
        this.action = action
    }
}
