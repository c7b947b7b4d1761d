/*
 * A NestedScrollView that reports its vertical offset to a VerticalScrollAction. A peer can move
 * it through scrollVertical without that move being reported back.
 */
package com.netease.android.flamingo.calender.ui.views.three

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class ThreeDayPattenScrollView : NestedScrollView {
    private var action: VerticalScrollAction? = null
    companion object {
        private const val TAG = "ThreeDay_PattenScrollView"
    }

    private var disableScrollListener = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Asks every ancestor not to intercept this gesture, so vertical drags stay with this
        // view.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(ev)
    }

    fun setVerticalScrollAction(action: VerticalScrollAction) {
        this.action = action
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (disableScrollListener) return
        // Passes absolute top offsets, new then old, not a delta.
        action?.verticalScroll(t, oldt)
    }


    fun scrollVertical(dy: Int) {
        // scrollBy reaches onScrollChanged synchronously, so the flag suppresses the callback for
        // this programmatic move.
        disableScrollListener = true
        scrollBy(0, dy)
        disableScrollListener = false
    }

}
