package com.netease.android.flamingo.todo.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Title field of the to-do detail: editable in edit and create mode, plain read-only text otherwise.
 * The holder tells the two apart by isFocusable.
 */
class DetailEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    fun enableEdit() {
        isFocusable = true
        isFocusableInTouchMode = true
        isCursorVisible = true
        isLongClickable = true
    }

    fun disableEdit() {
        clearFocus()
        isFocusable = false
        isFocusableInTouchMode = false
        isCursorVisible = false
        isLongClickable = false
    }
}
