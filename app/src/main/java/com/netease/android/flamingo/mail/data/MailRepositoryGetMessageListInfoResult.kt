/*
 * Requests summaries for a batch of ids in one call and returns the API response without
 * inspecting it.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.MsgInfoRequest

/**
 * 根据messageId获取摘要信息
 */
suspend fun getMessageListInfoResult(mailIdList: List<String>): IApiResponse<List<MessageListModel>> {
     // The count sent equals the list size, so an empty list goes out with count zero.
     return MailApiDelegate.getMessageInfoWithSummary(MsgInfoRequest(mailIdList,mailIdList.size))
}
