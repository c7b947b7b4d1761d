/*
 * Checkbox whose checked state can be changed from code without notifying its listener: it keeps
 * its own copy of the listener so setChecked can detach it and attach it again.
 */
package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox

class DumbCheckBox : AppCompatCheckBox {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.checkboxStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Null until setOnCheckChangeListener is called.
     */
    private var onCheckChangeListener: CompoundButton.OnCheckedChangeListener? = null

    fun setChecked(checked: Boolean, disableCheckChangedListener: Boolean) {
        if (disableCheckChangedListener) {
            setOnCheckedChangeListener(null)
        }
        isChecked = checked
        // Runs even when the flag is false, so a listener attached only through
        // setOnCheckedChangeListener is replaced by the stored one.
        setOnCheckedChangeListener(onCheckChangeListener)
    }

    fun setOnCheckChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        setOnCheckedChangeListener(listener)
        onCheckChangeListener = listener
    }
}
