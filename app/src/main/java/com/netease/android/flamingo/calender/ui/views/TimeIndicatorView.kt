/*
 * Draws a filled circle at the left edge and a horizontal bar running from the circle's right edge
 * to the view's width, both in one paint color. The radius and bar thickness come from XML
 * attributes; with the one-argument constructor both stay 0. With a wrap-content height, onMeasure
 * uses the larger of the circle diameter and the bar thickness.
 */
package com.netease.android.flamingo.calender.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.calender.R

import kotlin.math.max

/**
 * @Describe 当前时间的红色指示线
 */

class TimeIndicatorView : View {

    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    private var lineHeight = 0f
    private var circleRadius = 0f

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val arr: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TimeIndicatorView)
        lineHeight = arr.getDimension(R.styleable.TimeIndicatorView_lineHeight, 0f)
        circleRadius = arr.getDimension(R.styleable.TimeIndicatorView_circleRadius, 0f)
        arr.recycle()
        init()
    }

    private fun init() {
        paint.color = getColor(R.color.c_F74F4F)
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas?) {
        // Centres the bar on the circle's centre. For radius 4 and thickness 1, the bar spans y
        // 3.5 to 4.5, starting at x 8.
        val marginTop = circleRadius - lineHeight / 2
        canvas?.drawRect(
            circleRadius * 2,
            marginTop,
            width.toFloat(),
            marginTop + lineHeight,
            paint
        )

        canvas?.drawCircle(circleRadius, circleRadius, circleRadius, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only a wrap-content height is computed here, truncated by toInt (8 for the numbers
        // above); the width is the spec size whatever its mode.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                max(circleRadius * 2, lineHeight).toInt()
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
