/*
 * Draws a transparent overlay over one day column: a tinted band for a selected time span, and a
 * red current-time line ending in a dot at the left edge. setSelectTimeUi and setTimeLineUi reduce
 * timestamps to minutes since midnight in CalendarManager.TIME_ZONE. onDraw then maps those
 * minutes to a y position as minutes × heightOfPerMinute + offsetTop.
 */
package com.netease.android.flamingo.calender.ui.views.three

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
import com.netease.android.flamingo.calender.utils.CalendarManager
import org.joda.time.DateTime

class ThreeDayPattenOutView : FrameLayout {
    private var widthSize = AppContext.screenWidth().toFloat()
    private val heightSize = ThreeDayConfig.threeDayItemHeight

    private var heightOfPerMinute = 0f  // 每分钟的像素高度

    /**
     * Shifts every drawn y down by half of threeDayLeftWordHeight, so minute 0 is drawn at
     * offsetTop rather than at y = 0.
     */
    private val offsetTop = (ThreeDayConfig.threeDayLeftWordHeight / 2).toFloat()
    private var showTimeLine = false
    /**
     * These three hold minutes since midnight (0–1439), not timestamps.
     */
    private var mStartTime = 0L
    private var mEndTime = 0L
    private var mCurrentTime = 0L

    private var mRectPaint = Paint()
    private var curTimeRectPaint = Paint()
    private var curTimeLineStrokeWidth = dp2px(1).toFloat()

    constructor(context: Context) : super(context) {
        heightOfPerMinute = ThreeDayConfig.oneMinuteHeight
        setScreenWidth()
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        heightOfPerMinute = ThreeDayConfig.oneMinuteHeight
        setScreenWidth()
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        heightOfPerMinute = ThreeDayConfig.oneMinuteHeight
        setScreenWidth()
        initPaint()
    }

    private fun setScreenWidth() {
        val res = resources
        widthSize = if (res.displayMetrics.widthPixels == 0) AppContext.screenWidth().toFloat() else res.displayMetrics.widthPixels.toFloat()
    }

    private fun initPaint() {
        setBackgroundColor(Color.TRANSPARENT)
        mRectPaint.color = getColor(R.color.app_color_20)
        mRectPaint.isAntiAlias = true
        mRectPaint.style = Paint.Style.FILL
        // Applied after the colour, so it replaces the colour's own alpha: 0.2 × 255 = 51.
        mRectPaint.alpha = (0.2f * 255).toInt()

        curTimeRectPaint.color = getColor(R.color.c_F74F4F)
        curTimeRectPaint.isAntiAlias = true
        curTimeRectPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (isValidTime()) {  // 绘制选中时间范围的浮层

            // Example: 09:30 is 570 minutes; at 2 px per minute the band top is 1140 + offsetTop.
            var b1 = mStartTime * heightOfPerMinute + offsetTop
            var b2 = mEndTime * heightOfPerMinute + offsetTop
            canvas?.drawRect(0f, b1, widthSize, b2, mRectPaint)
        }
        // 绘制时间线
        if (mCurrentTime >= 0 && showTimeLine) {
            val currentTop = mCurrentTime * heightOfPerMinute
            canvas?.drawRect(0f, currentTop + offsetTop, widthSize, currentTop + curTimeLineStrokeWidth +
                    offsetTop, curTimeRectPaint)

            // A 4 dp dot centred 2 dp from the left edge on the line's vertical middle, so it
            // touches x = 0.
            val cx = (dp2px(4) / 2).toFloat()
            val cy = currentTop + curTimeLineStrokeWidth / 2 + offsetTop
            val radius = (dp2px(4) / 2).toFloat()
            canvas?.drawCircle(cx, cy, radius, curTimeRectPaint)
        }
    }

    /**
     * Needs a non-empty forward span. An end of 00:00 (0), or an end before the start such as a
     * span crossing midnight, hides the band.
     */
    private fun isValidTime() = mStartTime >= 0 && mEndTime > 0 && mEndTime > mStartTime


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs; the size is always screen width by
        // ThreeDayConfig.threeDayItemHeight.
        setMeasuredDimension(widthSize.toInt(), heightSize.toInt())
    }

    /**
     * 设置时间浮层的背景
     */
    fun setSelectTimeUi(startTime: Long, endTime: Long) {
        // Keeps only the hour and minute of the timestamp and drops the date; for example, 14:45
        // becomes 885.
        mStartTime = DateTime(CalendarManager.TIME_ZONE).withMillis(startTime).run {
            hourOfDay * 60 + minuteOfHour
        }.toLong()

        mEndTime = DateTime(CalendarManager.TIME_ZONE).withMillis(endTime).run {
            hourOfDay * 60 + minuteOfHour
        }.toLong()
        // The fields are already stored, so the next onDraw skips an invalid span even though no
        // invalidate is requested here.
        if (!isValidTime()) return

        invalidate()
    }

    /**
     * 设置当前时间线
     * @isToday: 当前时间的view是否可见
     */
    fun setTimeLineUi(isToday: Boolean, invalidate: Boolean = false) {
        showTimeLine = isToday
        // Reads the clock on each call, so repeated calls move the line. The redraw happens at
        // once only when invalidate is true; otherwise it waits for the next draw.
        mCurrentTime = DateTime.now(CalendarManager.TIME_ZONE).run {
            hourOfDay * 60 + minuteOfHour
        }.toLong()

        if (invalidate) {
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false lets touches reach child views.
        return false
    }
}
