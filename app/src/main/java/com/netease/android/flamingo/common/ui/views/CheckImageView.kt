/*
 * An image box that shows a checked or unchecked drawable and keeps the state in checkedState.
 * setChecked also restores full opacity, padding and the enabled state, which undoes disable.
 */
package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.netease.android.flamingo.common.R

class CheckImageView : AppCompatImageView {
    private var checkedState = false

    constructor(context: Context) : super(context) {}
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    fun setChecked(checked: Boolean) {
        checkedState = checked
        isEnabled = true
        alpha = 1f
        setPadding(0, 0, 0, 0)
        setImageResource(
            if (checked) R.drawable.danxuanfuxuankuang_gouxuan else R.drawable.danxuanfuxuankuang_weigouxuan
        )
    }

    var isChecked: Boolean
        get() = checkedState
        /**
         * This JVM name stops the property setter from clashing with the setChecked(Boolean)
         * function.
         */
        @JvmName("setCheckedValue")
        set(value) = setChecked(value)

    /**
     * Shows the box as one that can't be toggled; the next setChecked makes it active again.
     */
    fun disable() {
        isEnabled = false
        alpha = 0.4f
    }
}
