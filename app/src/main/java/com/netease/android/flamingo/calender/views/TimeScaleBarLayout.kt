/*
 * Draws a horizontal time ruler from hour 7 to hour 23 for one meeting room. Each half-hour
 * segment is coloured by its state (free, booked or expired), with a tick at its left edge. Hour
 * labels sit below the bar, and a border surrounds the whole bar. onLayout measures the labels and
 * derives perRuleWidth, and onDraw needs both. Any x position equals the hours past 7 times
 * perRuleWidth plus the widths of the labels before it, so the ruler stretches around the labels.
 * setData copies the booking states and triggers a redraw.
 */
package com.netease.android.flamingo.calender.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.netease.android.core.extension.getColor
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.BookInfo
import com.netease.android.flamingo.calender.utils.to0X

class TimeScaleBarLayout : View {

  /**
   * Width of each label "07".."23", indexed by hour minus START_HOUR and filled in onLayout.
   */
  private val wordWidthArray = FloatArray(TOTAL_HOUR)
  /**
   * Baseline of the labels: the height of "7" plus 24dp from the top of the bar.
   */
  private var wordStartY: Float = 0f
  private var lineHeight = 0f
  /**
   * Pixels per hour left after all label widths are removed; it stays 0 until the first layout.
   */
  private var perRuleWidth: Float = 0f
  /**
   * One state per half hour starting at 7:00: 0 is free, 2 is expired, and any other value is
   * booked.
   */
  private var timeList: MutableList<Int> = mutableListOf()
  private lateinit var borderPaint: Paint
  private lateinit var textPaint: Paint
  private lateinit var notBookedPaint: Paint
  private lateinit var haveBookedPaint: Paint
  private lateinit var expiredPaint: Paint

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context,
      attrs,
      defStyleAttr
  ) {
    // Every label measurement depends on this font, so text widths change if it does.
    val tf = Typeface.createFromAsset(context.assets, "fonts/LX-numbers-Regular.otf")
    lineHeight = DensityUtils.dip2px(context, 16f).toFloat()

    borderPaint = Paint().apply {
      color = getColor(R.color.color_text_1)
      strokeWidth = 1f
      style = Paint.Style.STROKE
      isAntiAlias = true
    }
    notBookedPaint = Paint().apply {
      color = getColor(R.color.white)
      strokeWidth = lineHeight
      style = Paint.Style.FILL
      isAntiAlias = true
    }
    haveBookedPaint = Paint().apply {
      color = getColor(R.color.color_brand_6)
      strokeWidth = lineHeight
      style = Paint.Style.FILL
      isAntiAlias = true
    }
    textPaint = Paint().apply {
      isAntiAlias = true
      color = getColor(R.color.color_text_3)
      typeface = tf
      textSize = DensityUtils.dip2px(context, 10f).toFloat()
    }
    expiredPaint = Paint().apply {
      color = getColor(R.color.color_fill_4)
      strokeWidth = lineHeight
      style = Paint.Style.FILL
      isAntiAlias = true
    }

    val rect = Rect()
    textPaint.getTextBounds("7", 0, 1, rect)

    wordStartY =
      rect.height().toFloat() + DensityUtils.dip2px(context, 24f).toFloat()
  }

  private fun drawRuler(canvas: Canvas) {
    var start = START_HOUR.toFloat()
    for (i in timeList.indices) {
      val timeType = timeList[i]
      // Segment i covers start to start+0.5, and the last one stretches to END_HOUR. With 3
      // entries: 7.0–7.5, 7.5–8.0 and 8.0–23.0.
      val suffixDescribe = if (i == timeList.size - 1) END_HOUR.toFloat() else start + 0.5f
      when(timeType) {
        MeetingRoomTimeType.NOT_BOOKED.type -> {
          drawScale(canvas, start, suffixDescribe, perRuleWidth, MeetingRoomTimeType.NOT_BOOKED)
        }

        MeetingRoomTimeType.EXPIRED.type -> {
          drawScale(canvas, start, suffixDescribe, perRuleWidth, MeetingRoomTimeType.EXPIRED)
        }

        else -> {
          drawScale(canvas, start, suffixDescribe, perRuleWidth, MeetingRoomTimeType.HAVE_BOOKED)
        }
      }
      start += 0.5f
    }
  }

  private fun drawScale(
    canvas: Canvas,
    startTime: Float,
    endTime: Float,
    perRuleWidth: Float,
    timeType: MeetingRoomTimeType
  ) {
    // True for half hours: 7.5*2 = 15, and 15 % 2 = 1.
    val startIntHalf = (startTime * 2) % 2 != 0f
    val offsetDp = textPaint.measureText("07")
    // The first segment starts at half the width of "07", which matches the left edge of the
    // border drawn in onDraw.
    val start = if (startTime != START_HOUR.toFloat()) {
      calculate(startTime, perRuleWidth, startIntHalf)
    } else {
      offsetDp / 2
    }

    // 最后要多画一部分，会覆盖左边的线
    val endIntHalf = (endTime * 2) % 2 != 0f
    val end = calculate(endTime, perRuleWidth, endIntHalf) + 1

    val paint = if(timeType == MeetingRoomTimeType.EXPIRED) expiredPaint else
    if (timeType == MeetingRoomTimeType.HAVE_BOOKED) haveBookedPaint else notBookedPaint

    canvas.drawRect(start, 0f, end, lineHeight, paint)
    // The tick marks the segment's left edge: half-hour ticks start at half the bar height, and
    // whole-hour ticks start higher, at a quarter.
    drawScale(canvas, start, startIntHalf)
  }


  private fun drawText(canvas: Canvas) {
    var preText = 0f
    for (i in START_HOUR until END_HOUR + 1) {
      val text = i.to0X()
      val textWidth = wordWidthArray[i - START_HOUR]
      // A label's left edge is the sum of the earlier label widths plus (hour-7)*perRuleWidth, so
      // calculate() puts that hour's tick at the label's centre.
      canvas.drawText(text, preText + (i - START_HOUR) * perRuleWidth, wordStartY, textPaint)
      preText += textWidth
    }
  }

  private fun drawScale(canvas: Canvas, startX: Float, isHalfClock: Boolean) {
    if (isHalfClock) {
      canvas.drawLine(startX, lineHeight / 2, startX, lineHeight, borderPaint)
    } else {
      canvas.drawLine(startX, lineHeight / 4, startX, lineHeight, borderPaint)
    }
  }

  /**
   * The order matters: white background, then segments with ticks, then labels, and the border
   * last so it lies on top of the segment fills.
   */
  public override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.drawColor(Color.WHITE)
    drawRuler(canvas)
    drawText(canvas)

    // 补充边框
    val startX = textPaint.measureText("07") / 2
    val stopX = calculate(END_HOUR.toFloat(), perRuleWidth, false)
    canvas.drawRect(startX, 0f, stopX, lineHeight, borderPaint)
  }

  /**
   * Label widths must be known before drawing, because perRuleWidth and every position depend on
   * them.
   */
  public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    var preText = 0f
    for (i in START_HOUR until END_HOUR + 1) {
      val textWidth = textPaint.measureText(i.to0X())
      wordWidthArray[i - START_HOUR] = textWidth
      preText += textWidth
    }
    // 除去17个点显示文字的宽度的畸变，然后均分23 - 7 = 16，代表刻度尺与文字的关系
    perRuleWidth = (width - preText) / 16
  }

  /**
   * A null or empty axis keeps the previous states. The identity check stops clear() from emptying
   * the caller's list when the same instance is passed back, because addAll would then copy
   * nothing.
   */
  fun setData(bookInfo: BookInfo) {
    if (bookInfo.timeAxis == null) {
      return
    }
    if (timeList !== bookInfo.timeAxis && bookInfo.timeAxis.isNotEmpty()) {
      timeList.clear()
      timeList.addAll(bookInfo.timeAxis)
      invalidate()
    }
  }

  /**
   * Adds up the widths of the labels for hours 7 through floor(value). For a whole hour, the last
   * label counts only half, so the x lands on that label's centre. For value 8.0 this gives 1*p +
   * w07 + w08/2, and for 8.5 it gives 1.5*p + w07 + w08.
   */
  private fun calculate(
    floatValue: Float,
    perRuleWidth: Float,
    startIntHalf: Boolean
  ): Float {
    var lastDp = 0F
    for (k in START_HOUR..floatValue.toInt()) {
      val textWidth = textPaint.measureText(k.to0X())
      lastDp += if (k.toFloat() == floatValue && !startIntHalf) {
        textWidth / 2
      } else {
        textWidth
      }
    }
    return (floatValue - START_HOUR.toFloat()) * perRuleWidth + lastDp
  }

  /**
   * The type codes are the values stored in timeList.
   */
  enum class MeetingRoomTimeType(var type: Int) {
    NOT_BOOKED(0),
    HAVE_BOOKED(1),
    EXPIRED(2)
  }

  companion object {
    const val START_HOUR = 7
    const val END_HOUR = 23
    /**
     * Labels 7 through 23 inclusive make 17, the size of wordWidthArray.
     */
    private const val TOTAL_HOUR = 17
  }
}
