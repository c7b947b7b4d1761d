package com.netease.android.flamingo.mail.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A horizontal row whose text children share the width: when they don't fit side by side, each
 * text child gets an equal part and its text is cut with an ellipsis at the end.
 */
class EllipsizeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The line limit and ellipsis each text child had before this layout cut it. */
    private val cut = HashMap<TextView, Pair<Int, TextUtils.TruncateAt?>>()

    init {
        orientation = HORIZONTAL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Cuts from an earlier pass are undone first, so text that fits now is shown whole.
        cut.forEach { (text, own) ->
            text.maxLines = own.first
            text.ellipsize = own.second
            text.maxWidth = Int.MAX_VALUE
        }
        cut.clear()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val available = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || available <= 0) {
            return
        }
        val texts = (0 until childCount).map { getChildAt(it) }
            .filter { it.visibility != GONE }
            .filterIsInstance<TextView>()
        if (texts.isEmpty()) return
        val used = (0 until childCount).map { getChildAt(it) }
            .filter { it.visibility != GONE }
            .sumOf { it.measuredWidth }
        if (used <= available) return
        val part = available / texts.size
        texts.forEach {
            cut[it] = it.maxLines to it.ellipsize
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.END
            it.maxWidth = part
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
