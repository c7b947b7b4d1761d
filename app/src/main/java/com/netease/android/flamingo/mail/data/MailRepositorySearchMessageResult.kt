/*
 * Runs a mail search that returns MessageListModel entries through MailApiDelegate.searchMessage,
 * using the same SearchModel shape as searchMessageJustId.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.Conditions
import com.netease.android.flamingo.mail.data.model.post.SearchModel

/**
 * The single size value fills limit, windowSize and summaryWindowSize alike, so a size of 20 sends
 * a limit of 20 and both window sizes as 20. keyword maps to pattern.
 */
suspend fun MailRepository.searchMessageResult(
    fids: List<Int>,
    keyword: String,
    start: Int,
    size: Int,
    fields: String,
    mConditions: ArrayList<Conditions>
): IApiResponse<List<MessageListModel>> = MailApiDelegate.searchMessage(
    SearchModel(
        fid = fids,
        pattern = keyword,
        start = start,
        limit = size,
        ftsFields = fields,
        conditions = mConditions,
        windowSize = size,
        summaryWindowSize = size
    )
)
