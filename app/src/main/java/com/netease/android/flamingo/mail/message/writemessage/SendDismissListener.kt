package com.netease.android.flamingo.mail.message.writemessage

import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.mail.message.detail.ReadStatusIntroDialog
import kotlin.jvm.internal.Ref

/**
 * Closes the compose page once the read-status intro shown after sending is answered. A checked
 * box stops the intro from showing again; "review" opens the sent mail, whose mid is read when
 * the button is pressed.
 */
class SendDismissListener(
    private val mid: Ref.ObjectRef<String>,
    private val activity: MessageComposeActivity
) : ReadStatusIntroDialog.OnStatusButtonClickedListener {

    override fun onStatusButtonReview(isChecked: Boolean) {
        if (isChecked) {
            SettingHelper.setCanShowReadStatusDlg(false)
        }
        val mailId = mid.element
        if (!mailId.isNullOrEmpty()) {
            ARouter.getInstance().build("/mail/detail").withString("mailId", mailId).navigation(activity)
        }
        activity.finish()
    }

    override fun onStatusButtonCanceled(isChecked: Boolean) {
        if (isChecked) {
            SettingHelper.setCanShowReadStatusDlg(false)
        }
        activity.finish()
    }
}
