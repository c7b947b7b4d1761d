/*
 * A transparent overlay on the busy grid that draws the selected time range as a filled rectangle,
 * and the current time as a red line with a dot at its left end. Times are stored as minutes since
 * midnight in CalendarManager.TIME_ZONE. They become y positions through heightOfPerMinute, so
 * that 24 rows of leftItemHeight span 1440 minutes. setSelectTimeUi and setTimeLineUi update this
 * state, and onDraw reads it.
 */
package com.netease.android.flamingo.calender.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.utils.BusyConfig
import com.netease.android.flamingo.calender.utils.CalendarManager
import org.joda.time.DateTime

class BusyPattenOutView : FrameLayout {

    private var mStartTime: Long = 0L //数据的开始时间
    private var mEndTime: Long = 0L     //数据的结束时间
    private var mCurrentTime: Long = 0     //当前时间点
    private var showTimeLine : Boolean = false

    //画图相关的
    private val widthSize: Float =
        AppContext.screenWidth() - BusyConfig.leftViewWidth

    //每分钟在该控件上的高度
    private var heightOfPerMinute = BusyConfig.leftItemHeight * 24 / 1440

    private var mLinePaint = Paint() //灰色的线
    private var mRectPaint = Paint() //选中时间段的框
    private var curTimeRectPaint = Paint() //当前时间的红线与端点
    /**
     * This is the 1dp thickness of the current-time line, and it is also used to centre the dot
     * vertically on that line.
     */
    private var curTimeLineStrokeWidth = dp2px(1).toFloat()


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * This block runs for every constructor, so the paints are configured once here and then
     * reused on every draw.
     */
    init {
        setBackgroundColor(Color.TRANSPARENT)
        //选中时间段背景的笔
        mRectPaint.color = getColor(R.color.app_color_20)
        mRectPaint.isAntiAlias = true
        mRectPaint.style = Paint.Style.FILL
        // The alpha is set after the colour, so it replaces the colour's own alpha: 51 out of 255
        // is about 20% opacity.
        mRectPaint.alpha = 51

        //时间轴的笔
        mLinePaint.color = getColor(R.color.c_262A33_16)
        mLinePaint.isAntiAlias = true
        mLinePaint.strokeWidth = 1f
        mLinePaint.style = Paint.Style.FILL
        // An alpha of 25 out of 255 gives about 10% opacity.
        mLinePaint.alpha = 25

        //当前时间的红色的线
        curTimeRectPaint.color = getColor(R.color.c_F74F4F)
        curTimeRectPaint.isAntiAlias = true
        curTimeRectPaint.style = Paint.Style.FILL
    }


    /**
     * Returning false keeps this overlay from taking touch events away from its children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    private fun isValidTime(): Boolean {
        // A start at minute 0 is allowed, but an end of 0, or an end that is not after the start,
        // means nothing is drawn; an end exactly at midnight converts to 0 and so counts as empty.
        return mStartTime >= 0 && mEndTime > 0 && mEndTime > mStartTime
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (isValidTime()) {
            // For example, if leftItemHeight is 156px, heightOfPerMinute is 156*24/1440 = 2.6, so
            // a 09:00 to 10:30 selection spans from 540*2.6 = 1404 down to 630*2.6 = 1638.
            canvas?.drawRect(0f, mStartTime * heightOfPerMinute, widthSize, mEndTime * heightOfPerMinute, mRectPaint)
        }

        // mCurrentTime stays 0 until setTimeLineUi runs, and the line is drawn only while
        // showTimeLine is true.
        if (mCurrentTime >= 0 && showTimeLine) {
            //绘制时间轴
            val left = 0f
            val top = mCurrentTime * heightOfPerMinute
            canvas?.drawRect(left, top, widthSize, top + curTimeLineStrokeWidth, curTimeRectPaint)

            //绘制时间轴左端的点
            canvas?.drawCircle((dp2px(4) / 2).toFloat(), top + curTimeLineStrokeWidth / 2, (dp2px(4) / 2).toFloat(), curTimeRectPaint)
        }
    }

    fun setSelectTimeUi(startTime: Long, endTime: Long) {
        // Only the hour and minute of the timestamp are kept, and the date is dropped: 14:25
        // becomes 14*60+25 = 865.
        this.mStartTime = DateTime(CalendarManager.TIME_ZONE).withMillis(startTime).let {
            (it.hourOfDay * 60 + it.minuteOfHour).toLong()
        }
        this.mEndTime = DateTime(CalendarManager.TIME_ZONE).withMillis(endTime).let {
            (it.hourOfDay * 60 + it.minuteOfHour).toLong()
        }
        if (!isValidTime()) {
            invalidate()
            return
        }
        invalidate()
    }

    /**
     * The current minute is sampled on every call, but the view redraws only when refresh is true;
     * otherwise the new position appears at the next redraw.
     */
    fun setTimeLineUi(show : Boolean,refresh : Boolean= false) {
        this.showTimeLine = show
        this.mCurrentTime = DateTime.now(CalendarManager.TIME_ZONE).let{
            (it.hourOfDay * 60 + it.minuteOfHour).toLong()
        }
        if (refresh) {
            invalidate()
        }
    }

}
