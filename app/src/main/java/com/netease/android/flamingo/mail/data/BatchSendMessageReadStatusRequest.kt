/*
 * Queries the read status of several sent messages in one call, forwarding the caller's parameter
 * map unchanged to the hMailMailApi batch endpoint.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.DataWrapper
import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.data.model.MsgListReadStatus

/**
 * Results arrive as a string-keyed map inside a DataWrapper.
 */
internal suspend fun batchSendMessageReadStatusRequest(
    requestPara: HashMap<String, Any>
): IApiResponse<DataWrapper<HashMap<String, MsgListReadStatus>>> {
    return MailHttpClient.hMailMailApi.batchQueryRcpt(requestPara)
}
