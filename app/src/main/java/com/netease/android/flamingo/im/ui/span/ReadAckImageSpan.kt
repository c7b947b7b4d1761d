/*
 * Draws the image span's drawable either with its top on the text's ascent or centred on the
 * midpoint of ascent and descent. The span's width is the right edge of the drawable's bounds.
 */
package com.netease.android.flamingo.im.ui.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/**
 * 已读/未读图标：CENTER 与文字行居中，TOP 贴着文字顶部（如@某人后的小图标）
 */
class ReadAckImageSpan(private val align: Align, context: Context, resourceId: Int) :
    ImageSpan(context, resourceId) {

    enum class Align {
        TOP, CENTER
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return drawable.bounds.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        val fm = paint.fontMetricsInt
        val transY = when (align) {
            Align.TOP -> y + fm.ascent
            // For example, with y=100, ascent −40 and descent 10, the midpoint is 85; a 20px-high
            // drawable is then drawn from 75.
            Align.CENTER -> y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        }
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
