/*
 * Draws a transparent 24-hour grid and turns taps on it into listener callbacks. Vertical pixels
 * map to minutes of the day through heightOfPerMinute: setSelectTimeUi stores the selected range
 * as minutes, and the touch checks multiply those minutes back into pixels. Horizontal scrolls are
 * copied onto a linked header view. Depending on pattenAllClick, a tap reports either an hour and
 * minute or a hit on the selected range.
 */
package com.netease.android.flamingo.calender.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.utils.BusyConfig
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.MotionHelper
import org.joda.time.DateTime

class BusyPattenRecyclerView : RecyclerView {

    private val motionHelper = MotionHelper(context)

    /**
     * Grid width, the screen width less the left column, used as both the horizontal hit limit and
     * the line length.
     */
    private val widthSize = AppContext.screenWidth() - BusyConfig.leftViewWidth

    /**
     * Pixels per minute, which is one hour row height divided by 60; with a 60 px row, one minute
     * is 1 px.
     */
    private var heightOfPerMinute = (BusyConfig.leftItemHeight * 24) / (24 * 60)
    private var mStartTime = 0L
    private var mEndTime = 0L
    private var mCurrentTime = 0L

    private var mLinePaint = Paint()
    private var mRectPaint = Paint()
    private var curTimeRectPaint = Paint()
    private var curTimeLineStrokeWidth = dp2px(1).toFloat()

    private var showTimeLine = false
    private var clickRangeAllPatten = false

    private var headScrollView: BusyHeaderScrollView? = null
    private var mListener: ActionListener? = null

    constructor(context: Context) : super(context) {
        setBackgroundColor(Color.TRANSPARENT)
        mLinePaint.apply {
            color = getColor(R.color.c_262A33_16)
            isAntiAlias = true
            strokeWidth = 1f
            style = Paint.Style.FILL
            alpha = (255 * 0.1).toInt()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(Color.TRANSPARENT)
        mLinePaint.apply {
            color = getColor(R.color.c_262A33_16)
            isAntiAlias = true
            strokeWidth = 1f
            style = Paint.Style.FILL
            alpha = (255 * 0.1).toInt()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        setBackgroundColor(Color.TRANSPARENT)
        mLinePaint.apply {
            color = getColor(R.color.c_262A33_16)
            isAntiAlias = true
            strokeWidth = 1f
            style = Paint.Style.FILL
            alpha = (255 * 0.1).toInt()
        }
    }

    private fun isValidTime(): Boolean {
        // A start of 0 (midnight), or an end not after the start, makes the range invalid, so
        // pointInRect reports no hit.
        return mStartTime > 0 && mEndTime > 0 && mEndTime > mStartTime
    }

    private fun pointInPatten(x: Float, y: Float): Boolean {
        // Only x is checked, so any y inside the grid width counts.
        return if (x < 0 || x > widthSize) {
            false
        } else {
            true
        }
    }

    private fun pointInRect(x: Float, y: Float): Boolean {
        if (!isValidTime()) {
            return false
        }
        return if (x < 0 || x > widthSize) {
            false
        } else if (y < mStartTime * heightOfPerMinute) {
            false
        } else if (y > mEndTime * heightOfPerMinute) {
            false
        } else {
            true
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        motionHelper.dispatch(ev)
        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        motionHelper.dispatch(ev)
        // Only gestures that MotionHelper classifies as a click are handled; the event still goes
        // on to RecyclerView afterwards.
        if (motionHelper.direction() == MotionHelper.MODE_CLICK) {
            if (clickRangeAllPatten) {
                //在线性布局的点击范围 未必一定有事件
                if (pointInPatten(ev.x, ev.y)) {
                    // With 1 px per minute, y = 135 gives hour 2 and minute 15.
                    val curHour = (ev.y / heightOfPerMinute / 60).toInt()
                    val curMinute = ((ev.y - curHour * 60 * heightOfPerMinute) / heightOfPerMinute).toInt()
                    mListener?.clickPos(curHour, curMinute)
                }
            } else {
                if (pointInRect(ev.x, ev.y)) {
                    mListener?.click()
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Height is measured against a very large AT_MOST bound, so the list can take its full
        // content height instead of the parent's height.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //画线 横线
        for (i in 0 until 24 + 1) {
            val ret = BusyConfig.leftItemHeight * i
            canvas?.drawLine(0f, ret, widthSize.toFloat(), ret, mLinePaint)
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // Only horizontal movement is passed on, which keeps the header columns aligned with the
        // grid.
        headScrollView?.scrollBy(dx, 0)
    }

    fun setActionListener(listener: ActionListener) {
        this.mListener = listener
    }

    fun setLinkageView(scrollView: BusyHeaderScrollView) {
        this.headScrollView = scrollView
    }

    interface ActionListener {
        /**
         * Both callbacks have empty defaults, so a listener implements only the one for the click
         * mode it uses.
         */
        fun click() {}
        fun clickPos(hourOfDay: Int, minuteOfHour: Int) {}
    }

    fun pattenAllClick(clickPatten: Boolean) {
        clickRangeAllPatten = clickPatten
    }

    fun setSelectTimeUi(startTime: Long, endTime: Long) {
        // Keeps only the minutes since midnight in CalendarManager.TIME_ZONE, so 09:30 becomes
        // 570; the date is dropped and nothing is redrawn here.
        DateTime(CalendarManager.TIME_ZONE).withMillis(startTime).let {
            mStartTime = (60 * it.hourOfDay + it.minuteOfHour).toLong()
        }
        DateTime(CalendarManager.TIME_ZONE).withMillis(endTime).let {
            mEndTime = (60 * it.hourOfDay + it.minuteOfHour).toLong()
        }
    }

}
