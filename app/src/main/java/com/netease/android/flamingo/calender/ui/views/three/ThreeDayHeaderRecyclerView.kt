/*
 * Reports its own horizontal scrolls and scroll-state changes to one HorizontalScrollAction. It
 * can also be scrolled by another view without echoing that scroll back. Every constructor
 * registers the same state listener.
 */
package com.netease.android.flamingo.calender.ui.views.three

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class ThreeDayHeaderRecyclerView : RecyclerView {
    companion object{
        private const val TAG = "ThreeDay_HeaderRecyclerView"
    }

    private var action: HorizontalScrollAction? = null

    private var disableScrollListener = false

    private val onScrollListener = object : OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            action?.scrollStateChanged(newState)
        }
    }

    constructor(context: Context) : super(context) {
        addOnScrollListener(onScrollListener)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        addOnScrollListener(onScrollListener)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        addOnScrollListener(onScrollListener)
    }



    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // Vertical-only moves and moves made through scrollHorizontal are not reported.
        if (!disableScrollListener && dx != 0) {
            action?.horizontalScroll(dx)
        }
    }

    /**
     * Applies a scroll from elsewhere only while idle, so it never fights a drag or fling. The
     * flag is set around scrollBy, which reports onScrolled before returning, so the moved amount
     * is not forwarded back to action.
     */
    fun scrollHorizontal(dx: Int) {
        if (dx != 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            disableScrollListener = true
            scrollBy(dx, 0)
            disableScrollListener = false
        }
    }

    fun setHorizontalScrollAction(horizontalScrollAction: HorizontalScrollAction) {
        this.action = horizontalScrollAction
    }

}
