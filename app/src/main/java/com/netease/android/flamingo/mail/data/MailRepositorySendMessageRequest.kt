/*
 * Adds the optional fields to an already built post model, then sends it through MailApiDelegate,
 * with the send type's type value as the first argument.
 */
package com.netease.android.flamingo.mail.data

import com.google.gson.JsonElement
import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModel
import com.netease.android.flamingo.mail.data.model.post.SendMailType

internal suspend fun sendMessageRequest(
    composeMailPostBean: ComposeMailPostModel,
    noticeSenderReceivers: List<String>,
    sendMailType: SendMailType
): IApiResponse<JsonElement> {
    // The delay is set only when the saved cancel state is not -1 and the config's track_back flag
    // is on; composeCancelState is read once for the test and once more for the value.
    if (SettingHelper.composeCancelState() != -1 && ConfigManager.config.track_back()) {
        composeMailPostBean.delayTime = SettingHelper.composeCancelState()
    }
    // An empty list leaves the model's noticeSenderReceivers as it was, instead of overwriting it
    // with an empty list.
    if (noticeSenderReceivers.isNotEmpty()) {
        composeMailPostBean.noticeSenderReceivers = noticeSenderReceivers
    }

    return MailApiDelegate.sendMessage(
        sendMailType.type,
        composeMailPostBean
    )
}
