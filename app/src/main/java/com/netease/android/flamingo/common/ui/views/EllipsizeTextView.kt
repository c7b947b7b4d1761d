package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that, when its text does not fit, puts the ellipsis before the last [ellipsisIndex]
 * characters instead of at the end, so a tail such as "(12)" stays visible: "Engineeri…(12)".
 */
class EllipsizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The text as set, before any ellipsis. Its initializer runs after the TextView constructor, so
     * text set from the layout is taken from [getText] at the first measure.
     */
    private var fullText: CharSequence? = null

    private var shortening = false

    /** How many characters at the end are always shown; 0 leaves the text alone. */
    @set:JvmName("setEllipsisIndexValue")
    var ellipsisIndex: Int = 0
        set(value) {
            field = value.coerceAtLeast(0)
            requestLayout()
        }

    /** Text put after the ellipsis when the text does not fit, e.g. a count; null for none. */
    private var ellipsizeText: CharSequence? = null

    fun setEllipsizeText(trail: CharSequence?) {
        ellipsizeText = trail
        requestLayout()
    }

    fun setEllipsisIndex(index: Int) {
        ellipsisIndex = index
    }

    /** Keeps everything after the first [keyword] visible, so the ellipsis falls inside it. */
    fun setEllipsisIndexByKeyword(keyword: String) {
        val content = (fullText ?: text)?.toString() ?: return
        val start = content.indexOf(keyword)
        if (keyword.isEmpty() || start < 0) return
        ellipsisIndex = content.length - (start + keyword.length)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!shortening) {
            fullText = text
        }
        super.setText(text, type)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (fullText == null) fullText = text
        fullText?.let { if (text != it) setShortText(it) }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val full = fullText ?: return
        val trail = ellipsizeText
        if (trail.isNullOrEmpty() && (ellipsisIndex <= 0 || ellipsisIndex >= full.length)) return
        val lines = if (maxLines in 1..10) maxLines else 1
        val available = (measuredWidth - compoundPaddingLeft - compoundPaddingRight).toFloat() * lines
        if (available <= 0 || paint.measureText(full, 0, full.length) <= available) return
        val tail = if (!trail.isNullOrEmpty()) trail else full.subSequence(full.length - ellipsisIndex, full.length)
        val head = if (!trail.isNullOrEmpty()) full else full.subSequence(0, full.length - ellipsisIndex)
        val headWidth = available - paint.measureText(tail, 0, tail.length)
        val shortHead = if (headWidth > 0) TextUtils.ellipsize(head, paint, headWidth, TextUtils.TruncateAt.END) else "…"
        setShortText(TextUtils.concat(shortHead, tail))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun setShortText(value: CharSequence) {
        shortening = true
        try {
            super.setText(value, BufferType.NORMAL)
        } finally {
            shortening = false
        }
    }
}
