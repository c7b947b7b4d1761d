/*
 * Fetches medal data and sends medal-related requests through MedalApi, wrapping each call in the
 * inherited remoteCallResource so every public method returns a Resource. The pendant methods
 * build a one-field JSON body. sendMessageWithPraise reshapes a CommendModel into the post body
 * before sending it. The interceptBusinessError override adds mail-send details to error results
 * when the response is a MailApiResponse.
 */
package com.netease.android.flamingo.mail.medal

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.IApiResponse
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.mail.MedalAwardedResponse
import com.netease.android.flamingo.common.export.mail.MedalAwardedStatesResponse
import com.netease.android.flamingo.mail.data.http.MailApiResponse
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModel

class MedalRepository(
    private val medalApi: MedalApi
) : BaseRepository() {

    /**
     * 获取勋章列表
     */
    suspend fun getMedalList(): Resource<MedalResponse> {
        return remoteCallResource {
            medalApi.getMedalList()
        }
    }

    /**
     * 获取已获得勋章信息
     *
     * @param accountId 当前账号ID
     */
    suspend fun getAwardedMedalsInfo(accountId: String): Resource<MedalAwardedResponse> {
        return remoteCallResource {
            medalApi.getAwardedMedalList(accountId)
        }
    }

    /**
     * 获取勋章信息
     */
    suspend fun fetchMedalDetails(medalId: Long): Resource<MedalDetails> {
        return remoteCallResource {
            // Medal details are read from the praise-details endpoint, keyed by the medal id.
            medalApi.fetchPraiseDetails(medalId)
        }
    }

    /**
     * 获取已获得勋章详细信息
     *
     * @param accountId 当前账号ID
     */
    suspend fun getAwardedMedalsStates(accountId: String): Resource<MedalAwardedStatesResponse> {
        return remoteCallResource {
            medalApi.getAwardedMedalStatsList(accountId)
        }
    }

    /**
     * 佩戴头像挂件
     */
    suspend fun setPendant(medalId: Long): Resource<PendantResponse> {
        return remoteCallResource {
            // The body holds only the medal id, so medalId 42 sends {"id":42}; cancelPendant sends
            // the same shape.
            val requestBody = JsonObject().apply {
                add("id", JsonPrimitive(medalId))
            }
            medalApi.setPendant(requestBody)
        }
    }

    /**
     * 去除头像挂件
     */
    suspend fun cancelPendant(medalId: Long): Resource<String> {
        return remoteCallResource {
            val requestBody = JsonObject().apply {
                add("id", JsonPrimitive(medalId))
            }
            medalApi.cancelPendant(requestBody)
        }
    }

    /**
     * Business errors from mail responses carry sentTInfo, tid and savedSent in extraMap, so
     * callers can read send state from a failed Resource; other response types leave the error
     * unchanged.
     */
    override fun <T> interceptBusinessError(errorResource: Resource<out T>, response: IApiResponse<T>) {
        if (response is MailApiResponse<T>) {
            errorResource.extraMap = hashMapOf(
                "sentTInfo" to response.sentTInfo(),
                "tid" to response.tid(),
                "savedSent" to response.savedSent()
            )
        }
    }

    suspend fun sendMessageWithPraise(
        from: String,
        composeModel: ComposeMailPostModel,
        commendModel: CommendModel,
    ): Resource<JsonElement> {
        return remoteCallResource {
            // A missing medalInfo falls back to medal id 0 rather than failing; the remaining
            // fields are copied unchanged.
            val id = commendModel.let {
                CommendModelWithMedalID(
                    medalId = it.medalInfo?.id ?: 0L,
                    presenter = it.presenter,
                    presentationWords = it.presentationWords,
                    winners = it.winners,
                    operator = it.operator,
                    addWinnersToReceiver = it.addWinnersToReceiver,
                )
            }
            // The sender address, the compose model and the reshaped praise letter travel together
            // in one request body.
            val post = CommendModelPostBody(
                from = from,
                compose = composeModel,
                praiseLetter = id,
            )
            medalApi.sendMessageWithPraise(post)
        }
    }
}
