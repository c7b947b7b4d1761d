/*
 * Requests a compose id from the mail repository for an empty mail in continue mode. The only
 * compose attribute is the sender, parsed from the given address string.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.model.post.ComposeAttrsForComposeID
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.data.model.post.SendMailType

internal suspend fun AttachmentUploadViewModel.fetchComposeIdBody(from: String): Resource<String> {
    return mailRepository.fetchCompose(
        SendMailType.Empty,
        SendActionType.Continue, ComposeAttrsForComposeID(MailAddress.parseAddress(from).toComposeAddress())
    )
}
