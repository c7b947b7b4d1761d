/*
 * Draws one column of busy blocks for a single day. setScheduleData clears the stored blocks,
 * turns each free/busy item that overlaps the request window into minute offsets from
 * leftTimeParam, sorts them and asks for a redraw. onDraw then scales those minutes by
 * heightOfPerMinute into a filled rectangle with a white outline and a wrapped, shortened summary.
 * The block list is the state shared by setScheduleData and onDraw, while the scale and glyph
 * metrics set in init feed both the line budget in filter and the layout in onDraw.
 */
package com.netease.android.flamingo.calender.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.BusyPattenModel
import com.netease.android.flamingo.calender.model.FreeBusyItem
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.utils.BusyConfig
import com.netease.android.flamingo.calender.utils.toMillis
import java.util.Collections

class BusyScaleView : View {
    private var leftX: Float = 0f
    private var rightX: Float = 0f
    private val mRectPaint: Paint = Paint()
    private val mRectStrokePaint: Paint = Paint()
    private val mLinePaint = Paint()
    private val mWordPaint = TextPaint()
    /**
     * Only filter adds to this and onDraw reads it; filter always sets startTime and endTime,
     * which the non-null assertions in onDraw rely on.
     */
    private val data = ArrayList<BusyPattenModel>()
    private var itemWidth = 0f

    private var wordWidth = 0f
    private var textBaseLine = 0f
    private var wordHeight = 0f

    /**
     * Full day height: 24 hourly rows plus half of the left label height.
     */
    val heightSize = BusyConfig.leftItemHeight * 24 + BusyConfig.leftWordHeight / 2

    private var heightOfPerMinute = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        itemWidth = BusyConfig.pattenItemWidth
        // leftX stays 0, so every block spans from the left edge to itemWidth.
        rightX = leftX + itemWidth
        // 24 hourly rows spread over the 1440 minutes of a day
        heightOfPerMinute = BusyConfig.leftItemHeight * 24 / 1440
        mRectPaint.color = getColor(R.color.c_e9eaeb)
        mRectPaint.isAntiAlias = true
        mRectPaint.style = Paint.Style.FILL

        mRectStrokePaint.color = getColor(R.color.white)
        mRectStrokePaint.isAntiAlias = true
        mRectStrokePaint.strokeWidth = 1.5f
        mRectStrokePaint.style = Paint.Style.STROKE

        mLinePaint.color = getColor(R.color.c_262A33_16)
        mLinePaint.isAntiAlias = true
        mLinePaint.strokeWidth = 2f
        mLinePaint.style = Paint.Style.FILL
        mLinePaint.alpha = 40

        mWordPaint.color = getColor(R.color.c_262A33_90)
        mWordPaint.isAntiAlias = true
        mWordPaint.style = Paint.Style.FILL
        mWordPaint.textSize = 14.dp2px().toFloat()
        mWordPaint.alpha = 230
        // Width of one sample glyph; onDraw divides itemWidth by it to estimate characters per
        // line.
        wordWidth = mWordPaint.measureText("忙")

        val rect = Rect()
        mWordPaint.getTextBounds("忙", 0, 1, rect)
        textBaseLine = rect.centerX() + ((mWordPaint.fontMetrics.bottom - mWordPaint.fontMetrics.top) / 2 - mWordPaint.fontMetrics.bottom)
        // Line height from the font metrics; filter divides a block's pixel height by it to get
        // maxLine.
        wordHeight = mWordPaint.fontMetrics.bottom - mWordPaint.fontMetrics.top
    }

    /**
     * Appends rather than replaces, so data must be cleared first, as setScheduleData does. Items
     * whose start is not before their end are dropped, as are items that do not overlap the
     * request body's start-to-end range.
     */
    private fun filter(list: MutableList<FreeBusyItem>?, body: FreeBusyRequestBody, leftTime: VTime, rightTime: VTime) {
        list?.forEach {
            if (it.start.toMillis() < it.end.toMillis()) {
                if (it.end.toMillis() > body.start.toMillis() && it.start.toMillis() < body.end.toMillis()) {
                    data.add(
                        BusyPattenModel().apply {
                            // Minute offsets within the day, clamped to [0, 1440]
                            startTime = if (it.start.toMillis() <= leftTime.toMillis()) {
                                0
                            } else {
                                (it.start.toMillis() - leftTime.toMillis()) / 1000 / 60
                            }
                            endTime = if (it.end.toMillis() >= rightTime.toMillis()) {
                                1440
                            } else {
                                (it.end.toMillis() - leftTime.toMillis()) / 1000 / 60
                            }
                            summary = it.summary
                            // Whole text lines that fit in the block. For example, 90 minutes at 2
                            // px per minute is 180 px; with a 40 px line that gives 4.5, which
                            // truncates to 4, and the result is never less than 1.
                            maxLine =
                                (((endTime ?: 0) - (startTime ?: 0)) * heightOfPerMinute / wordHeight).toInt()
                            if (maxLine == 0) {
                                maxLine = 1
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Orders blocks by start minute ascending; when starts are equal, the entry with the larger
     * interval() comes first. Entries with a null start compare as equal.
     */
    private fun sort() {
        Collections.sort(data, Comparator { left, right ->
            return@Comparator if (left.startTime == null || right.startTime == null) {
                0
            } else {
                if (left.startTime!! < right.startTime!! || (left.startTime!! == right.startTime!! && left.interval() > right.interval())) {
                    -1
                } else if (left.startTime!! > right.startTime!! || left.interval() < right.interval()) {
                    1
                } else 0
            }
        })
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Blocks are painted in sorted order, so a later-starting block, or a shorter one sharing
        // a start, is drawn over the ones before it.
        data.forEach {
            canvas.drawRect(leftX, heightOfPerMinute * it.startTime!!, rightX, heightOfPerMinute * it.endTime!!, mRectPaint)

            canvas.drawRect(leftX, heightOfPerMinute * it.startTime!!, rightX, heightOfPerMinute * it.endTime!!, mRectStrokePaint)

            val summary = if (it.summary.isNullOrEmpty()) getString(R.string.core__s_no_summary) else it.summary!!
            // The character budget is characters per line times maxLine. For example, a 100 px
            // column with 20 px glyphs fits 5 per line; with maxLine 2 that gives 10, so a
            // 14-character summary becomes its first 9 characters plus "..".
            var maxLength = (itemWidth / wordWidth).toInt() * it.maxLine
            val text = if (maxLength < summary.length) {
                maxLength--
                summary.substring(0, maxLength) + ".."
            } else {
                summary
            }

            // Wraps the text at itemWidth; a new layout is built for each block on every draw.
            val staticLayout = StaticLayout(
                text,
                mWordPaint,
                itemWidth.toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                true
            )
            // save and restore stop each block's 5 dp inset translation from carrying into the
            // next block.
            canvas.save()
            canvas.translate(leftX + 5.dp2px(), heightOfPerMinute * it.startTime!! + 5.dp2px())
            staticLayout.draw(canvas)
            canvas.restore()
        }
    }

    fun setScheduleData(
        scheduleList: MutableList<FreeBusyItem>,
        leftTimeParam: VTime,
        rightTimeParam: VTime,
        request: FreeBusyRequestBody
    ) {
        // Clearing before filter stops blocks from earlier calls piling up; sorting before
        // invalidate fixes the painting order that onDraw uses.
        data.clear()
        filter(scheduleList, request, leftTimeParam, rightTimeParam)
        sort()
        invalidate()
    }
}
