package com.netease.android.flamingo.calender.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose text, when it runs past maxLines, loses characters from its middle (replaced by
 * "…") so that both its start and its end stay visible. The platform only does this for one line.
 */
class MiddleMultilineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var fullText: CharSequence = ""
    private var shortening = false

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!shortening) fullText = text ?: ""
        super.setText(text, type)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (text.toString() != fullText.toString()) setText(fullText)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val max = maxLines
        if (max <= 0 || max == Int.MAX_VALUE || layout == null || layout.lineCount <= max) return
        val full = fullText.toString()
        var keep = full.length - 1
        shortening = true
        while (keep > 1 && layout != null && layout.lineCount > max) {
            val head = (keep + 1) / 2
            setText(full.substring(0, head) + "…" + full.substring(full.length - (keep - head)))
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            keep--
        }
        shortening = false
    }
}
