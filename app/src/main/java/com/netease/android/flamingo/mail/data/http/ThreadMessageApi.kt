/*
 * Retrofit calls for mail conversations. Each posts a map as the body to /js6/s, and the func
 * value in the path picks the operation. Listing and info calls return MessageListModel lists, and
 * the update returns a Boolean.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MessageListModel

import retrofit2.http.Body
import retrofit2.http.POST

interface ThreadMessageApi {

    @POST("/js6/s?func=mbox:listConvs")
    suspend fun listConvs(@Body requestPara: HashMap<String, Any>): MailApiResponse<List<MessageListModel>>

    @POST("/js6/s?func=mbox:getConvInfos")
    suspend fun getConvInfos(@Body requestBody: HashMap<String, Any>): MailApiResponse<List<MessageListModel>>

    @POST("/js6/s?func=mbox:updateConvInfos")
    suspend fun updateConvInfo(@Body requestBody: HashMap<String, Any>): MailApiResponse<Boolean>
}
