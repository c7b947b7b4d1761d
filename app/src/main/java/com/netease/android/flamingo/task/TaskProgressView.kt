/*
 * Draws a round progress indicator whose state is one fraction. setProgress clamps the fraction
 * and asks for a redraw. onMeasure falls back to a 16dp square. onDraw works out the ring from the
 * padded area on every draw, paints the grey track, and then paints the blue arc only when the
 * fraction is above zero.
 */
package com.netease.android.flamingo.task

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Round progress of a task card: a ring track and, over it, an arc from the top that sweeps
 * clockwise for the share of executors done (0 to 1).
 */
class TaskProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val arcBounds = RectF()
    private val density = resources.displayMetrics.density
    private var progress = 0f

    fun setProgress(progress: Float) {
        // NaN becomes 0 and other values are clamped to 0..1. Invalidating only when the value
        // really changes skips redundant redraws.
        val value = if (progress.isNaN()) 0f else progress.coerceIn(0f, 1f)
        if (value != this.progress) {
            this.progress = value
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps this 16dp default unless the parent demands an exact or smaller size.
        val defaultSize = (16 * density).toInt()
        setMeasuredDimension(
            resolveSize(defaultSize, widthMeasureSpec),
            resolveSize(defaultSize, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = 2 * density
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= stroke) return
        // This centres the square in the padded area and insets it by half the stroke so the
        // stroke stays inside. At density 2 with no padding, size 32 and stroke 4 give bounds
        // 2..30.
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2 + stroke / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2 + stroke / 2
        arcBounds.set(left, top, left + size - stroke, top + size - stroke)
        paint.strokeWidth = stroke
        paint.color = Color.parseColor("#E1E3E8")
        canvas.drawArc(arcBounds, 0f, 360f, false, paint)
        if (progress > 0f) {
            paint.color = Color.parseColor("#386EE7")
            canvas.drawArc(arcBounds, -90f, 360f * progress, false, paint)
        }
    }
}
