/*
 * Shows the chosen reminder time as a label, and tapping the label opens or closes a wheel picker
 * beneath it. Wheel picks and updateAlertTime both set mSelection, an index into ALERT_TIP, and
 * rewrite the label from it. Only updateAlertTime also moves the wheel. collapseListener hears
 * only about taps on the label; calls from code stay silent unless fromUser is true.
 */
package com.netease.android.flamingo.todo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.setLeftDrawable
import com.netease.android.flamingo.resource.tool.tintSvg
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TodoLayoutAlertTimeContainerBinding
import com.netease.android.flamingo.todo.utils.getTipIndex

class AlertTimePickerContainer : FrameLayout {
    var collapseListener: ((Boolean) -> Unit)? = null
    private val mBinding =
        TodoLayoutAlertTimeContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts at the index getTipIndex gives for 5, so getSelection returns a usable index before
     * any pick or update.
     */
    private val defaultSelection = getTipIndex(5)
    private var mSelection = defaultSelection

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    init {
        mBinding.alertTimeTv.setOnClickListener {
            // A visible wheel means this tap collapses it, and a hidden one means it expands.
            // Passing true notifies collapseListener.
            collapseOrNot(
                mBinding.alertTimePicker.visibility == VISIBLE,
                true
            )
        }
        // The wheel reports a reminder value, not a row, so getTipIndex turns it back into the
        // index used for the label.
        mBinding.alertTimePicker.action = {
            mSelection = getTipIndex(it)
            mBinding.alertTimeTv.text = Constants.TodoDetail.ALERT_TIP[mSelection]
        }
        mBinding.alertTimeTitle.setLeftDrawable(
            R.drawable.rili_tongzhi_20.tintSvg(R.color.color_fill_6)
        )
    }

    fun collapseOrNot(collapse: Boolean, fromUser: Boolean = false) {
        mBinding.alertTimePicker.autoVisibility(!collapse, true)
        if (fromUser) {
            collapseListener?.invoke(collapse)
        }
    }

    fun updateAlertTime(alertTime: Int) {
        mSelection = getTipIndex(alertTime)
        mBinding.alertTimeTv.text = Constants.TodoDetail.ALERT_TIP[mSelection]
        mBinding.alertTimePicker.setSelectedPosition(mSelection)
    }

    fun getSelection() = mSelection
}
