/*
 * Wraps a mail-service attachment query in a cold Flow that emits one possibly null value each
 * time it is collected.
 */
package com.netease.android.flamingo.clouddisk.business

import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.flamingo.common.export.mail.CustomerMailService
import com.netease.android.flamingo.common.export.mail.EmailsAttachmentList
import com.netease.android.flamingo.common.export.mail.ListEmailsAttachmentPostBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun fetchEmailsAttachmentList(attachPostBody: ListEmailsAttachmentPostBody): Flow<EmailsAttachmentList?> {
    return flow<EmailsAttachmentList?> {
        // Stays null unless the remoteCall block assigns it, and a null result is emitted as is.
        var response:EmailsAttachmentList? = null
        CloudFileUtil.remoteCall {
            // ARouter looks up the service again on every collection, and the cast throws if
            // navigation returns null.
            val allImpl = ARouter.getInstance().navigation(CustomerMailService::class.java) as CustomerMailService
            response = allImpl.fetchEmailsAttachmentList(attachPostBody)
        }
        // Emitted once, after remoteCall returns.
        emit(response)
    }
}
