/*
 * Draws its text range as a rounded pill with its own colours and text size, shifted right by
 * MARGIN_LEFT. Both getSize and draw measure through getTagWidth, each with a copy of the given
 * paint set to mTextSize. As a result the space reserved in the line matches the drawn pill, and
 * the caller's paint is not altered. Font metrics are left untouched, so the line height stays as
 * it was.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.netease.android.core.util.dp2px
import kotlin.math.roundToInt

class RoundedBackgroundSpan(
    private val mBackgroundColor: Int,
    private val mTextColor: Int,
    private val mTextSize: Float
) : ReplacementSpan() {

    companion object {
        private val CORNER_RADIUS = dp2px(20f).toFloat()
        private val PADDING_X = dp2px(6f).toFloat()
        private val PADDING_Y = dp2px(3f).toFloat()
        private val MAGIC_NUMBER = dp2px(0f).toFloat()
        private val BACKGROUND_HEIGHT = dp2px(20f).toFloat()

        private val MARGIN_LEFT = dp2px(4f).toFloat()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()

        // The rect starts at top, so shifting it by half the line height minus half the pill
        // height centres it: a 60px line and a 40px pill shift it by 30 - 20 = 10px.
        canvas.translate(
            MARGIN_LEFT,
            (bottom - top) / 2 - BACKGROUND_HEIGHT / 2
        )

        val bgPaint = Paint(paint)
        bgPaint.textSize = mTextSize
        bgPaint.color = mBackgroundColor

        val rect = RectF(
            x,
            top.toFloat(),
            x + getTagWidth(text, start, end, bgPaint),
            top + BACKGROUND_HEIGHT
        )
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, bgPaint)

        bgPaint.color = mTextColor
        bgPaint.textAlign = Paint.Align.CENTER

        val fontMetrics = bgPaint.fontMetrics
        // Puts the middle of the glyph box on the middle of the rect: with metrics top -30 and
        // bottom 8, the baseline sits 19 - 8 = 11px below centerY.
        val baseLine = rect.centerY() +
                (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom

        canvas.drawText(
            text.toString(),
            start,
            end,
            rect.centerX(),
            baseLine,
            bgPaint
        )

        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val textSizePaint = Paint(paint)
        textSizePaint.textSize = mTextSize
        return getTagWidth(text, start, end, textSizePaint) + MARGIN_LEFT.roundToInt()
    }

    private fun getTagWidth(text: CharSequence, start: Int, end: Int, paint: Paint): Int {
        // Text width plus padding on both sides, rounded: 30.4px of text with 12px padding on each
        // side gives 54.
        return (paint.measureText(
            text.subSequence(
                start,
                end
            ).toString()
        ) + PADDING_X + PADDING_X).roundToInt()
    }
}
