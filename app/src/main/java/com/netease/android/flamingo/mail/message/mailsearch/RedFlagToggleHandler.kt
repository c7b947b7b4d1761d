/*
 * Sets or clears the red flag on one message from the search list. Invoking it with the message
 * and the new checked state sends the request through the activity's mailInfoViewModel. It then
 * observes the result with the activity as lifecycle owner.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.lifecycle.Observer
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * 标星/取消标星处理
 */
class RedFlagToggleHandler(val activity: MailSearchActivity) : (MessageListModel, Boolean) -> Unit {
    override operator fun invoke(msg: MessageListModel, checked: Boolean) {
        // No loading dialog is shown and the list is not changed here; only a message follows the
        // result.
        this.activity.mailInfoViewModel.markMessageAsRedFlag(msg, checked)
            .observe(this.activity, Observer { resource -> onRedFlagMarked(checked, activity, resource) })
    }

    private fun onRedFlagMarked(checked: Boolean, activity: MailSearchActivity, resource: Resource<*>) {
        // Success shows the message for the requested state and ERROR shows a failure message. Any
        // other status shows nothing.
        if (resource.status == Status.SUCCESS) {
            if (checked) showSuccessInfo(activity.getString(R.string.mail__s_success_make_red_flag_format)) else showSuccessInfo(activity.getString(R.string.mail__s_success_cancel_red_flag_format))
        } else if (resource.status == Status.ERROR) {
            showFailInfo(activity.getString(R.string.core__s_operate_fail))
        }
    }
}
