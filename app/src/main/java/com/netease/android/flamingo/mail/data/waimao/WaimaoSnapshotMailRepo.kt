/*
 * Fetches colleague-style mail lists and a subordinate's message details from the remote mail API.
 * Each suspend call runs its request inside remoteCallResource, returns the outcome as a Resource,
 * and reads the shared mailApi from WaimaoSnapMailHttpClient at call time.
 */
package com.netease.android.flamingo.mail.data.waimao

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MailDetailsModel

class WaimaoSnapshotMailRepo : BaseRepository() {
    suspend fun customerMailList(request: CustomerRequest): Resource<ColleagueResponseModel> {
        return remoteCallResource {
            val mailApi = WaimaoSnapMailHttpClient.mailApi
            mailApi.customerMailList(request)
        }
    }

    /**
     * Packs the mailbox address and message id into an UnderReadMessageModel body, which is sent
     * to readUnderMessage.
     */
    suspend fun underMessageDetail(email: String, mid: String): Resource<MailDetailsModel> {
        return remoteCallResource {
            val param = UnderReadMessageModel(email, mid)
            val mailApi = WaimaoSnapMailHttpClient.mailApi
            mailApi.readUnderMessage(param)
        }
    }

    /**
     * endTime defaults to an empty string, so callers may omit it; the filter type reaches the
     * request as its toString() text.
     */
    suspend fun underlingMailList(
        endTime: String = "",
        subMail: String,
        limit: Int,
        type: SubTopFilterType
    ): Resource<ColleagueResponseModel> {
        return remoteCallResource {
            val generateSubPost = generateSubPost(
                subMail,
                type.toString(),
                limit,
                "",
                endTime
            )
            val mailApi = WaimaoSnapMailHttpClient.mailApi
            mailApi.underlingMailList(generateSubPost)
        }
    }
}
