package com.netease.android.core.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that shows at most [COLLAPSED_LINES] lines until it is expanded. collapseOrExpend
 * animates between the two heights; the listener learns whether the text overflows and when a
 * change starts and ends.
 */
class ExpandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface OnExpandStateChangeListener {
        /**
         * Called after measuring when the overflow changes: true when the text needs more than
         * the collapsed lines.
         */
        fun finishMeasure(overflow: Boolean)

        fun onChangeStateStart(willExpand: Boolean)

        fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean)
    }

    private var expanded = false
    private var animating = false
    private var overflow = false
    private var reportedOverflow: Boolean? = null
    private var listener: OnExpandStateChangeListener? = null

    init {
        maxLines = COLLAPSED_LINES
        ellipsize = TextUtils.TruncateAt.END
    }

    fun setOnExpandStateChangeListener(listener: OnExpandStateChangeListener?) {
        this.listener = listener
        reportedOverflow = null
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (animating) return
        overflow = fullLineCount(measuredWidth) > COLLAPSED_LINES
        if (reportedOverflow != overflow) {
            reportedOverflow = overflow
            listener?.finishMeasure(overflow)
        }
    }

    /**
     * Lines the whole text takes at this width, whatever maxLines is.
     */
    private fun fullLineCount(width: Int): Int {
        val textWidth = width - compoundPaddingLeft - compoundPaddingRight
        val content = text ?: return 0
        if (textWidth <= 0 || content.isEmpty()) return 0
        val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(content, 0, content.length, paint, textWidth)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .setIncludePad(includeFontPadding)
                .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(content, paint, textWidth, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, includeFontPadding)
        }
        return layout.lineCount
    }

    /**
     * Expands a collapsed view or collapses an expanded one. Does nothing while a change is
     * running or when the whole text already fits.
     */
    fun collapseOrExpend() {
        if (animating || !overflow) return
        val willExpand = !expanded
        listener?.onChangeStateStart(willExpand)
        val startHeight = height
        maxLines = if (willExpand) Int.MAX_VALUE else COLLAPSED_LINES
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val endHeight = measuredHeight
        // While collapsing, all lines stay drawn until the height has shrunk.
        maxLines = Int.MAX_VALUE
        animating = true
        ValueAnimator.ofInt(startHeight, endHeight).apply {
            duration = ANIMATION_DURATION
            addUpdateListener {
                layoutParams.height = it.animatedValue as Int
                requestLayout()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animating = false
                    expanded = willExpand
                    maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    requestLayout()
                    listener?.onExpandStateChanged(this@ExpandTextView, expanded)
                }
            })
            start()
        }
    }

    companion object {
        private const val COLLAPSED_LINES = 2
        private const val ANIMATION_DURATION = 300L
    }
}
