/*
 * Records where each gesture starts, then latches a flag on the first move that is mostly
 * horizontal. While the flag is set, every later move returns false without reaching the base
 * class. A down, up or cancel clears the flag, and all other events fall through to the normal
 * refresh handling.
 */
package com.netease.android.flamingo.common.ui.calender_widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * SwipeRefreshLayout that stops intercepting once a mostly horizontal drag starts,
 * so a nested ViewPager can handle it.
 */
class ViewPagerSwipeRefreshLayout : SwipeRefreshLayout {

    private var startX = 0F
    private var startY = 0F
    /**
     * Stays set until the next down, up or cancel, so a latched drag that later drifts vertical is
     * still not intercepted.
     */
    private var mIsVpDragger = false
    private val mTouchSlop: Int

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context) : super(context) {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> mIsVpDragger = false
            MotionEvent.ACTION_DOWN -> {
                startY = event.y
                startX = event.x
                mIsVpDragger = false
            }
            MotionEvent.ACTION_CANCEL -> mIsVpDragger = false
            MotionEvent.ACTION_MOVE -> {
                if (mIsVpDragger) {
                    return false
                }
                val endY = event.y
                val endX = event.x
                val distanceX = Math.abs(endX - startX)
                val distanceY = Math.abs(endY - startY)
                // Example with a slop of 16: a move of dx 20, dy 5 latches, but dx 20, dy 25 does
                // not, because vertical travel wins.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true
                    return false
                }
            }
            else -> {
            }
        }
        return super.onInterceptTouchEvent(event)
    }

}
