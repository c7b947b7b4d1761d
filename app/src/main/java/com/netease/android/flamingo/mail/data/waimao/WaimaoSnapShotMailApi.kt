/*
 * Declares three suspend POST endpoints, each returning its result wrapped in OthersApiResponse.
 * Two search calls return a ColleagueResponseModel for customer mail and for underling mail. The
 * third reads one underling message as a MailDetailsModel.
 */
package com.netease.android.flamingo.mail.data.waimao

import com.netease.android.flamingo.mail.data.http.OthersApiResponse
import com.netease.android.flamingo.mail.data.model.MailDetailsModel

import retrofit2.http.Body
import retrofit2.http.POST

interface WaimaoSnapShotMailApi {

    @POST("api/biz/app/email/search")
    suspend fun customerMailList(@Body postModel: CustomerRequest): OthersApiResponse<ColleagueResponseModel>

    @POST("api/biz/email/search")
    suspend fun underlingMailList(@Body postModel: UnderlingPostModel): OthersApiResponse<ColleagueResponseModel>

    @POST("api/biz/email/readMessage")
    suspend fun readUnderMessage(@Body postModel: UnderReadMessageModel): OthersApiResponse<MailDetailsModel>
}
