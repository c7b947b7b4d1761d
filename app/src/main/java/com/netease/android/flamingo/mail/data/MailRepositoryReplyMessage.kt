/*
 * Builds a reply request with ReplyPostModel and sends it through MailApiDelegate.replayMessage,
 * returning the ReplyModel response unchanged.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.data.model.post.Details
import com.netease.android.flamingo.mail.data.model.post.ReplyPostModel

/**
 * Takes the same arguments as replyAllMessage and maps them the same way: mailId to orgId, isHtml
 * and account into Details, and withAttachment to withAttachments.
 */
suspend fun MailRepository.replyMessage(
    mailId: String,
    isHtml: Boolean,
    account: String,
    withAttachment: Boolean,
    msg: MessageUiModel
): IApiResponse<ReplyModel> = MailApiDelegate.replayMessage(
    ReplyPostModel.obtain(
        orgId = mailId,
        attrs = Details(
            isHtml = isHtml,
            account = account,
        ),
        withAttachments = withAttachment,
        msg = msg
    )
)
