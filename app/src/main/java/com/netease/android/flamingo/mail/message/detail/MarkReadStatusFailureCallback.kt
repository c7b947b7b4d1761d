/*
 * Shows the activity's failure toast after a failed read-status mark, unless it was automatic;
 * code and message are ignored.
 */
package com.netease.android.flamingo.mail.message.detail

internal class MarkReadStatusFailureCallback(
    private val autoMark: Boolean,
    private val activity: MessageDetailActivity
) : (String?, String?) -> Unit {
    override fun invoke(code: String?, msg: String?) {
        if (!autoMark) {
            activity.showFailToast()
        }
    }
}
