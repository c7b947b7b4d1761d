/*
 * Declares Retrofit calls for cloud attachments and translation, each returning an
 * OthersApiResponse that succeeds only on code 0. The form-encoded posts send their arguments as
 * form fields in the request body.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.OldCloudAttachmentDownloadInfo
import com.netease.android.flamingo.mail.data.model.TranslateResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OthersApi {

    @FormUrlEncoded
    @POST("api/mail/cloud-attachment/parse-download-url")
    suspend fun parseDownloadUrl(
        @Field("cloudAttachmentUrl") cloudAttachmentUrl: String,
    ): OthersApiResponse<OldCloudAttachmentDownloadInfo>

    /**
     * Retrofit repeats the identity parameter once per list element, for example
     * identity=a&identity=b, and an empty list adds none.
     */
    @GET("api/mail/cloud-attachment/assemble-cloud-attachment")
    suspend fun assembleCloudAttachment(
        @Query("identity") identity: List<String>,
    ): OthersApiResponse<String>

    @FormUrlEncoded
    @POST("api/mail/cloud-translate/html")
    suspend fun translateHtml(
        @Field("q") q: String,
        @Field("from") from: String,
        @Field("to") to: String
    ): OthersApiResponse<TranslateResponse>

    /**
     * Takes the same form fields as translateHtml, plus the strict flag, which is sent as a form
     * value.
     */
    @FormUrlEncoded
    @POST("api/mail/cloud-translate/text")
    suspend fun translateText(
        @Field("q") q: String,
        @Field("from") from: String,
        @Field("to") to: String,
        @Field("strict") strict: Boolean,
    ): OthersApiResponse<TranslateResponse>
}
