/*
 * Turns the result of a mail recall request into UI feedback and an update of the list item's
 * rclStatus. Five known failure codes are matched first, and each one sets rclStatus to 5, shows a
 * dialog and returns. Only when no code matches is the request status examined: success sets
 * rclStatus to 3 and then either shows a dialog or hands off to onSuccess, while errors become
 * toasts.
 */
package com.netease.android.flamingo.mail.message.detail.recall

import android.app.Activity
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.RecallResponse

fun handleRecallMsgResponse(
    activity: Activity,
    resource: Resource<RecallResponse>,
    currentListMessageInfo: MessageListModel?,
    onSuccess: () -> Unit
) {
    // Codes are compared before the status, so a matching code wins even when the status is
    // SUCCESS; the list item is changed only when it is non-null.
    if ("FA_UNSUPPORT_RECALL" == resource.code) {
        currentListMessageInfo?.rclStatus = 5
        showIKnownDialog(activity, getString(R.string.mail__s_revoke_unsupport), "")
        return
    }
    if ("FA_MAIL_EXPIRED" == resource.code) {
        currentListMessageInfo?.rclStatus = 5
        showIKnownDialog(
            activity,
            getString(R.string.mail__s_revoke_fail),
            getString(
                R.string.mail__s_recall_failure_reason3
            )
        )
        return
    }
    if ("FA_MAIL_NOT_FOUND" == resource.code) {
        currentListMessageInfo?.rclStatus = 5
        showIKnownDialog(
            activity,
            getString(R.string.mail__s_revoke_fail),
            getString(
                R.string.mail__s_recall_failure_reason4
            )
        )
        return
    }
    if ("FA_MAIL_IN_DELIVERY" == resource.code) {
        currentListMessageInfo?.rclStatus = 5
        showIKnownDialog(
            activity,
            getString(R.string.mail__s_revoke_fail),
            getString(R.string.mail__s_recall_failure_reason5)
        )
        return
    }
    if ("FA_DEFER_SAVE" == resource.code) {
        currentListMessageInfo?.rclStatus = 5
        showIKnownDialog(
            activity,
            getString(R.string.mail__s_revoke_fail),
            getString(R.string.mail__s_recall_failure_reason6)
        )
        return
    }
    when (resource.status) {

        Status.SUCCESS -> {
            currentListMessageInfo?.rclStatus = 3
            val data = resource.data
            // With no data or empty data only the success dialog appears and onSuccess is not
            // called; otherwise the caller takes over.
            if (data == null || data.isEmpty() == true) {
                showIKnownDialog(activity, getString(R.string.mail__s_revoke_success))
            } else {
                onSuccess()
            }
        }

        Status.NET_ERROR -> toastFailure(getString(R.string.core__s_net_error))
        // Any other status leaves both the UI and rclStatus untouched.
        Status.ERROR -> toastFailure(getString(R.string.core__s_operate_fail))
        else -> Unit
    }
}
