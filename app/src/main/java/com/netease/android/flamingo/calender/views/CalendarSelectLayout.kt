/*
 * A bubble-shaped popup that inflates three rows and reports which one was tapped. The init block
 * sets the bubble colour, its pointer size and its corner radius, with sizes converted from dp to
 * px. It then gives each row a click listener that passes ITEM_LIST, ITEM_DAY or ITEM_MONTH to
 * dismissListener.
 */
package com.netease.android.flamingo.calender.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout

class CalendarSelectLayout : BubbleLayout {

    /**
     * Keys passed to DismissListener.dismiss to name the tapped row.
     */
    companion object {
        const val ITEM_LIST = "itemList"
        const val ITEM_DAY = "itemDay"
        const val ITEM_MONTH = "itemMonth"
    }

    /**
     * While this is null, row taps do nothing.
     */
    var dismissListener: DismissListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        View.inflate(context, R.layout.calendar_select_layout, this)
        bubbleColor = AppContext.getColor(com.netease.android.flamingo.common.R.color.c_262A33)
        lookLength = DensityUtils.dip2px(context, 7F)
        lookWidth = DensityUtils.dip2px(context, 14F)
        bubbleRadius = DensityUtils.dip2px(context, 6F)

        findViewById<RelativeLayout>(R.id.dialog_sheet_list).setOnClickListener {
            dismissListener?.dismiss(ITEM_LIST)
        }

        findViewById<RelativeLayout>(R.id.dialog_sheet_day).setOnClickListener {
            dismissListener?.dismiss(ITEM_DAY)
        }
        findViewById<RelativeLayout>(R.id.dialog_sheet_month).setOnClickListener {
            dismissListener?.dismiss(ITEM_MONTH)
        }
    }

    /**
     * Called once per tap with the tapped row's key, and nothing in this class hides the popup on
     * a tap.
     */
    interface DismissListener {
        fun dismiss(type:  String)
    }
}
