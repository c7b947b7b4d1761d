/*
 * Uses the same collapsible label-and-wheel layout for all-day tasks, with labels taken from
 * ALERT_TIP_ALL_DAY. mSelection indexes that list directly, with no getTipIndex conversion. Both
 * wheel picks and updateAlertTime rewrite the label from it. Tapping the label toggles the wheel
 * and notifies collapseListener, while calls from code notify it only when fromUser is true.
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
import com.netease.android.flamingo.todo.databinding.TodoLayoutAllDayAlertTimeContainerBinding

class AllDayAlertTimePickerContainer : FrameLayout {
    var collapseListener: ((Boolean) -> Unit)? = null
    private val mBinding =
        TodoLayoutAllDayAlertTimeContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Index 1 is also the fallback when updateAlertTime gets an out-of-range type.
     */
    private val defaultSelection = 1
    private var mSelection = defaultSelection

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    init {
        mBinding.alertTimeTv.setOnClickListener {
            collapseOrNot(
                mBinding.alertTimePicker.visibility == VISIBLE,
                true
            )
        }
        // The reported value is stored unchanged and used directly as an index into
        // ALERT_TIP_ALL_DAY.
        mBinding.alertTimePicker.action = {
            mSelection = it
            mBinding.alertTimeTv.text = Constants.TodoDetail.ALERT_TIP_ALL_DAY[mSelection]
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

    fun updateAlertTime(alertType: Int) {
        // Guards the lookups below. For example, -1, or any value at or past the list size, falls
        // back to index 1, and that row is selected.
        mSelection = if (alertType >= 0 && alertType < Constants.TodoDetail.ALERT_TIP_ALL_DAY.size) {
            alertType
        } else {
            defaultSelection
        }
        mBinding.alertTimeTv.text = Constants.TodoDetail.ALERT_TIP_ALL_DAY[mSelection]
        mBinding.alertTimePicker.setSelectedPosition(mSelection)
    }

    fun getSelection() = mSelection
}
