/*
 * Looks up list info for one message id through MailRepository and returns the first entry as
 * JSON. A single repository instance is created with the service and shared by every call, and
 * init does nothing.
 */
package com.netease.android.flamingo.mail.export

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.export.mail.IMailHunter
import com.netease.android.flamingo.mail.data.MailRepository

@Route(path = "/mail/mail_hunter_service")
class MailHunterImpl : IMailHunter {

    private val mailRepo = MailRepository()


    /**
     * Returns the first result as JSON, or an empty string on failure or an empty list; never
     * null.
     */
    override suspend fun fetchMessageInfo(mid: String): String? {
        val messageDetailResource = mailRepo.getMessageListInfo(listOf(mid))
        if (messageDetailResource.isSuccess()) {
            val model = messageDetailResource.data
            if (model == null || model.size < 1) {
               return ""
            }
            // Only index 0 is serialized, so any further entries the repository returns are
            // dropped.
            return EasyJson.toJson(model[0])
        }
        return ""
    }



    override fun init(context: Context?) {
    }
}
