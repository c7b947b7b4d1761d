/*
 * Wraps the three mail-rule calls of MailApiDelegate (add, fetch and update) in remoteCallResource
 * from BaseMailRepository, so each suspend method returns the outcome as a Resource. The
 * repository keeps no state, so its methods may be called in any order.
 */
package com.netease.android.flamingo.setting.autoreply

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.BaseMailRepository
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.Item
import com.netease.android.flamingo.mail.data.model.MailRules
import retrofit2.http.Body

class AutoReplyRepository : BaseMailRepository() {

    suspend fun addMailRules(@Body body: MailRules): Resource<Any> = remoteCallResource {
        MailApiDelegate.addMailRules(body)
    }

    suspend fun getMailRules(@Body body: MailRules): Resource<List<Item>> = remoteCallResource {
        MailApiDelegate.getMailRules(body)
    }

    suspend fun updateMailRules(@Body body: MailRules): Resource<Any> = remoteCallResource {
        MailApiDelegate.updateMailRules(body)
    }
}
