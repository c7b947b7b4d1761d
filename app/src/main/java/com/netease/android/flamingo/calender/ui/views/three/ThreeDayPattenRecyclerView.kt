/*
 * A RecyclerView that reports horizontal scroll distance and scroll-state changes to a
 * HorizontalScrollAction. A peer can also scroll it without that scroll being echoed back.
 * setHorizontalScrollAction installs the listener, onScrolled forwards scrolls, and
 * scrollHorizontal applies a peer's dx with forwarding switched off.
 */
package com.netease.android.flamingo.calender.ui.views.three

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.calender.R

class ThreeDayPattenRecyclerView : RecyclerView {

    private var hasDraw = false

    private var widthSize = context.resources.displayMetrics.widthPixels.toFloat()
    private var mDivideLinePaint = Paint()
    private var action: HorizontalScrollAction? = null
    private var disableScrollListener = false

    companion object {
        private const val TAG = "ThreeDay_PattenRecyclerView"
    }

    constructor(context: Context) : super(context) {
        // Each constructor registers the same listener, so state changes reach action whichever
        // constructor inflation uses.
        this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                action?.scrollStateChanged(newState)
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                action?.scrollStateChanged(newState)
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                action?.scrollStateChanged(newState)
            }
        })

        mDivideLinePaint.color = getColor(R.color.c_262A33_16)
        mDivideLinePaint.isAntiAlias = true
        mDivideLinePaint.strokeWidth = 1f
        mDivideLinePaint.style = Paint.Style.FILL
        // Set after the colour, so 25 of 255 replaces the colour's alpha.
        mDivideLinePaint.alpha = 25
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }


    fun setHorizontalScrollAction(horizontalScrollAction: HorizontalScrollAction) {
        this.action = horizontalScrollAction
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // True only while scrollHorizontal runs, so a scroll copied from another list is not
        // reported back; otherwise two linked lists would keep driving each other.
        if (disableScrollListener) return
        if (dx != 0) {
            action?.horizontalScroll(dx)
        }
    }

    fun scrollHorizontal(dx: Int) {
        // Applied only while this list is idle, so a drag or fling already running here is not
        // disturbed, and a dx of 0 does nothing. RecyclerView.scrollBy dispatches onScrolled
        // synchronously, so the flag is still set when onScrolled checks it.
        if (dx != 0 && scrollState == SCROLL_STATE_IDLE) {
            disableScrollListener = true
            scrollBy(dx, 0)
            disableScrollListener = false
        }
    }
}
