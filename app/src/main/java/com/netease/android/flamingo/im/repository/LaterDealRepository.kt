/*
 * Sends three kinds of later-deal requests to the IM API: adding a session, finishing a session
 * and fetching later-deal entries. Each request goes through the inherited remoteCallResource
 * helper and returns a Resource<LaterDealResult>.
 */
package com.netease.android.flamingo.im.repository

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.im.bean.LaterDealResult
import com.netease.android.flamingo.im.http.IMHttpClient

class LaterDealRepository : BaseRepository() {
    /**
     * Adding needs both the session id and its type, while finishing needs only the id.
     */
    suspend fun addLaterDeal(sessionId: String, sessionType: String): Resource<LaterDealResult> {
        return remoteCallResource { IMHttpClient.imApi.addLaterDeal(sessionId, sessionType) }
    }

    suspend fun finishLaterDeal(sessionId: String): Resource<LaterDealResult> {
        return remoteCallResource { IMHttpClient.imApi.finishLaterDeal(sessionId) }
    }

    /**
     * The request carries no parameters.
     */
    suspend fun getLaterDeal(): Resource<LaterDealResult> {
        return remoteCallResource { IMHttpClient.imApi.getLaterDeal() }
    }
}
