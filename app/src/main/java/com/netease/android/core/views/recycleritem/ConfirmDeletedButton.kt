package com.netease.android.core.views.recycleritem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.netease.android.core.R

/**
 * The delete button of a swiped row. The first tap turns it into a confirm button; the second tap
 * runs the confirm listener.
 */
class ConfirmDeletedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var normalText: CharSequence = context.getString(R.string.core__delete)
    private var confirming = false
    private var onConfirmClick: OnClickListener? = null

    init {
        text = normalText
        setOnClickListener {
            if (confirming) {
                onConfirmClick?.onClick(this)
            } else {
                confirming = true
                text = context.getString(R.string.core__s_confirm_delete)
            }
        }
    }

    /**
     * Sets the text shown before the first tap, and leaves the confirm state.
     */
    fun setNormalText(normalText: CharSequence) {
        this.normalText = normalText
        confirming = false
        text = normalText
    }

    fun setOnConfirmClick(listener: OnClickListener?) {
        onConfirmClick = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A row scrolled away comes back as a plain delete button.
        confirming = false
        text = normalText
    }
}
