/*
 * A vertical letter index strip that draws a list of strings top to bottom, marks the touched row
 * with a filled circle and, when a bitmap is set, draws that bitmap to the left of the row with
 * the letter enlarged on it. onMeasure computes the row height and the start offsets that onDraw
 * and computeCurrentIndex both use. Until the first measure, itemHeight is 0 and every touch maps
 * to INDEX_NONE. onTouchEvent turns the touch y into a row, reports it to the listener and redraws
 * only when the highlighted row changes.
 */
package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.resource.tool.decodeResource

class LetterIndexView : View {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Property initializers and the init block run before this body, so values read here
        // override the defaults. The init block has already given indicatorLetterPaint the default
        // selected colour, which is why that colour is set again below.
        context?.obtainStyledAttributes(
            attrs,
            R.styleable.LetterIndexView
        )?.let {
            colorNormal =
                it.getColor(
                    R.styleable.LetterIndexView_sirius__letter_text_color_normal,
                    getColor(R.color.color_text_4)
                )
            colorSelected =
                it.getColor(
                    R.styleable.LetterIndexView_sirius__letter_text_color_selected,
                    getColor(R.color.white)
                )
            selectedLetterBackgroundColor =
                it.getColor(
                    R.styleable.LetterIndexView_sirius__letter_selected_letter_background,
                    getColor(R.color.app_color)
                )
            letterShowBackground =
                it.getBoolean(
                    R.styleable.LetterIndexView_sirius__letter_view_show_background,
                    this.letterShowBackground
                )
            val resId =
                it.getResourceId(
                    R.styleable.LetterIndexView_sirius__letter_indicator,
                    0
                )
            // Without this attribute the bitmap size stays 0, so every layout offset below leaves
            // the bitmap out.
            if (resId > 0) {
                indicator = decodeResource(resId)
                indicatorWidth = indicator?.width ?: 0
                indicatorHeight = indicator?.height ?: 0
            }
            indicatorLetterPaint.color = colorSelected
            it.recycle()
        }
    }

    private var colorNormal = getColor(R.color.color_text_4)

    private var colorSelected = getColor(R.color.white)

    private var selectedLetterBackgroundColor = getColor(R.color.app_color)

    private var bgLetterColor = getColor(R.color.c_F4F4F5)

    private var letterTextSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        10f,
        resources.displayMetrics
    )

    private var indicatorLetterTextSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        18f,
        resources.displayMetrics
    )

    private val radius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        7f,
        resources.displayMetrics
    )

    private val paint = Paint()

    private val rectF = RectF()

    private val bgPaint = Paint()

    private val indicatorLetterPaint = Paint()

    private var onLetterChangeListener: OnLetterChangeListener? = null

    private var itemHeight = 0f

    private var letterStartX = 0

    private var letterStartY = 0f

    private var indicatorY = 0f

    /**
     * Diameter of the selection circle, truncated to whole pixels. For example, a 21px radius
     * gives 42.
     */
    private val indicatorSize = (radius * 2).toInt()

    private var letters = listOf<String>()

    private val INDEX_NONE = -1

    private var currentIndex = INDEX_NONE

    private val indicatorBounds = RectF()

    private var indicatorTextOffsetX = dp2px(4)

    private var bgLetterPadding = dp2px(3)

    private var bgLetterRadius = dp2px(9)

    private var baseLine = 0f

    private var indicatorTextBaseLine = 0f

    private var letterShowBackground = false

    private var indicator: Bitmap? = null

    private var indicatorWidth = 0

    private var indicatorHeight = 0

    init {
        paint.apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = letterTextSize
            // Offset from a row's vertical centre to the text baseline that centres the glyphs.
            // ascent is negative, so ascent -28 and descent 8 give 10.
            baseLine =
                -(ascent() + descent()) / 2
        }

        indicatorLetterPaint.apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            textSize = indicatorLetterTextSize
            color = colorSelected
            indicatorTextBaseLine =
                -(ascent() + descent()) / 2
        }

        bgPaint.apply {
            isAntiAlias = true
            color = bgLetterColor
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * A new layout is requested because the wrap_content height grows with the number of letters.
     */
    fun setLetters(letters: List<String>) {
        this.letters = letters
        requestLayout()
    }

    fun setOnLetterChangeListener(onLetterChangeListener: OnLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val measuredWidthSize: Int
        // For wrap_content, the width is the bitmap plus the padding plus the letter column. The
        // column is one circle diameter plus background padding on each side when the background
        // is shown, and two diameters otherwise. EXACTLY and UNSPECIFIED specs use the given size.
        if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidthSize = if (letterShowBackground) {
                indicatorSize + paddingStart + paddingEnd + indicatorWidth + bgLetterPadding * 2
            } else {
                indicatorSize * 2 + paddingStart + paddingEnd + indicatorWidth
            }
        } else {
            measuredWidthSize = widthSize
        }
        // A row is as tall as the larger of the text size and the circle diameter. For example,
        // 30px text and a 42px circle give 42px rows.
        itemHeight = if (letterTextSize > indicatorSize) {
            letterTextSize
        } else {
            indicatorSize.toFloat()
        }
        val measuredHeightSize: Int
        // For wrap_content, the height is all rows plus one extra diameter, the padding and the
        // bitmap height. For example, 26 rows of 42px with no padding or bitmap give 1134px.
        measuredHeightSize = if (heightMode == MeasureSpec.AT_MOST) {
            ((letters.size * itemHeight) + indicatorSize + paddingTop + paddingBottom + indicatorHeight).toInt()
        } else {
            heightSize
        }
        letterStartX = indicatorWidth
        // Baseline of row 0. indicatorY below is the same position without the baseline offset, so
        // it is the centre of row 0's circle.
        letterStartY = paddingTop + radius + itemHeight / 2 + baseLine + indicatorHeight / 2
        // The computed height never exceeds the size given in the spec.
        val realHeightSize = if (measuredHeightSize <= heightSize) {
            measuredHeightSize
        } else {
            heightSize
        }
        indicatorY = paddingTop + radius + itemHeight / 2 + indicatorHeight / 2
        setMeasuredDimension(measuredWidthSize, realHeightSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letterShowBackground) {
            // y is the top of row 0. The rounded background runs from the right edge of the bitmap
            // to the view's right edge and covers every row, extended by twice bgLetterPadding
            // above and below.
            val y = paddingTop + radius + indicatorHeight / 2
            rectF.set(
                letterStartX.toFloat(),
                y - bgLetterPadding * 2,
                width.toFloat(),
                y + letters.size * itemHeight + bgLetterPadding * 2
            )
            canvas.drawRoundRect(rectF, bgLetterRadius.toFloat(), bgLetterRadius.toFloat(), bgPaint)
        }
        // The paint is shared by all rows, so its colour is set on every row. The selected row's
        // text is drawn after its circle, so the text sits on top of it.
        letters.forEachIndexed { i, s ->
            if (i == currentIndex) {
                paint.color = selectedLetterBackgroundColor
                canvas.drawCircle(
                    letterStartX.toFloat() + (width - indicatorWidth) / 2f,
                    indicatorY + itemHeight * i,
                    radius,
                    paint
                )
                if (indicator != null) {
                    // The bitmap sits at x 0, vertically centred on the selected row. The enlarged
                    // letter is drawn at its centre, shifted left by half of indicatorTextOffsetX.
                    indicatorBounds.set(
                        0f,
                        indicatorY + itemHeight * i - indicatorHeight / 2,
                        indicatorWidth.toFloat(),
                        indicatorY + itemHeight * i - indicatorHeight / 2 + indicatorHeight
                    )
                    canvas.drawBitmap(indicator!!, indicatorBounds.left, indicatorBounds.top, null)

                    canvas.drawText(
                        s,
                        indicatorBounds.centerX() - indicatorTextOffsetX / 2,
                        indicatorTextBaseLine + indicatorBounds.centerY(),
                        indicatorLetterPaint
                    )
                    paint.textSize = letterTextSize
                }
                paint.color = colorSelected
            } else {
                paint.color = colorNormal
            }
            canvas.drawText(
                s,
                letterStartX.toFloat() + (width - indicatorWidth) / 2f,
                letterStartY + i * itemHeight,
                paint
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var index = INDEX_NONE
        // Only touches right of the indicator area are handled; other actions are never handled
        var handled = false
        // Any other action leaves handled false, which clears any current selection below.
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                index = computeCurrentIndex(event)
                handled = event.x >= indicatorWidth
                // onLetterSelected fires on every down and move that maps to a row, even when the
                // row is unchanged and even when the touch is left of the bitmap edge.
                if (index != INDEX_NONE && letters.isNotEmpty()) {
                    onLetterChangeListener?.onLetterSelected(letters[index])
                }
            }

            // index stays INDEX_NONE here, so the selection is cleared and redrawn without an
            // onLetterChanged call.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onLetterChangeListener?.onLetterSelected(null)
                handled = event.x >= indicatorWidth
            }
        }
        // onLetterChanged fires only when the row actually changes, so moving within a single row
        // reports it once.
        if (handled) {
            if (index != currentIndex) {
                currentIndex = index
                invalidate()
                if (currentIndex != INDEX_NONE && letters.size > currentIndex) {
                    onLetterChangeListener?.onLetterChanged(letters[currentIndex])
                }
            }
        }
        // Returning false for a down left of the bitmap edge means this view receives no further
        // events from that gesture.
        if (!handled && currentIndex != INDEX_NONE) {
            currentIndex = INDEX_NONE
            invalidate()
        }
        return handled
    }

    private fun computeCurrentIndex(event: MotionEvent): Int {
        // itemHeight is 0 until onMeasure runs, and dividing by it would give a meaningless row.
        if (itemHeight <= 0) {
            return INDEX_NONE
        }
        // The row comes from the y offset. For example, y 100 with no padding or bitmap and 42px
        // rows gives row 1. Touches outside are clamped to the first or last row, and an empty
        // list gives 0 and then -1, which equals INDEX_NONE.
        var index = ((event.y - paddingTop - radius - indicatorHeight / 2) / itemHeight).toInt()
        if (index < 0) {
            index = 0
        } else if (index >= letters.size) {
            index = letters.size - 1
        }
        return index
    }

    /**
     * onLetterSelected receives the touched letter on each down and move, and null when the
     * gesture ends. onLetterChanged receives a letter only when the highlighted row changes.
     */
    interface OnLetterChangeListener {
        fun onLetterSelected(letter: String?)
        fun onLetterChanged(letter: String)
    }

}
