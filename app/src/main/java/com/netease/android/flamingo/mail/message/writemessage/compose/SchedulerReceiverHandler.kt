/*
 * Warns when a scheduler invitation card is present and the mail has bcc recipients, because those
 * recipients will be treated as ordinary ones. The user must confirm before the chain resumes.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.app.Activity
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel

/**
 * 邮件编写  存在日程邀请卡片   里面存在密送人
 * 需要 弹框，提示密送人 将被当做普通主送人/抄送人
 */
class SchedulerReceiverHandler(
    engine: ComposEngine?,
    var activity: Activity,
    var composeHunter: IComposeInfoHunter,
    var schedulerLayoutCheck: ISchedulerFrameLayoutCheck
) : ComposeHandler(engine) {

    override fun interceptor(): Boolean {
        val model: EditableMailModel = composeHunter.collectMailInfo()
        val schedulerLayout = schedulerLayoutCheck.currentSchedulerFrameLayout()
        // bcc may be null; the == true comparison treats null and empty alike as no bcc. For
        // example, a layout with bcc null passes without a dialog, and so does a mail with bcc but
        // no layout.
        if (schedulerLayout != null && model.bcc?.isNotEmpty() == true) {
            val alertTitle = "由于添加了日程邀请，密送人将被当做普通收件人，确定发送邮件吗?"
            // Only okClick resumes the chain here. Cancelling leaves sending halted.
            showAlert(
                activity,
                alertTitle,
                okClick = {
                    process()
                }, cancelClick = {
                }
            )
            // Returns true at once, since the confirmation arrives later in the okClick callback.
            return true
        }
        return false
    }

    companion object {
        /**
         * Factory that forwards its arguments to the constructor unchanged.
         */
        fun obtain(
            engine: ComposEngine?,
            activity: Activity,
            composeHunter: IComposeInfoHunter,
            schedulerLayoutCheck: ISchedulerFrameLayoutCheck
        ): SchedulerReceiverHandler {
            return SchedulerReceiverHandler(engine,activity,composeHunter,schedulerLayoutCheck)
        }
    }
}
