/*
 * Holds a single suspend call that forwards a list request to the mail API.
 */
package com.netease.android.flamingo.mail.message.contacmessage

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel

class ContactMailRepo : BaseRepository() {

    /**
     * Suspends until the API call ends; remoteCallResource from BaseRepository wraps the outcome
     * as a Resource.
     */
    suspend fun listMessage(postModel: ListMailPostModel): Resource<List<MessageListModel>> {
        return remoteCallResource { MailApiDelegate.listMessage(postModel) }
    }

}
