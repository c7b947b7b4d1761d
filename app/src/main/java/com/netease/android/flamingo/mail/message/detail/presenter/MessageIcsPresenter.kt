/*
 * Loads calendar-invitation details for a mail with an ICS attachment and handles the user's reply
 * to it. bind requests the invitation info as LiveData observed with the fragment as lifecycle
 * owner. When it arrives, the view is bound, the reply listener is installed and the page shows
 * its content. A reply shows a loading dialog and calls operateCalendar. The result hides the
 * dialog, then either updates the buttons and notifies the schedule service or shows a failure
 * toast. The callbacks live in the companion object and take the presenter explicitly.
 */
package com.netease.android.flamingo.mail.message.detail.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.base.ui.page_state.IPageStatus
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.export.calendar.IScheduleService
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent
import com.netease.android.flamingo.common.model.OperateScheduleEnum
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.calendar.CalendarIcsView
import com.netease.android.flamingo.mail.calendar.CalendarInfoModel
import com.netease.android.flamingo.mail.calendar.CalendarViewModel
import com.netease.android.flamingo.mail.calendar.CalenderPartStatEnum
import com.netease.android.flamingo.mail.calendar.ReplyRequestModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment

/**
 * 邮件日历。
 *
 */
class MessageIcsPresenter(
    val fragment: BaseFragment,
    val calendarViewModel: CalendarViewModel,
    private val messageWithAttachment: MessageWithAttachment,
    val icsView: CalendarIcsView,
    private val iPageStatus: IPageStatus
) {

    /**
     * No request is made when attachments are null or empty or hasIcsAttachment is false. A
     * missing sender address becomes an empty string, and the attachment id comes from the first
     * isICS attachment, or is empty.
     */
    private fun requestIcsInfo() {
        messageWithAttachment.let { msg ->
            val ics = msg.attachments ?: return
            if (ics.isEmpty() || !msg.hasIcsAttachment()) return
            val address = msg.message.senderAddress?.address ?: ""
            calendarViewModel.getCalenderIcsInfo(
                msg.message.id,
                ics.find { it.isICS }?.id ?: "",
                System.currentTimeMillis(),
                address
            ).observe(fragment) { onIcsInfoLoaded(address, it, this) }
        }
    }

    /**
     * The listener is installed only after invitation info has loaded, so replies are not possible
     * before that.
     */
    private fun setIcsListener() {
        icsView.setListener(object : CalendarIcsView.OperateCalendarListener {
            override fun onOperate(uid: String, model: ReplyRequestModel) {
                // The dialog is dismissed in onOperateResult on both success and failure.
                fragment.showLoadingDialog()
                calendarViewModel.operateCalendar(uid, model)
                    .observe(fragment) { onOperateResult(model, it, this@MessageIcsPresenter) }
            }
        })
    }

    fun bind() {
        requestIcsInfo()
    }

    companion object {

        private fun onIcsInfoLoaded(
            senderAddress: String,
            calendarInfoModel: CalendarInfoModel?,
            presenter: MessageIcsPresenter
        ) {
            // Null info leaves the view unbound and the page status unchanged.
            if (calendarInfoModel == null) return
            // If binding throws, the listener and showContent are skipped and the exception is
            // only logged.
            try {
                presenter.icsView.bindModel(calendarInfoModel, senderAddress)
                presenter.setIcsListener()
                presenter.iPageStatus.showContent()
            } catch (e: Exception) {
                LinkTracker.track("calendar_module_ics", "read Message ics append exception:$e")
            }
        }

        private fun onOperateResult(
            model: ReplyRequestModel,
            isSuccess: Boolean,
            presenter: MessageIcsPresenter
        ) {
            presenter.fragment.dismissLoadingDialog()
            if (isSuccess) {
                // A null partStat passes an empty string to updateBtn.
                presenter.icsView.updateBtn(model.partStat ?: "")
                // For example, a DECLINED partStat maps to REFUSE; a null or unrecognised partStat
                // falls back to PENDING, the same as TENTATIVE.
                val type = when (model.partStat) {
                    CalenderPartStatEnum.ACCEPTED.toString() -> OperateScheduleEnum.JOIN
                    CalenderPartStatEnum.DECLINED.toString() -> OperateScheduleEnum.REFUSE
                    CalenderPartStatEnum.TENTATIVE.toString() -> OperateScheduleEnum.PENDING
                    else -> OperateScheduleEnum.PENDING
                }
                // The schedule service is looked up through ARouter by its interface.
                val scheduleService = ARouter.getInstance().navigation(IScheduleService::class.java) as IScheduleService
                val event = NewOrModifyScheduleEvent(type)
                event.range = 3
                // A null recurrenceId sets both the old and new recurrence id to 0L, and a null
                // uid becomes an empty string.
                event.oldRecurrenceId = model.recurrenceId ?: 0L
                event.recurrenceId = model.recurrenceId ?: 0L
                event.UID = model.uid ?: ""
                scheduleService.doMailInviteeStatus(event)
            } else {
                toastFailure(AppContext.getString(R.string.core__s_operate_fail))
            }
        }
    }
}
