/*
 * Forwards each priority request to the shared PriorityApi inside remoteCallResource, so callers
 * get a Resource rather than a raw ApiResponse.
 */
package com.netease.android.flamingo.mail.priority

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.common.export.mail.PriorityResponse
import com.netease.android.flamingo.common.export.mail.PrioritySetResponse

class PriorityRepository : BaseRepository() {

    suspend fun getPriorities(priorityType: String): Resource<PriorityResponse> {
        return remoteCallResource { PriorityOkHttpClient.priorityApi.getPriorities(priorityType) }
    }

    suspend fun getPriority(email: String): Resource<PriorityInfo> {
        return remoteCallResource { PriorityOkHttpClient.priorityApi.getPriority(email) }
    }

    suspend fun setPriorities(priority: String, emails: List<String>): Resource<PrioritySetResponse> {
        // The join runs inside the lambda, so it is part of the work that remoteCallResource
        // wraps.
        return remoteCallResource {
            // Joins the emails with commas and no trailing separator, e.g. [a@x, b@y] gives
            // "a@x,b@y"; an empty list sends an empty string.
            var emailsStr = ""
            emails.forEachIndexed { index, s ->
                emailsStr += if (index == 0) {
                    s
                } else {
                    ",$s"
                }
            }
            PriorityOkHttpClient.priorityApi.setPriorities(priority, emailsStr)
        }
    }
}
