package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ShowEndTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (lineCount == 0) {
            return
        }
        if (layout == null) {
            return
        }
        if (layout.getEllipsisCount(lineCount - 1) == 0) {
            // 文本内容未被截取
            return
        }

        // When the last line is ellipsized, the text becomes a prefix, then "...", then the final
        // character, so the end stays visible.
        var originText = text.toString()
        val lastOneWordText = originText.substring(originText.length - 1, originText.length)
        // The budget is all lines laid end to end. For example, 200px over 3 lines allows 600px of
        // single-line text.
        val textViewWidthInPx = measuredWidth * lineCount
        val removeLength = 1

        // One character is dropped per pass. The empty check ends the loop when even "..." plus
        // the last character is too wide.
        while (paint.measureText(originText + "..." + lastOneWordText) > textViewWidthInPx && originText.isNotEmpty()) {
            originText = originText.substring(0, originText.length - removeLength)
        }
        text = "$originText...$lastOneWordText"
    }
}
