/*
 * Supplies the two network calls that ScheduleSendMessageHandler needs for scheduled sending. Each
 * call goes through the repository's remoteCallResource, so it returns a Resource rather than a
 * raw API response.
 */
package com.netease.android.flamingo.mail.data

import com.google.gson.JsonElement
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.http.MailTraceHttpClient
import com.netease.android.flamingo.mail.data.model.MailTraceModel
import com.netease.android.flamingo.mail.data.model.post.ComposeMailSchedulerPostModel
import kotlinx.coroutines.CoroutineScope

/**
 * handleScope and model go straight to the base class as scope and composeMailPostBean, and only
 * repository is kept here.
 */
class MailRepositoryScheduleMessageHandler(
    handleScope: CoroutineScope,
    private val repository: MailRepository,
    model: ComposeMailSchedulerPostModel
) : ScheduleSendMessageHandler(
    composeMailPostBean = model,
    scope = handleScope
) {
    /**
     * Fetches mail trace data from MailTraceHttpClient.mailTraceApi instead of MailApiDelegate.
     */
    override suspend fun fetchMailTrace(): Resource<MailTraceModel> {
        return repository.remoteCallResource {
            MailTraceHttpClient.mailTraceApi.fetchMailTrace()
        }
    }

    override suspend fun scheduleSendMessage(composeMailPostBean: ComposeMailSchedulerPostModel): Resource<JsonElement> {
        return repository.remoteCallResource {
            MailApiDelegate.scheduleSendMessage(composeMailPostBean = composeMailPostBean)
        }
    }
}
