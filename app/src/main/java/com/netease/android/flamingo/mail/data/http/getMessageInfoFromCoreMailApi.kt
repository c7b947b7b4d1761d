/*
 * Passes an IdsModel straight to coreMailApi.getMessageInfo and returns the MailApiResponse
 * wrapping a list of MessageListModel entries.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.IdsModel

suspend fun getMessageInfoFromCoreMailApi(ids: IdsModel): MailApiResponse<List<MessageListModel>> =
    MailHttpClient.coreMailApi.getMessageInfo(ids)
