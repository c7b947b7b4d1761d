/*
 * Passes sender checks from the shared MailConfigService interface to the mailbox config held by
 * MailConfigManager; init does no setup of its own.
 */
package com.netease.android.flamingo.mail.export

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.flamingo.common.export.mail.MailConfigService
import com.netease.android.flamingo.mail.MailConfigManager

@Route(path = "/mail/box/config")
class MailConfigServiceImp : MailConfigService {
    override fun init(context: Context?) {
    }

    override fun isSystemSender(email: String): Boolean {
       return MailConfigManager.mailBoxConfig.isSystemSender(email)
    }

}
