/*
 * Shows a bottom sheet with three actions. Cancel closes the sheet. The subscribe row closes it
 * and opens the normal contact picker with a subscription title. The third row only shows a
 * not-yet-available toast through one shared listener.
 */
package com.netease.android.flamingo.calender.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.mail.contact.ContactManager

import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.common.toast

class OperateCalendarDialog(context: Context) : BaseBottomSheetDialog(context) {

    override fun getContentLayoutResId(): Int {
        return R.layout.subscribe_calendar_dialog_layout_action_bottom_sheet
    }

    override fun onFinishInflate(contentView: View) {
        // The !! throws if the inflated layout lacks this id.
        findViewById<TextView>(R.id.dialog_calendar_cancel)!!.setOnClickListener {
            dismiss()
        }
        findViewById<RelativeLayout>(R.id.dialog_calendar_subscribe)!!.setOnClickListener {
            // The sheet is dismissed before the contact picker starts, so it is not left behind
            // the new screen.
            dismiss()
            ContactManager
                .startSelect(
                    context,
                    ContactManager.SelectType.CONTACT_TYPE_NORMAL,
                    "订阅日历",
                    true
                )
        }
        findViewById<RelativeLayout>(R.id.dialog_create_block)!!.setOnClickListener(
            ComingSoonClickListener.instance
        )
    }

    /**
     * The listener holds no state, so one shared instance serves every dialog.
     */
    private class ComingSoonClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            toast("暂未开放，请移步网页端新建")
        }

        companion object {
            val instance = ComingSoonClickListener()
        }
    }
}
