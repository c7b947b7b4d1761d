/*
 * A RecyclerView for the busy grid's header that ignores the parent's width spec and measures with
 * an AT_MOST spec instead, so it can lay out wider than its parent.
 */
package com.netease.android.flamingo.calender.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BusyHeaderRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Shifting right by 2 keeps the size below the mode bits, because a MeasureSpec stores its
        // mode in the top two bits.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(
            Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST), heightSpec)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
    }
}
