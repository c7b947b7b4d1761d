package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ShowEndTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /** The text this view last set; setting it re-measures, and it is not shortened again. */
    private var shortenedText: String? = null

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
        if (originText == shortenedText) return
        val lastOneWordText = originText.substring(originText.length - 1, originText.length)
        // The lines before the last keep their content, so only the last line's part plus "..." and
        // the last character must fit within the text area width (padding excluded).
        val lastLineStart = layout.getLineStart(lineCount - 1)
        val textViewWidthInPx = layout.width
        val removeLength = 1

        // One character is dropped per pass. The empty check ends the loop when even "..." plus
        // the last character is too wide.
        while (paint.measureText(originText.substring(lastLineStart) + "..." + lastOneWordText) > textViewWidthInPx && originText.length > lastLineStart) {
            originText = originText.substring(0, originText.length - removeLength)
        }
        shortenedText = "$originText...$lastOneWordText"
        text = shortenedText
    }
}
