/*
 * Supplies the two network lookups that MailStatusHandler declares: read status for a mail, and
 * read status of an outgoing mail by time and tid. Each runs its MailApiDelegate call inside
 * repository.remoteCallResource, which turns the API response into the Resource the base class
 * expects. The constructor's mailId, tid and scope go only to the base class.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel
import com.netease.android.flamingo.mail.data.model.OutMailReadStatusModel
import com.netease.android.flamingo.mail.data.model.post.FetchReadStatus
import kotlinx.coroutines.CoroutineScope

class FetchReadStatusHandler(
    mailId: String,
    tid: String?,
    scope: CoroutineScope,
    private val repository: SingleMailOpRepository
) : MailStatusHandler(mailId, tid, scope) {

    /**
     * Uses the mailId argument, not the constructor's value.
     */
    override suspend fun fetchMailReadStatus(mailId: String): Resource<List<MailReadStatusModel>> {
        return repository.remoteCallResource {
            MailApiDelegate.fetchMailReadStatus(FetchReadStatus(mailId))
        }
    }

    /**
     * Passes time and tid to the API unchanged.
     */
    override suspend fun fetchOutMailReadStatus(time: String, tid: String): Resource<OutMailReadStatusModel> {
        return repository.remoteCallResource {
            MailApiDelegate.fetchOutMailReadStatus(time, tid)
        }
    }
}
