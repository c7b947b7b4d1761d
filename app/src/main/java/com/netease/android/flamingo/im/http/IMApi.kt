/*
 * Declares Retrofit endpoints for the IM backend: assistant configuration, custom sticker sync,
 * and a "later" session list that can be added to, listed and removed from. Every call suspends
 * and returns an ApiResponse wrapper.
 */
package com.netease.android.flamingo.im.http

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.im.bean.LaterDealResult
import com.netease.android.flamingo.im.bean.OnlineStickerCategory
import com.netease.android.flamingo.im.bean.SearchAssistantItem
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Add, list and delete for later sessions all share the LaterDealResult response type.
 */
interface IMApi {
    /**
     * 智能助理配置列表
     */
    @GET("api/biz/user/notify")
    suspend fun searchAssistants(): ApiResponse<MutableList<SearchAssistantItem>>

    /**
     * 自定义表情同步
     */
    @GET("api/biz/emoji/custom")
    suspend fun queryCustomSticker(): ApiResponse<ArrayList<OnlineStickerCategory>>

    /**
     * Form-encoded, so both values go as form fields.
     */
    @FormUrlEncoded
    @POST("api/biz/session/later/add")
    suspend fun addLaterDeal(
        @Field("session_id") session_id: String,
        @Field("session_type") session_type: String,
    ): ApiResponse<LaterDealResult>

    /**
     * A plain GET with no parameters.
     */
    @GET("api/biz/session/later/list")
    suspend fun getLaterDeal(): ApiResponse<LaterDealResult>

    /**
     * The delete takes only session_id, with no session_type.
     */
    @FormUrlEncoded
    @POST("api/biz/session/later/delete")
    suspend fun finishLaterDeal(
        @Field("session_id") session_id: String,
    ): ApiResponse<LaterDealResult>

}
