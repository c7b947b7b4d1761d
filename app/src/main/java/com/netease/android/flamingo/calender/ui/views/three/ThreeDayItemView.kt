/*
 * Draws one day column of the three-day calendar: hourly divider lines, each schedule item as a
 * rounded rectangle with a border and summary text, and, when the column's day is today, a marker
 * at the current time. setData must be called first; it supplies a TripleModel whose first is the
 * day and third is the item list, and triggers a redraw. Item colors come from renderNormal,
 * renderInvited and dealReply, which each return (stroke, background, text). Taps that
 * MotionHelper classifies as clicks are matched to the item under the finger and to a time of day,
 * then reported through ThreeDayClickListener.
 */
package com.netease.android.flamingo.calender.ui.views.three

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.CalenderPartStatEnum
import com.netease.android.flamingo.calender.model.MyRectF
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.ui.mapTo
import com.netease.android.flamingo.calender.utils.BusyHelper
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.MotionHelper
import com.netease.android.flamingo.common.account.AccountManager
import org.joda.time.DateTime
import kotlin.math.max
import kotlin.math.min

class ThreeDayItemView : View {
    /**
     * Passed to BusyHelper.getSummary to build each item's text; stays null until setData runs.
     */
    private var mEnum: ContentEnum? = null

    companion object {
        /**
         * Compared with ScheduleListItem.inviteeType to send an item through renderInvited instead
         * of renderNormal.
         */
        const val TYPE_INVITED = 2
    }

    private val motionHelper = MotionHelper(context)

    private val mCurTimeRectPaint = Paint()
    private val mDivideLinePaint = Paint()
    private val mEventTextPaint = TextPaint()
    private val mEventBgPaint = Paint()
    private val mEventStrokePaint = Paint()

    private var curTimeLineStrokeWidth: Float = dp2px(1).toFloat()
    /**
     * Column width and per-minute height are read once from ThreeDayConfig at construction, so
     * later config changes do not reach an existing view.
     */
    private var itemWidth: Float = ThreeDayConfig.threeDayItemWidth.toFloat()
    private var heightOfPerMinute: Float = ThreeDayConfig.oneMinuteHeight.toFloat()
    var showCurrentLine: Boolean = true

    private var wordWidth: Float = 0f
    private var mListener: ThreeDayClickListener? = null
    private var mTripleModel: TripleModel? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        mDivideLinePaint.color = getColor(R.color.color_line_2)
        mDivideLinePaint.isAntiAlias = true
        mDivideLinePaint.strokeWidth = 1f
        mDivideLinePaint.style = Paint.Style.FILL

        mEventTextPaint.color = getColor(R.color.color_text_5)
        mEventTextPaint.isAntiAlias = true
        mEventTextPaint.style = Paint.Style.FILL
        mEventTextPaint.textSize = 14.dp2px().toFloat()
        mEventTextPaint.textAlign = Paint.Align.LEFT
        wordWidth = mEventTextPaint.measureText("\u5fd9")

        mCurTimeRectPaint.color = getColor(R.color.color_error_6)
        mCurTimeRectPaint.isAntiAlias = true
        mCurTimeRectPaint.style = Paint.Style.FILL

        mEventBgPaint.color = getColor(R.color.color_brand_6)
        mEventBgPaint.isAntiAlias = true
        mEventBgPaint.style = Paint.Style.FILL

        mEventStrokePaint.color = getColor(R.color.color_brand_6)
        mEventStrokePaint.isAntiAlias = true
        mEventStrokePaint.strokeWidth = 1f
        mEventStrokePaint.style = Paint.Style.STROKE
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        motionHelper.dispatch(ev)
        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Order matters: divider lines go under the events and the current-time marker is drawn on
        // top of both.
        drawDivideLine(canvas, 3)
        drawEvent(canvas, 3)
        if (showCurrentLine) {
            drawCurTimeLine(canvas)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        motionHelper.dispatch(ev)

        // Only gestures classified as clicks are handled; other gestures are still consumed
        // because the method always returns true.
        if (motionHelper.direction() == MotionHelper.MODE_CLICK) {
            if (pointInPatten(ev.x, ev.y)) {
                val rectF: ScheduleRealItem?
                val index = mTripleModel?.triple?.third?.indexOfFirst {
                    it.threeEventRect.rectF.contains(ev.x, ev.y)
                }
                rectF = when {
                    index == null -> null
                    index == -1 -> null
                    else -> mTripleModel?.triple?.third?.get(index) as ScheduleRealItem
                }
                val dt = calculateDt(ev)
                // The listener gets a null item for a tap on an empty slot, together with the
                // tapped time.
                mListener?.clickRectF(rectF, dt)
            }
        }

        return true
    }

