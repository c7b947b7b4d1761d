/*
 * A RecyclerView for the hour column that forwards its vertical scroll deltas to two linked views.
 * Nothing is forwarded until setLinkageView has been called.
 */
package com.netease.android.flamingo.calender.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class BusyLeftRecyclerView : RecyclerView {

    private var busyScrollView: BusyPattenScrollView? = null
    private var pattenOutView: BusyPattenOutView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // The grid scroll view moves by the same dy, while the overlay moves by the opposite
        // amount; for example, a dy of 30 scrolls the grid by 30 and calls the overlay's scrollBy
        // with -30.
        busyScrollView?.scrollBy(0, dy)
        pattenOutView?.scrollBy(0, -dy)
    }

    fun setLinkageView(view: BusyPattenScrollView, pattenOutView: BusyPattenOutView) {
        this.busyScrollView = view
        this.pattenOutView = pattenOutView
    }

}
