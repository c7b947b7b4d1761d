package com.netease.android.core.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that centres its start drawable and its text together as one block, instead of
 * keeping the drawable at the edge of the view.
 */
class DrawableCenterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // The text is laid out from the start so that the shift in onDraw centres the block.
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    override fun onDraw(canvas: Canvas) {
        val drawables = compoundDrawablesRelative
        val start = drawables[0] ?: compoundDrawables[0]
        if (start != null && text.isNotEmpty()) {
            // The block is the drawable, its padding and the widest line of text; it is drawn
            // from the left edge and shifted right by half the space left over.
            val textWidth = (0 until (layout?.lineCount ?: 0)).maxOfOrNull { layout.getLineWidth(it) }
                ?: paint.measureText(text.toString())
            val bodyWidth = textWidth + start.intrinsicWidth + compoundDrawablePadding
            val space = width - paddingLeft - paddingRight - bodyWidth
            if (space > 0) {
                canvas.save()
                canvas.translate(space / 2, 0f)
                super.onDraw(canvas)
                canvas.restore()
                return
            }
        }
        super.onDraw(canvas)
    }
}
