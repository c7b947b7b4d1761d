/*
 * Pairs the message's id with the content taken from the details model as a MessageInfo, then
 * returns the MailContent that MailContentProcessor.process builds from it.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.model.MailDetailsModel

suspend fun MailRepository.updateMessageMailContent(
    message: MessageUiModel,
    detailsModel: MailDetailsModel
): MailContent {
    return MailContentProcessor.process(
        MailContentProcessor.MessageInfo(
            mailId = message.id,
            content = detailsModel.getContent(),
        )
    )
}
