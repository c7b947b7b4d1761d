/*
 * A horizontal scroll view that mirrors its horizontal scroll onto a linked LinearLayoutManager.
 * After setLinkageManager, each scroll change moves position 0 to offset -l, so content scrolled
 * 120px here is shown at -120px there. Before a manager is linked, scrolling moves nothing else.
 */
package com.netease.android.flamingo.calender.views

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import androidx.recyclerview.widget.LinearLayoutManager

class BusyHeaderScrollView : HorizontalScrollView {


    private var mLayoutManager: LinearLayoutManager? = null


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        mLayoutManager?.scrollToPositionWithOffset(0,-l)
    }

    fun setLinkageManager(layoutManager: LinearLayoutManager) {
        mLayoutManager = layoutManager
    }
}
