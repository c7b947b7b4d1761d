/*
 * A NestedScrollView whose height is capped by the scroll_max_height XML attribute, so content
 * beyond that height scrolls.
 */
package com.netease.android.flamingo.mail.medal

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import com.netease.android.flamingo.mail.R

class MaxHeightScrollView : NestedScrollView {

    private var maxHeight = 0f

    constructor(context: Context) : super(context) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is discarded. For example, a 300px maximum gives AT_MOST 300
        // even when the parent offers exactly 500, so the view may measure smaller.
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight.toInt(), View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // A missing attribute yields 0f.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
        maxHeight =
            typedArray.getDimension(R.styleable.MaxHeightScrollView_scroll_max_height, 0f)
        typedArray.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )
}