    private fun calculateDt(ev: MotionEvent): DateTime? {
        // Example with heightOfPerMinute 2 and y 250: hour = 250 / 2 / 60 = 2, minute = (250 -
        // 240) / 2 = 5, giving 02:05 on the model's day. Hour is capped at 23 and minute at 59;
        // returns null when no model is set.
        var hour = (ev.y / heightOfPerMinute / 60).toInt()
        if (hour > 23) hour = 23
        // minutes left over inside the touched hour
        var minute = ((ev.y - hour * 60 * heightOfPerMinute) / heightOfPerMinute).toInt()
        if (minute > 59) minute = 59
        val first = mTripleModel?.triple?.first ?: return null
        return DateTime(first.year, first.monthOfYear, first.dayOfMonth, hour, minute, 0)
    }

    private fun pointInPatten(x: Float, y: Float): Boolean {
        // Only the horizontal position is checked; any y inside the view passes.
        if (x < 0) return false
        if (x > itemWidth) return false
        return true
    }

    fun setData(tripleModel: TripleModel, enum: ContentEnum, listener: ThreeDayClickListener) {
        mTripleModel = tripleModel
        mListener = listener
        this.mEnum = enum
        invalidate()
    }

    private fun drawCurTimeLine(canvas: Canvas) {
        val toFormat = mTripleModel?.triple?.first?.let { ThreeDayHelper.toFormat(it) }
        val toFormat1 = ThreeDayHelper.toFormat(DateTime.now())
        if (toFormat == toFormat1) {
            val y = DateTime.now(CalendarManager.TIME_ZONE)
            // Minutes since midnight times the per-minute height; for example 09:30 is 570 minutes
            // from the top.
            val top = (y.minuteOfHour + y.hourOfDay * 60).toLong() * heightOfPerMinute
            canvas.drawRect(
                0f,
                top,
                itemWidth,
                top + curTimeLineStrokeWidth,
                mCurTimeRectPaint
            )
            // The circle's radius equals its x, so it sits flush against the left edge, centered
            // on the line's thickness.
            canvas.drawCircle(
                (dp2px(4) / 2).toFloat(),
                top + curTimeLineStrokeWidth / 2,
                (dp2px(4) / 2).toFloat(),
                mCurTimeRectPaint
            )
        }
    }

    private fun drawEvent(canvas: Canvas, arrangeGap: Int) {
        mTripleModel?.triple?.third?.forEach { generateRenderUI(canvas, it, arrangeGap) }
    }

    private fun generateRenderUI(canvas: Canvas, itemData: ScheduleRealItem, arrangeGap: Int) {
        val myRectF = itemData.threeEventRect.rectF
        // Items shorter than half an hour are stretched to half an hour minus arrangeGap; this
        // writes into the item's own rectangle, so the enlarged area is also what onTouchEvent
        // hit-tests against.
        if (myRectF.bottom - myRectF.top < ThreeDayConfig.oneHourHeight / 2) {
            myRectF.bottom = myRectF.top + ThreeDayConfig.oneHourHeight / 2 - arrangeGap
        }

        val isOverdue = itemData.isOverdue

        itemData.item?.let {
            val partStat = it.partStat
            val triple = if (it.inviteeType == TYPE_INVITED) {
                renderInvited(it, isOverdue, partStat)
            } else {
                renderNormal(it.color, isOverdue)
            }
            mEventBgPaint.color = triple.second
            canvas.drawRoundRect(myRectF, dp2px(2).toFloat(), dp2px(2).toFloat(), mEventBgPaint)
            // renderNormal returns -1 as stroke, which equals Color.WHITE, so those items take the
            // zero stroke width branch.
            if (triple.first == Color.WHITE) {
                mEventStrokePaint.strokeWidth = 0f
            } else {
                mEventStrokePaint.strokeWidth = 1f
            }
            mEventStrokePaint.color = triple.first
            canvas.drawRoundRect(myRectF, dp2px(2).toFloat(), dp2px(2).toFloat(), mEventStrokePaint)

            // Text color is set on the shared paint here and consumed by drawViewContent right
            // after.
            mEventTextPaint.color = triple.third

            drawViewContent(it, myRectF, canvas, partStat)
        }
    }


