/*
 * Draws a horizontal divider: a white block of fixed width on the left, then a gray line filling
 * the rest. Both constructors end by calling init, which builds the two child views from the width
 * settled beforehand.
 */
package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.common.R

class GrayLineWithWhiteLeft : LinearLayout {

    /**
     * Width of the white block in pixels. It defaults to the activity_horizontal_margin_16
     * dimension and must be final before init runs.
     */
    private var leftWidth = context.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin_16)
    private var leftColor = Color.WHITE

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.GrayLineWithWhiteLeft)
        val left = a.getInt(R.styleable.GrayLineWithWhiteLeft_leftMargin, 0)
        // A leftMargin of 0, or no attribute at all, keeps the default width.
        if (left != 0) {
            leftWidth = left
        }
        a.recycle()
        init()
    }

    private fun init() {
        orientation = HORIZONTAL
        val whiteLeft = View(context)
        whiteLeft.setBackgroundColor(leftColor)
        val lineParam = LayoutParams(leftWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(whiteLeft, lineParam)
        val gray = View(context)
        gray.setBackgroundColor(getColor(R.color.gray_line))
        // A MATCH_PARENT width in a horizontal layout lets the gray line take the space left after
        // the white block.
        val layoutParam = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(gray, layoutParam)
    }
}
