/*
 * Fetches search summaries for a batch of ids, sending the pattern string along with them, and
 * returns the response untouched.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.SummaryModel
import com.netease.android.flamingo.mail.data.model.post.MsgInfoRequestWithPattern

/**
 * 根据messageId获取摘要信息
 */
suspend fun getSearchMessageListInfoResult(mailIdList: List<String>, patterns: String): IApiResponse<List<SummaryModel>> {
     // The count is the list size, and the pattern is passed by name. Results are SummaryModel
     // rather than MessageListModel.
     return MailApiDelegate.getMessageInfoWithSearchSummary(MsgInfoRequestWithPattern(mailIdList,mailIdList.size,pattern = patterns))
}
