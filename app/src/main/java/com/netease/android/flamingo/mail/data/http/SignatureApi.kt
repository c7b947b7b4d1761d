/*
 * Declares the Retrofit suspend calls for managing mail signatures: reading the default signature,
 * templates, template-and-profile data, the full list or one signature, and deleting, previewing,
 * storing, updating and uploading an image for one. Reads are GET calls whose inputs travel as
 * query parameters, while writes are POST calls that send a model as the request body. Every call
 * returns a SignatureApiResponse, whose isSuccess reads the server's success flag rather than the
 * numeric code. uploadImage takes a caller-built RequestBody, so the caller chooses the encoding
 * and content type.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.signature.model.RichTextSignModel
import com.netease.android.flamingo.mail.signature.model.SignatureAvatar
import com.netease.android.flamingo.mail.signature.model.SignatureDetailModel
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.signature.model.SignaturePreviewParam
import com.netease.android.flamingo.mail.signature.model.SignaturePreviewResponse
import com.netease.android.flamingo.mail.signature.model.SignatureResponse
import com.netease.android.flamingo.mail.signature.model.SignatureTemplate
import com.netease.android.flamingo.mail.signature.model.TemplateAndProfileResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The signature id goes out under the query name id in getSignature but under signId in
 * deleteSignature, so a rename has to keep each name matched to its own endpoint. createDefault
 * and getAllSignatures share avatarDisplayName, profileUrl and an optional name, and
 * getAllSignatures adds isFirstGet and needHtmlContent. In Retrofit a Kotlin default value is
 * still sent, so omitting name sends the name query with an empty value.
 */
interface SignatureApi {

    /**
     * 获取默认签名
     */
    @GET("api/biz/mail/sign/default/get")
    suspend fun createDefault(
        @Query("avatarDisplayName") avatarDisplayName: String,
        @Query("profileUrl") profileUrl: String,
        @Query("name") name : String = "")
            : SignatureApiResponse<SignatureListItemModel>

    /**
     * 获取所有的模板签名
     */
    @GET("api/biz/mail/sign-template")
    suspend fun getAllSignatureTemplates(): SignatureApiResponse<List<SignatureTemplate>>

    /**
     * 获取模板和名片信息
     */
    @GET("api/biz/mail/sign/templateAndProfile")
    suspend fun getTemplateAndProfile(
        @Query("avatarDisplayName") avatarDisplayName: String
    ): SignatureApiResponse<TemplateAndProfileResponse>

    /**
     * 获取所有签名
     */
    @GET("api/biz/mail/allSign")
    suspend fun getAllSignatures(
        @Query("isFirstGet") isFirst: Boolean,
        @Query("needHtmlContent") needHtmlContent: Boolean,
        @Query("avatarDisplayName") avatarDisplayName: String,
        @Query("profileUrl") profileUrl: String,
        @Query("name") name : String = ""
    ): SignatureApiResponse<List<SignatureListItemModel>>

    /**
     * 获取某一签名
     */
    @GET("api/biz/mail/sign/get")
    suspend fun getSignature(
        @Query("id") signId: Long
    ): SignatureApiResponse<SignatureDetailModel>

    /**
     * 删除某一签名
     */
    @POST("api/biz/mail/sign/del")
    suspend fun deleteSignature(@Query("signId") signId: Long): SignatureApiResponse<Boolean>

    /**
     * 获取签名预览
     */
    @POST("api/biz/mail/sign/view")
    suspend fun getSignaturePreview(
        @Body signInfoParam: SignaturePreviewParam
    ): SignatureApiResponse<SignaturePreviewResponse>

    /**
     * 保存签名
     */
    @POST("api/biz/mail/sign/store")
    suspend fun storeSignature(
        @Body signInfo: SignatureDetailModel
    ): SignatureApiResponse<SignatureResponse>

    /**
     * 更新签名
     */
    @POST("api/biz/mail/sign/update")
    suspend fun updateSignature(
        @Body signInfo: SignatureDetailModel
    ): SignatureApiResponse<SignatureListItemModel>


    /**
     * Rich-text update takes a different body model but returns the same list item model as the
     * plain update.
     */
    @POST("api/biz/mail/sign/rtx/update")
    suspend fun updateRichTextSignature(
        @Body signInfo: RichTextSignModel
    ): SignatureApiResponse<SignatureListItemModel>

    /**
     * 上传图片
     */
    @POST("api/biz/mail/sign/uploadSignPic")
    suspend fun uploadImage(@Body body: RequestBody): SignatureApiResponse<SignatureAvatar>
}
