/*
 * A bottom sheet offering calendar actions. Cancel closes it. Subscribe closes it, logs an event
 * and opens the contact picker. Create logs an event and shows a toast saying the feature is not
 * open, leaving the sheet visible. Import goes through starter, which closes the sheet, opens
 * SystemCalendarManagerActivity and then logs an event.
 */
package com.netease.android.flamingo.calender.views.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.ui.home.SystemCalendarManagerActivity
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactSelectManager

class OperateCalendarDialog(context: Context) : BaseBottomSheetDialog(context) {

    override fun getContentLayoutResId(): Int =
        R.layout.subscribe_calendar_dialog_layout_action_bottom_sheet

    override fun onFinishInflate(contentView: View) {
        // With ?., a button missing from the inflated layout gets no listener instead of throwing.
        findViewById<TextView>(R.id.dialog_calendar_cancel)?.setOnClickListener {
            dismiss()
        }
        // 订阅外部日历
        findViewById<TextView>(R.id.dialog_calendar_subscribe)?.setOnClickListener {
            dismiss()
            EventTracker.trackEvent("subscribe_calendar")
            ContactSelectManager.startSelectContact(
                context, ContactSelectManager.SelectType.CONTACT_TYPE_NORMAL,
                AppContext.getString(R.string.core__s_select_contact), true
            )
        }
        // 创建日历 - 待开放
        findViewById<TextView>(R.id.dialog_create_block)?.setOnClickListener {
            // There is no dismiss here, so the sheet stays open under the toast.
            EventTracker.trackEvent("create_new_calendar")
            SiriusToast.Builder().setMessage(AppContext.getString(R.string.calendar__s_not_open_please_to_web)).show()
        }
        // 导入本地日历
        findViewById<TextView>(R.id.dialog_calendar_import)?.setOnClickListener {
            starter()
        }
    }

    private fun starter() {
        dismiss()
        SystemCalendarManagerActivity.startActivity(context)
        // The event is logged after the launch call, so a launch that throws records no event.
        EventTracker.trackEvent("import_local_calendar")
    }

}
