package com.netease.android.flamingo.mail.export

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.flamingo.common.export.mail.MailCheckService
import com.netease.android.flamingo.mail.data.MailRepository

@Route(path = "/mail/mail_check_service")
class MailCheckServiceImpl : MailCheckService {

    /**
     * Returns the found message id, or an empty string when neither lookup finds one.
     */
    override suspend fun checkMessageExist(tid: String, mailId: String): String {
        val mailRepo = MailRepository()
        val messageDetailResource = mailRepo.getMessageDetail(mailId ?: "")
        // A successful detail lookup returns here even with no message, so the thread-id fallback
        // runs only on failure.
        if (messageDetailResource.isSuccess()) {
            val model = messageDetailResource.data
            return model?.message?.id ?: ""
        }

        // Fall back to looking the message up by its thread id
        val messageResource =  mailRepo.getMessageByTid(tid ?: "")
        return if (messageResource.isSuccess()) {
            messageResource.data?.id ?: ""
        }
        else {
            ""
        }

    }

    override fun init(context: Context?) {
    }
}
