/*
 * Keeps a left-hand list and an outer view vertically in step with this scroll view whenever it
 * scrolls.
 */
package com.netease.android.flamingo.calender.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

class BusyPattenScrollView : NestedScrollView {

    private var busyPattenOutView: BusyPattenOutView? = null
    private var leftLayoutManager: LinearLayoutManager? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        //每次y轴滚动都同步左侧列表和外层视图
        leftLayoutManager?.scrollToPositionWithOffset(0, -t)
        busyPattenOutView?.scrollTo(0,t)
    }

    /**
     * Both targets are nullable and are not kept in step until this is called.
     */
    fun setLinkageManager(manager: LinearLayoutManager,outView:BusyPattenOutView) {
        leftLayoutManager = manager
        busyPattenOutView = outView
    }
}
