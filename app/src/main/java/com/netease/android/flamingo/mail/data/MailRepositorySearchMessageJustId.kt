/*
 * Runs a mail search that returns only the ids of matching messages, packing every argument into a
 * SearchModel for MailApiDelegate.searchMessageReturnIDs.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.Conditions
import com.netease.android.flamingo.mail.data.model.post.SearchModel

/**
 * Unlike searchMessageResult, windowSize and summaryWindowSize are set apart from limit. keyword
 * becomes pattern, fields becomes ftsFields, and fids becomes fid.
 */
suspend fun MailRepository.searchMessageJustId(
    fids: List<Int>,
    keyword: String,
    start: Int,
    limit: Int,
    fields: String,
    mConditions: ArrayList<Conditions>,
    windowSize: Int,
    summaryWindowSize: Int
): IApiResponse<List<String>> = MailApiDelegate.searchMessageReturnIDs(
    SearchModel(
        fid = fids,
        pattern = keyword,
        start = start,
        limit = limit,
        ftsFields = fields,
        conditions = mConditions,
        windowSize = windowSize,
        summaryWindowSize = summaryWindowSize
    )
)
