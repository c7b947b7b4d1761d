/*
 * Wraps a single id in a one-element request to getMessageInfoWithSummary and hands that response
 * back to the caller unchanged.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.MsgInfoRequest

/**
 * 获取单封邮件的摘要信息
 */
suspend fun getMessageInfoResult(mailId: String): IApiResponse<List<MessageListModel>> {
    // This request is built without the count argument that the list variant passes.
    val result = MailApiDelegate.getMessageInfoWithSummary(MsgInfoRequest(listOf(mailId)))
    if (result.isSuccess()) {
        result.data()?.forEach {
            it.from
        }
    }
    return result
}