    private fun renderInvited(
        itemData: ScheduleListItem,
        isOverdue: Boolean,
        partStat: Int
    ): Triple<Int, Int, Int> {
        // Items organized by the signed-in account are drawn as normal events even when marked as
        // invited.
        return if (itemData.organizer.extDesc == AccountManager.email) {
            renderNormal(itemData.color, isOverdue)
        } else if (partStat == CalenderPartStatEnum.EVENT_REQUIRE_ACTION.value ||
            partStat == CalenderPartStatEnum.EVENT_REFUSED.value ||
            partStat == CalenderPartStatEnum.EVENT_PROVISIONAL.value
        ) {
            dealReply(isOverdue, itemData.color, partStat)
        } else {
            renderNormal(itemData.color, isOverdue)
        }
    }


    /**
     * Returns (stroke color, background color, text color) for an invitation that still awaits a reply.
     */
    @SuppressLint("WrongConstant")
    private fun dealReply(isOverdue: Boolean, color: String, partStat: Int): Triple<Int, Int, Int> {

        // Both branches use a white background; the stroke carries the color, muted when the item
        // is overdue.
        val triple = if (isOverdue) {
            Triple(getColor(R.color.color_fill_5), getColor(R.color.white), getColor(R.color.color_text_2))
        } else {
            Triple(mapTo(color), getColor(R.color.white), getColor(R.color.color_text_5))
        }
        return triple
    }


    /**
     * Returns (stroke color, background color, text color); a stroke color of -1 means no border.
     */
    @SuppressLint("WrongConstant")
    private fun renderNormal(color: String, isOverdue: Boolean): Triple<Int, Int, Int> {
        // Overdue items get a muted fill and text; otherwise the fill comes from mapping the
        // item's color string.
        val triple: Triple<Int, Int, Int> = if (isOverdue) {
            Triple(-1, getColor(R.color.color_fill_2), getColor(R.color.color_text_2))
        } else {
            Triple(-1, mapTo(color), getColor(R.color.color_text_5))
        }
        return triple
    }

    private fun getColorWithAlpha(baseColor: Int, alpha: Float = 0.6f): Int {
        val a = min(255, max(0, (alpha * 255).toInt()))
        return baseColor and 0x00ffffff or (a shl 24)
    }

    private fun drawViewContent(
        item: ScheduleListItem,
        boundsF: MyRectF,
        canvas: Canvas,
        state: Int
    ) {
        val vertical = 4.dp2px()
        val horizontal = 4.dp2px()

        // Nothing is drawn when the rectangle is smaller than the 4dp padding in either direction.
        if (boundsF.right - boundsF.left - horizontal < 0) return
        if (boundsF.bottom - boundsF.top - vertical < 0) return

        // Strike-through is applied only when the account is not the organizer and state equals 3;
        // it is reset for every item because the paint is shared.
        mEventTextPaint.isStrikeThruText =
            item.organizer.extDesc != AccountManager.email && state == 3
        val format = BusyHelper.getSummary(mEnum, item)
        // The wrap width is the rectangle width minus the left padding, so long summaries wrap
        // onto further lines.
        val staticLayout = StaticLayout(
            format,
            mEventTextPaint,
            (boundsF.width() - horizontal).toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        canvas.save()
        // Clipping keeps text lines past the item's bottom from spilling onto the grid; restore
        // removes both the clip and the translation.
        canvas.clipRect(boundsF)
        canvas.translate(boundsF.left + horizontal, boundsF.top + vertical)
        staticLayout.draw(canvas)
        canvas.restore()
    }


    private fun drawDivideLine(canvas: Canvas, arrangeGap: Int) {
        // 25 lines, one per hour boundary including midnight at the end, each shifted down by half
        // the left label height.
        for (i in 0..24) {
            val y =
                ThreeDayConfig.oneHourHeight * i + ThreeDayConfig.threeDayLeftWordHeight / 2
            canvas.drawLine(
                0f,
                y.toFloat(), ThreeDayConfig.threeDayItemWidth.toFloat() - ThreeDayConfig.itemMargin, y.toFloat(),
                mDivideLinePaint
            )
        }
    }

    interface ThreeDayClickListener {
        fun clickRectF(item: ScheduleRealItem?, curDt: DateTime?)
    }
}
