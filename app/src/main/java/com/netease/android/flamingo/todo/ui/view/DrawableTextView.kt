/*
 * Extends AppCompatTextView so that, on every layout pass, the left compound drawable is moved
 * from the vertical centre of the text block to the centre of its first line. The move is only
 * needed when the text wraps onto several lines.
 */
package com.netease.android.flamingo.todo.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DrawableTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun handleLeftDrawable() {
        // For content height h and n visible lines, the first line's centre is h/(2n) from the top
        // and the block centre is h/2, so the shift is -(1-1/n)h/2. For example, h=90 and n=3
        // gives -30, moving the drawable up 30px. A single line gives 0.
        compoundDrawables[0]?.apply {
            // Shift the left drawable up so it lines up with the first line of text
            val verticalOffset = (1 - 1f / lineCount.coerceAtMost(maxLines)) * (bottom - top - compoundPaddingBottom - compoundPaddingTop) * -1 / 2
            val offset = verticalOffset.toInt()
            setBounds(0, offset, intrinsicWidth, offset + intrinsicHeight)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This runs after super.onLayout so that lineCount and the view bounds reflect the layout
        // that has just finished.
        handleLeftDrawable()
    }

}
