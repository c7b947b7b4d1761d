/*
 * Shows one day as a fixed-size column and fills a translucent rectangle over a busy time range,
 * calling back when that rectangle is tapped. setData turns two timestamps into minutes since
 * midnight, stores them in mStartTime and mEndTime, and requests a redraw. onDraw and pointInRect
 * both turn those minutes into pixels by multiplying by heightOfPerMinute. Every touch event
 * reaches MotionHelper in dispatchTouchEvent before onTouchEvent, which on ACTION_UP asks it
 * whether the gesture was a click.
 */
package com.netease.android.flamingo.calender.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.utils.BusyConfig
import com.netease.android.flamingo.calender.utils.CreateCalendarModelHelp
import com.netease.android.flamingo.calender.utils.MotionHelper

/**
 * 约忙选择时间段
 */
class BusySelectTimeView: View {

    interface ActionListener {
        fun click()
    }

    /**
     * Twenty-four hourly rows plus half of the label height.
     */
    private val heightSize = BusyConfig.leftItemHeight*24+BusyConfig.leftWordHeight/2
    /**
     * Pixels per minute: the height of the day's 24 rows over 1440 minutes, so a row height of 60
     * gives 1.
     */
    private var heightOfPerMinute = BusyConfig.leftItemHeight*24/1440
    private val widthSize = AppContext.screenWidth() - BusyConfig.leftViewWidth

    /**
     * Minutes since midnight, so 9:30 is stored as 570.
     */
    private var mStartTime: Long = 0
    private var mEndTime: Long = 0
    private var mRectPaint = Paint()

    private var mListener: ActionListener? = null

    private var motionHelper = MotionHelper(context)

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        mRectPaint.apply {
            color = getColor(R.color.c_F74F4F_20)
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    private fun pointInRect(x: Float, y: Float): Boolean  {
        if (x < 0 || x > heightSize) {
            return false
        }
        // The tap must fall between the pixel rows of the start and end minutes, with both ends
        // included.
        if (y < mStartTime*heightOfPerMinute || y > mEndTime*heightOfPerMinute) {
            return false
        }
        return true
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // MotionHelper gets the event here, before normal dispatch, so onTouchEvent can read the
        // gesture kind on ACTION_UP.
        motionHelper.dispatch(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 绘制约忙时间块
        if (mStartTime == -1L || mEndTime == -1L || mStartTime > mEndTime) {
            // An end earlier in the day than the start, such as 23:00 to 01:00 (1380 and 60
            // minutes), also draws nothing.
            return
        }
        canvas?.drawRect(0f, mStartTime*heightOfPerMinute, heightSize, mEndTime*heightOfPerMinute, mRectPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs from the parent are ignored.
        setMeasuredDimension(widthSize.toInt(), heightSize.toInt())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_UP && motionHelper.direction() == MotionHelper.MODE_CLICK
                && pointInRect(it.x, it.y)) {
                mListener?.click()
            }
        }
        // Claiming every event keeps the later move and up events of a gesture coming to this
        // view.
        return true
    }

    fun setActionListener(listener: ActionListener?) {
        mListener = listener
    }

    fun setData(startTime: Long, endTime: Long) {
        // Rejected input leaves the previous range in place and triggers no redraw.
        if (startTime == -1L || endTime == -1L || startTime > endTime) {
            return
        }
        CreateCalendarModelHelp().apply {
            this.getDateTime(startTime).apply {
                // Only the hour and minute are kept, so the date part of the timestamp is dropped.
                mStartTime = (60*this.hr + this.min).toLong()
            }
            this.getDateTime(endTime).apply {
                mEndTime = (60*this.hr + this.min).toLong()
            }

        }
        invalidate()
    }

}
