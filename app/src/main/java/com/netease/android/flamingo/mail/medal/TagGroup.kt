/*
 * onMeasure and onLayout walk the children in the same order, with the same gaps and matching wrap
 * tests, so the rows that are measured are the rows that are laid out. Both skip GONE children.
 * appendTag adds each new CornerTagView last, and deleteTag finds one by the data kept in its view
 * tag. Both listeners are optional fields that each setter call replaces.
 */
package com.netease.android.flamingo.mail.medal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.mail.databinding.CornerTagViewBinding

/**
 * Lays its tags out in rows, wrapping to a new row when one is full. Each tag shows the name the
 * [DataParseListener] gives for its data and carries that data as its view tag; its delete icon
 * removes it and reports [OnTagChangeListener.onDelete].
 */
class TagGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    interface DataParseListener {
        fun <T : Any?> onDataNameParse(data: T): String
    }

    interface OnTagChangeListener {
        fun onAppend(tagGroup: TagGroup?, tag: String?)

        fun onDelete(tagGroup: TagGroup?, tag: CornerTagView?)
    }

    /** One tag: its name and a delete icon. */
    class CornerTagView(context: Context) : FrameLayout(context) {
        /**
         * Inflated into this frame with attach set to true, so the name and delete icon live
         * inside the CornerTagView.
         */
        val binding: CornerTagViewBinding = CornerTagViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The gap between tags in a row and between rows, converted once from 8 dp to pixels.
     */
    private val horizontalSpacing = 8f.dp2px().toInt()
    private val verticalSpacing = 8f.dp2px().toInt()

    private var dataParseListener: DataParseListener? = null
    private var onTagChangeListener: OnTagChangeListener? = null

    fun setDataParseListener(listener: DataParseListener?) {
        dataParseListener = listener
    }

    fun setOnTagChangeListener(listener: OnTagChangeListener?) {
        onTagChangeListener = listener
    }

    fun <T : Any?> appendTag(data: T) {
        // Without a parse listener the name is data.toString(), which for null data is the text
        // "null".
        val name = dataParseListener?.onDataNameParse(data) ?: data.toString()
        val tagView = CornerTagView(context)
        tagView.binding.tvTag.text = name
        // The data itself is kept as the view tag; deleteTag compares against it with equals.
        tagView.tag = data
        tagView.binding.ivDeleteTag.setOnClickListener {
            // The view is removed before onDelete runs, so the listener already sees the group
            // without it; onAppend, by contrast, receives the shown name, not the data.
            removeView(tagView)
            onTagChangeListener?.onDelete(this, tagView)
        }
        addView(tagView)
        onTagChangeListener?.onAppend(this, name)
    }

    /** Removes the tag carrying [data] (by equality); the change listener is not called. */
    fun <T : Any?> deleteTag(data: T) {
        // Stops at the first equal tag, so duplicates need one call per copy; when nothing
        // matches, the group is left as it was.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is CornerTagView && child.tag == data) {
                removeView(child)
                return
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxLineWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else widthSize - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var usedWidth = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            val h = child.measuredHeight
            // A row wraps only when it already holds a tag, so a first tag wider than the line
            // still gets its own row. For example, with 8 px spacing on a 300 px line, tags of 150
            // and 150 give 150 + 8 + 150 = 308 > 300, and the second tag starts a new row.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxLineWidth) {
                height += lineHeight + verticalSpacing
                lineWidth = w
                lineHeight = h
            } else {
                lineWidth += if (lineWidth > 0) horizontalSpacing + w else w
                lineHeight = maxOf(lineHeight, h)
            }
            usedWidth = maxOf(usedWidth, lineWidth)
        }
        // A row's height is added only when the next row starts, so the last row is added here;
        // with no visible child the height stays 0.
        height += lineHeight
        // EXACTLY keeps the given width; otherwise the widest row plus padding is used, and
        // resolveSize caps it under AT_MOST.
        val measuredWidth = if (widthMode == MeasureSpec.EXACTLY) widthSize else usedWidth + paddingLeft + paddingRight
        setMeasuredDimension(
            resolveSize(measuredWidth, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val w = child.measuredWidth
            val h = child.measuredHeight
            // The same test as in onMeasure: x already includes the gap after the previous tag, so
            // x + w > maxRight matches lineWidth + spacing + w > maxLineWidth.
            if (x > paddingLeft && x + w > maxRight) {
                x = paddingLeft
                y += lineHeight + verticalSpacing
                lineHeight = 0
            }
            child.layout(x, y, x + w, y + h)
            x += w + horizontalSpacing
            lineHeight = maxOf(lineHeight, h)
        }
    }
}
