/*
 * Sends mailbox-setting reads and writes to the mail API, each wrapped by remoteCallResource into
 * a Resource. It reads MailConfigManager for the requested attribute list and the current option
 * string, but never writes local state itself.
 */
package com.netease.android.flamingo.mail

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.BaseMailRepository
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.UserMailBoxConfig
import com.netease.android.flamingo.mail.data.model.post.AutoSaveContactsAfterSentMail
import com.netease.android.flamingo.mail.data.model.post.FwReLanguagePara
import com.netease.android.flamingo.mail.data.model.post.UserConfigCommand
import com.netease.android.flamingo.mail.data.model.post.toMap

object MailConfigRepository : BaseMailRepository() {

    /**
     * Asks for exactly the attributes listed in MailConfigManager.allConfig.
     */
    suspend fun fetchMailBoxConfig(): Resource<UserMailBoxConfig> {
        // The fetched config is only returned; nothing here stores it locally.
        return remoteCallResource {
            MailApiDelegate.getMailBoxConfig(MailConfigManager.allConfig)
        }
    }

    suspend fun setAutoSaveContactsAfterSentMail(open: Boolean): Resource<Any> {
        return remoteCallResource {
            // Sends only aftersend_saveaddr, as 1 when open is true and 0 otherwise.
            MailApiDelegate.setUserAttrs(
                UserConfigCommand(
                    attrs = AutoSaveContactsAfterSentMail(aftersend_saveaddr = if (open) 1 else 0).toMap()
                )
            )
        }
    }

    suspend fun setRelyAndFw(isEnglish: Boolean): Resource<Any> {
        @Suppress("KotlinConstantConditions") return remoteCallResource {
            // This request sends 2 for non-English, not 1.
            val replyf = if (isEnglish) 0 else 2
            // Keeps every digit after the first and puts replyf in front, so "0000000000000000"
            // with isEnglish false becomes "2000000000000000".
            val oldOption = MailConfigManager.fetchNtesOption().substring(1)
            val newOption = "${replyf}$oldOption"
            // Both replyf and the rebuilt option go out together, while the local mailBoxConfig
            // keeps its old values until something else updates it.
            MailApiDelegate.setUserAttrs(UserConfigCommand(attrs = FwReLanguagePara(replyf, newOption).toMap()))
        }
    }
}
