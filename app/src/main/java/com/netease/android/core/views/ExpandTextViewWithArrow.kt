/*
 * Stacks an ExpandTextView above a centred arrow image in a vertical LinearLayout and drives the
 * arrow entirely from the text view's listener callbacks. A measure pass reports overflow and sets
 * the arrow's visibility. A tap on the arrow asks the text view to toggle. The arrow stops taking
 * taps when the change starts, and takes them again with the matching image once it ends.
 */
package com.netease.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.core.R

/**
 * An [ExpandTextView] with an arrow below it. The arrow shows only when the text overflows, points
 * down while collapsed and up while expanded, and toggles the text when tapped.
 */
class ExpandTextViewWithArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val textView = ExpandTextView(context)
    private val arrow = ImageView(context)

    var text: CharSequence?
        get() = textView.text
        set(value) {
            // The text goes straight to the inner view; the next measure pass there recounts the
            // lines and reports any change in overflow, which updates the arrow.
            textView.text = value
        }

    init {
        orientation = VERTICAL
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        arrow.setImageResource(R.drawable.core__ic_arrow_down)
        // Hidden until a measure pass reports overflow.
        arrow.visibility = GONE
        addView(arrow, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
        arrow.setOnClickListener { textView.collapseOrExpend() }
        textView.setOnExpandStateChangeListener(object : ExpandTextView.OnExpandStateChangeListener {
            override fun finishMeasure(overflow: Boolean) {
                arrow.visibility = if (overflow) VISIBLE else GONE
            }

            override fun onChangeStateStart(willExpand: Boolean) {
                // The arrow ignores taps while the height animates; collapseOrExpend also returns
                // early in that time.
                arrow.isClickable = false
            }

            override fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean) {
                arrow.isClickable = true
                // The image follows the final state passed in, so it matches the text after every
                // finished change.
                arrow.setImageResource(if (isExpanded) R.drawable.core__ic_arrow_up else R.drawable.core__ic_arrow_down)
            }
        })
    }
}
