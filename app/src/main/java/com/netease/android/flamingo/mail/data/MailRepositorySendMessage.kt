/*
 * Wraps the compose attributes and send action in a ComposeMailPostModel and sends it through
 * sendMessageRequest inside remoteCallResource, so the raw API response comes back as a Resource.
 */
package com.netease.android.flamingo.mail.data

import com.google.gson.JsonElement
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.post.ComposeMailAttrs
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModel
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.data.model.post.SendMailType

suspend fun MailRepository.sendMessage(
    action: SendActionType,
    mailAttrs: ComposeMailAttrs,
    noticeSenderReceivers: List<String>,
    sendMailType: SendMailType,
): Resource<JsonElement> {
    // The attributes' id is passed again as the third argument, and mailTrace is set to true on
    // every message sent through this path.
    val param = ComposeMailPostModel(action.action, mailAttrs, mailAttrs.id).apply {
        mailTrace = true
    }

    return remoteCallResource {
        sendMessageRequest(param, noticeSenderReceivers, sendMailType)
    }
}
