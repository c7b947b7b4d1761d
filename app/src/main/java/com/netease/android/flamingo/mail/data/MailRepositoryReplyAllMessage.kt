/*
 * Builds a reply-all request and sends it through MailApiDelegate.replayAllMessage, returning the
 * ReplyModel response with no further handling.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.data.model.post.Details
import com.netease.android.flamingo.mail.data.model.post.ReplyAllPostModel

/**
 * mailId becomes the request's orgId, isHtml and account are wrapped in a Details object, and
 * withAttachment becomes withAttachments before ReplyAllPostModel.obtain assembles the post body.
 */
suspend fun MailRepository.replyAllMessage(
    mailId: String,
    isHtml: Boolean,
    account: String,
    withAttachment: Boolean,
    msg: MessageUiModel
): IApiResponse<ReplyModel> = MailApiDelegate.replayAllMessage(
    ReplyAllPostModel.obtain(
        orgId = mailId,
        attrs = Details(
            isHtml = isHtml,
            account = account,
        ),
        withAttachments = withAttachment,
        msg = msg
    )
)
