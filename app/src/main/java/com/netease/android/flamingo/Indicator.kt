/*
 * Draws a three-step page indicator as rounded shapes that morph between pages: the selected item
 * is a wide pill and the others are dots. setIndicator takes a scroll position and offset, drops
 * positions that round outside 0..2, stores the rest and calls updateRect. updateRect recomputes
 * the three rects and colors and invalidates, and onDraw paints them with one shared paint.
 */
package com.netease.android.flamingo

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import kotlin.math.roundToInt

class Indicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Diameter of an unselected dot, which is also the view height and the basis for the corner
     * radius.
     */
    private val circleSize = dp2px(8).toFloat()
    private val itemMargin = dp2px(8).toFloat()
    /**
     * Width of the selected pill; the 16dp it exceeds circleSize by is what neighbouring items
     * trade during a scroll.
     */
    private val maxIndicatorWidth = dp2px(24).toFloat()
    private val normalColor = getColor(R.color.white_50)
    private val selectColor = getColor(R.color.white)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    /**
     * Starts as the selected pill, so the items sit at 0..24, 32..40 and 48..56dp.
     */
    private val firstIndicatorRect = RectF(0F, 0F, maxIndicatorWidth, circleSize)
    private var firstColor = normalColor

    private val secondIndicatorRect = RectF(0F, 0F, circleSize, circleSize).apply {
        offset(firstIndicatorRect.right + itemMargin, 0F)
    }
    private var secondColor = normalColor

    private val thirdIndicatorRect = RectF(0F, 0F, circleSize, circleSize).apply {
        offset(secondIndicatorRect.right + itemMargin, 0F)
    }
    private var thirdColor = normalColor

    private val argbEvaluator = ArgbEvaluator()

    private var selectedPosition = 0
    private var selectionOffset = 0F
    private var nextPosition = selectedPosition + 1

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = firstColor
        // A corner radius of half the height turns 8dp squares into dots and wider rects into
        // pills.
        canvas?.drawRoundRect(firstIndicatorRect, circleSize / 2, circleSize / 2, paint)
        paint.color = secondColor
        canvas?.drawRoundRect(secondIndicatorRect, circleSize / 2, circleSize / 2, paint)
        paint.color = thirdColor
        canvas?.drawRoundRect(thirdIndicatorRect, circleSize / 2, circleSize / 2, paint)
    }

    /**
     * Both measure specs are ignored and the size is fixed: 24 + 8*2 + 8*2 = 56dp wide by 8dp
     * tall, exactly the span of the three items.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = maxIndicatorWidth + itemMargin * 2 + circleSize * 2
        setMeasuredDimension(width.toInt(), circleSize.toInt())
    }

    fun setIndicator(position: Int, positionOffset: Float) {
        // Rounding is only a guard: position 2 with offset 0.6 rounds to 3 and the call is
        // dropped, while the raw position is what gets stored.
        val selectedPosition = (position + positionOffset).roundToInt()
        if (selectedPosition < 0 || selectedPosition >= 3) return
        this.selectedPosition = position
        this.selectionOffset = positionOffset
        this.nextPosition = position + 1
        updateRect()
    }

    private fun updateRect() {
        when (selectedPosition) {
            0 -> { // first move to second
                // With offset 0.5 the first right edge is 24 - 16*0.5 = 16dp, the second spans
                // 24..40dp and the third 48..56dp, so the total stays 56dp at any offset.
                val maxFirstWidth =
                    maxIndicatorWidth - (maxIndicatorWidth - circleSize) * selectionOffset
                val secondStartX = maxFirstWidth + itemMargin
                // right edge of the second indicator grows as the first one shrinks
                val secondWidth =
                    (maxIndicatorWidth - circleSize) * selectionOffset + (secondStartX + circleSize)
                val thirdStartX = secondWidth + itemMargin
                // ArgbEvaluator returns selectColor at fraction 0 and normalColor at 1, so the
                // first fades out while the second, using 1 - offset, fades in.
                firstColor = argbEvaluator.evaluate(selectionOffset, selectColor, normalColor) as Int
                firstIndicatorRect.set(0F, 0F, maxFirstWidth, circleSize)

                secondColor = argbEvaluator.evaluate(1 - selectionOffset, selectColor, normalColor) as Int
                secondIndicatorRect.set(secondStartX, 0F, secondWidth, circleSize)

                thirdColor = normalColor
                thirdIndicatorRect.set(thirdStartX, 0F, thirdStartX + circleSize, circleSize)
                invalidate()
            }
            1 -> { // second move to third
                firstColor = normalColor
                // While scrolling from page 1, the first item stays a plain dot at 0..8dp.
                firstIndicatorRect.set(0F, 0F, circleSize, circleSize)
                val secondStartX = firstIndicatorRect.right + itemMargin
                // At offset 0 the second spans 16..40dp and the third 48..56dp; at offset 1 the
                // second shrinks to 16..24dp and the third widens to 32..56dp.
                val maxSecondWidth =
                    secondStartX + maxIndicatorWidth - (maxIndicatorWidth - circleSize) * selectionOffset
                val thirdStartX = maxSecondWidth + itemMargin
                // right edge of the third indicator grows as the second one shrinks
                val thirdWidth =
                    (maxIndicatorWidth - circleSize) * selectionOffset + (thirdStartX + circleSize)

                secondColor = argbEvaluator.evaluate(selectionOffset, selectColor, normalColor) as Int
                secondIndicatorRect.set(secondStartX, 0F, maxSecondWidth, circleSize)

                thirdColor = argbEvaluator.evaluate(1 - selectionOffset, selectColor, normalColor) as Int
                thirdIndicatorRect.set(thirdStartX, 0F, thirdWidth, circleSize)
                invalidate()
            }
        }
    }
}
