/*
 * Shows a success toast with the activity's mail__s_trust_succ_add_white string each time this
 * no-argument function object is invoked.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.mail.R

internal class MessageDetailTrustSuccessToast(private val activity: MessageDetailActivity) :
    () -> Unit {

    override fun invoke() {
        toastSuccess(activity.getString(R.string.mail__s_trust_succ_add_white))
    }
}
