/*
 * A RecyclerView whose height can be capped by a layout attribute. When the cap is positive,
 * onMeasure ignores the parent's height spec and measures with AT_MOST of the cap, so the list
 * wraps its content up to that height.
 */
package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.common.R

class MaxHeightRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    /**
     * A value of 0 means no cap, which is what the single-argument constructor leaves in place.
     * match_parent and wrap_content read as negative values, so they also mean no cap.
     */
    private var mMaxHeight = 0

    private fun initialize(context: Context, attrs: AttributeSet) {
        val attributesArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        mMaxHeight = attributesArray.getLayoutDimension(
            R.styleable.MaxHeightRecyclerView_maxRvHeight,
            mMaxHeight
        )
        attributesArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpec = if (mMaxHeight > 0)
            MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
        else
            heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

}
