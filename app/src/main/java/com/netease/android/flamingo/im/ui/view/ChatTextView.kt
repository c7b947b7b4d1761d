package com.netease.android.flamingo.im.ui.view

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text of a chat bubble. Its text can be shown selected while the long-press menu is open
 * (selectAll), and the selection cleared again afterwards (setSelection(0, 0)).
 */
class ChatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun selectAll() {
        (text as? Spannable)?.let { Selection.selectAll(it) }
    }

    fun setSelection(start: Int, stop: Int) {
        (text as? Spannable)?.let { Selection.setSelection(it, start, stop) }
    }
}
