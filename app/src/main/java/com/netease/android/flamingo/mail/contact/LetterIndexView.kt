/*
 * Draws a vertical strip of index letters to the right of an optional indicator bitmap column, and
 * turns touches on it into preview and selection callbacks. onMeasure fills letterHeight, letterX,
 * letterStartY and normalBaselineY. onDraw and indexAt both read these to map rows to y positions,
 * so they give nothing useful before the first measure. onTouchEvent turns a y coordinate into a
 * row with indexAt and reports previews while the finger is down. It then stores the chosen row in
 * selectedIndex and invalidates, so onDraw highlights that row with a filled circle and, if there
 * is one, the bitmap with an enlarged letter. Only the two-argument constructor reads XML
 * attributes.
 */
package com.netease.android.flamingo.mail.contact

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import com.netease.android.core.util.DensityUtils
import com.netease.android.core.AppContext
import com.netease.android.flamingo.mail.R

class LetterIndexView : View {
    private var normalBaselineY: Float = 0F
    private var letterStartY: Float = 0F
    /**
     * Set in onMeasure to indicatorWidth, so the letters are laid out in the space to the right of
     * the indicator column.
     */
    private var letterX: Int = 0
    /**
     * Height of one row; it stays 0 until the first onMeasure, and while it is 0 indexAt reports
     * touchedIndex.
     */
    private var letterHeight = 0F
    private var letters: Array<String> = emptyArray()
    private var normalColor = AppContext.getColor(R.color.c_51555C)
    private var selectedTextColor = AppContext.getColor(R.color.white)
    private var selectedBackgroundColor = AppContext.getColor(R.color.app_color)
    private var textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 10F, resources.displayMetrics
    )
    private var selectedTextSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 24F, resources.displayMetrics
    )
    private val indicatorRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 7F, resources.displayMetrics
    )
    private val normalPaint = Paint()
    private val selectedPaint = Paint()
    /**
     * Truncated to Int, so a radius of 10.5 px gives 21.
     */
    private val diameter: Int = (2 * indicatorRadius).toInt() // diameter of the selected letter background circle
    /**
     * Constant sentinel meaning no row: it is the "nothing touched" result in indexAt and
     * onTouchEvent, and the starting value of selectedIndex.
     */
    private val touchedIndex = -1
    /**
     * The row onDraw highlights; only onTouchEvent changes it.
     */
    private var selectedIndex = -1
    private val indicatorRect = RectF()

    /**
     * Horizontal nudge, halved when used, applied to the enlarged letter drawn over the indicator
     * bitmap.
     */
    private var textOffset: Int = DensityUtils.dp2px(11.5F)
    /**
     * Added to a row's vertical centre to get the text baseline; each constructor computes it from
     * the paint metrics.
     */
    private var normalBaselineOffset: Float
    private var selectedBaselineOffset: Float

    /**
     * Loaded only from the sirius__letter_indicator attribute; while it is null, indicatorWidth
     * and indicatorHeight stay 0 and the indicator column takes no space.
     */
    private var indicatorBitmap: Bitmap? = null
    private var indicatorWidth = 0
    private var indicatorHeight = 0

    var letterChangeListener: LetterChangeListener? = null

    /**
     * @return letter Index user touched
     */
    private fun indexAt(event: MotionEvent): Int {
        // Before the first measure there is no row height to divide by, so no row is reported.
        if (letterHeight <= 0) {
            return touchedIndex
        }
        // Example: paddingTop 0, indicatorRadius 14, indicatorHeight 40, letterHeight 28 and y 90
        // give (90 - 14 - 20) / 28 = 2.0, which truncates to row 2.
        val index = ((event.y - paddingTop - indicatorRadius - (indicatorHeight / 2)) / letterHeight).toInt()
        // Clamping keeps the first or last letter chosen when a drag goes above or below the
        // strip, rather than choosing none.
        return if (index < 0) {
            0
        } else if (index >= letters.size) {
            letters.size - 1
        } else {
            index
        }
    }

    constructor(context: Context?) : super(context) {
        normalPaint.apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = this@LetterIndexView.textSize
        }
        // Must come after the textSize assignment, because ascent and descent depend on it. For
        // example, ascent -10 and descent 3 give 3.5, so a baseline 3.5 px below a row centre puts
        // the glyph between centre -6.5 and centre +6.5, which centres it vertically.
        normalBaselineOffset = -(normalPaint.ascent() + normalPaint.descent()) / 2
        selectedPaint.apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = this@LetterIndexView.selectedTextSize
            color = selectedTextColor
        }
        selectedBaselineOffset = -(selectedPaint.ascent() + selectedPaint.descent()) / 2
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        normalPaint.apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = this@LetterIndexView.textSize
        }
        normalBaselineOffset = -(normalPaint.ascent() + normalPaint.descent()) / 2
        selectedPaint.apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = this@LetterIndexView.selectedTextSize
            color = selectedTextColor
        }
        selectedBaselineOffset = -(selectedPaint.ascent() + selectedPaint.descent()) / 2
        // parse the attr
        val attribute = context?.obtainStyledAttributes(attrs, R.styleable.LetterIndexView)
        // Each colour falls back to the same resource as its field default when the attribute is
        // absent.
        attribute?.let {
            normalColor = it.getColor(
                R.styleable.LetterIndexView_sirius__letter_text_color_normal,
                AppContext.getColor(R.color.c_51555C)
            )
            selectedTextColor =
                it.getColor(
                    R.styleable.LetterIndexView_sirius__letter_text_color_selected,
                    AppContext.getColor(R.color.white)
                )
            selectedBackgroundColor = it.getColor(
                R.styleable.LetterIndexView_sirius__letter_selected_letter_background,
                AppContext.getColor(R.color.app_color)
            )
            // A resource id of 0 means the attribute is unset, so no bitmap is decoded.
            it.getResourceId(R.styleable.LetterIndexView_sirius__letter_indicator, 0).let { id ->
                if (id > 0) {
                    indicatorBitmap = BitmapFactory.decodeResource(resources, id)
                    indicatorWidth = indicatorBitmap?.width ?: 0
                    indicatorHeight = indicatorBitmap?.height ?: 0
                }
            }
        }
        // Returns the TypedArray to the system pool; it must not be read after this.
        attribute?.recycle()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        normalPaint.apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = this@LetterIndexView.textSize
        }
        normalBaselineOffset = -(normalPaint.ascent() + normalPaint.descent()) / 2
        selectedPaint.apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = this@LetterIndexView.selectedTextSize
            color = selectedTextColor
        }
        selectedBaselineOffset = -(selectedPaint.ascent() + selectedPaint.descent()) / 2
    }

    fun setOnLetterChangeListener(onLetterChangeListener: LetterChangeListener?) {
        this.letterChangeListener = onLetterChangeListener
    }

    fun setLetters(letters: Array<String>) {
        // requestLayout makes onMeasure recompute the height for the new letter count;
        // selectedIndex is kept as it is.
        this.letters = letters
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for ((index, letter) in letters.withIndex()) {
            // The highlighted row draws a filled circle first, then, if a bitmap exists, the
            // bitmap with the letter at selectedTextSize, and last the normal-size letter in
            // selectedTextColor on top of the circle.
            if (index == selectedIndex) {
                normalPaint.color = selectedBackgroundColor
                // The x is the centre of the strip to the right of the indicator column: width 100
                // and indicatorWidth 60 give 60 + 20 = 80.
                canvas.drawCircle(
                    (letterX + (width - indicatorWidth) / 2F),
                    (letterStartY + index * letterHeight),
                    indicatorRadius, normalPaint
                )
                indicatorBitmap?.let {
                    // The bitmap sits at the left edge, vertically centred on the selected row.
                    indicatorRect.set(
                        0F,
                        letterStartY + index * letterHeight - indicatorHeight / 2,
                        indicatorWidth.toFloat(),
                        letterStartY + index * letterHeight - indicatorHeight / 2 + indicatorHeight
                    )
                    canvas.drawBitmap(it, indicatorRect.left, indicatorRect.top, null)
                    canvas.drawText(
                        letter,
                        indicatorRect.centerX() + paddingStart - textOffset / 2,
                        indicatorRect.centerY() + selectedBaselineOffset + paddingTop,
                        selectedPaint
                    )
                    // Restores the normal size before the shared paint draws the row letter below.
                    normalPaint.textSize = this.textSize
                }
                normalPaint.color = selectedTextColor
            } else {
                normalPaint.color = normalColor
            }
            canvas.drawText(
                letter,
                (letterX + (width - indicatorWidth) / 2F),
                normalBaselineY + index * letterHeight,
                normalPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = View.MeasureSpec.getSize(heightMeasureSpec)
        val modeW = View.MeasureSpec.getMode(widthMeasureSpec)
        val modeH = View.MeasureSpec.getMode(heightMeasureSpec)
        if (modeW == MeasureSpec.AT_MOST) {
            // Wrap-content width leaves room for the indicator column plus two circle diameters.
            width = paddingStart + 2 * diameter + paddingEnd + indicatorWidth
        }
        // A row is as tall as the larger of the text size and the circle diameter, so the circles
        // of adjacent rows do not overlap.
        letterHeight = if (textSize > diameter) textSize else diameter.toFloat()
        if (modeH == MeasureSpec.AT_MOST) {
            // The extra diameter and indicatorHeight leave one radius plus half the indicator
            // height above the first row and below the last, which matches the terms in
            // letterStartY.
            height =
                (paddingTop + paddingBottom + diameter + letterHeight * letters.size + indicatorHeight).toInt()
        }
        letterX = indicatorWidth
        normalBaselineY = (
                paddingTop + indicatorRadius + letterHeight / 2 +
                    normalBaselineOffset + indicatorHeight / 2
                )
        // change the height if beyond bounds
        if (height > View.MeasureSpec.getSize(heightMeasureSpec)) {
            height = View.MeasureSpec.getSize(heightMeasureSpec)
        }
        // Centre of row 0. Row i is centred at letterStartY + i * letterHeight, and both onDraw
        // and indexAt assume this.
        letterStartY =
            (paddingTop + indicatorRadius + letterHeight / 2 + indicatorHeight / 2).toFloat()
        setMeasuredDimension(width, height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var selectedIndex = touchedIndex // Current user selected index
        var selectedIsOnRight: Boolean // left : onPreviewText; right: onSelectedText

        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                selectedIndex = indexAt(event)
                // Touches with x below indicatorWidth fall on the indicator column; they still
                // trigger a preview but never change the selection.
                selectedIsOnRight = event.x >= indicatorWidth
                if (selectedIndex != touchedIndex) {
                    if (letters.isNotEmpty()) {
                        letters[selectedIndex].let {
                            letterChangeListener?.onLetterPreview(it)
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clears the preview. The local selectedIndex is still touchedIndex here, so
                // lifting the finger over the strip clears the highlight without calling
                // onLetterSelected.
                letterChangeListener?.onLetterPreview(null)
                selectedIsOnRight = event.x >= indicatorWidth
            }
            else -> selectedIsOnRight = false
        }
        // Acts only when the row changes, so dragging within one row fires onLetterSelected once.
        if (selectedIsOnRight && selectedIndex != this.selectedIndex) {
            this.selectedIndex = selectedIndex
            invalidate()
            if (this.selectedIndex != touchedIndex) {
                // touched index changed
                letterChangeListener?.onLetterSelected(letters[this.selectedIndex])
            }
        }
        // Returning false for an ACTION_DOWN in the indicator column means the view gets no
        // further events of that gesture.
        return selectedIsOnRight
    }

    /**
     * onLetterPreview gets a letter on each down or move and null when the touch ends;
     * onLetterSelected is called only when the highlight moves to a real row.
     */
    interface LetterChangeListener {

        fun onLetterSelected(letter: String)

        fun onLetterPreview(letter: String?)
    }
}
