/*
 * Declares the template endpoints that Retrofit turns into suspend HTTP calls, each answering with
 * an ApiResponse wrapper around its payload. The detail and list reads send the template id or
 * list filters as query parameters. Delete and use tracking send form-encoded fields, and save
 * sends the whole CreateTemplate object as the request body.
 */
package com.netease.android.flamingo.mail.template.http

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.mail.template.model.CreateTemplate
import com.netease.android.flamingo.mail.template.model.TemplateDetails
import com.netease.android.flamingo.mail.template.model.TemplateTabModel
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TemplateApi {

  @GET("api/biz/mailTemplate/detail")
  suspend fun fetchTemplateDetails(@Query("templateId") templateId: String): ApiResponse<TemplateDetails>

  /**
   * Callers that pass nothing, as the repository does, send the default category and ENTERPRISE as
   * query parameters.
   */
  @GET("api/biz/mailTemplate/list")
  suspend fun listTemplate(
    //模版业务线，默认 LX
    @Query("templateCategory") templateCategory: String = "LX",
    @Query("supportNewTemplateType") supportNewTemplateType: String = "ENTERPRISE",
  ): ApiResponse<List<TemplateTabModel>>

  @FormUrlEncoded
  @POST("api/biz/mailTemplate/delete")
  suspend fun deleteTemplate(@Field("templateId") templateId: String): ApiResponse<Boolean>

  @POST("api/biz/mailTemplate/save")
  suspend fun saveTemplate(@Body createTemplate: CreateTemplate): ApiResponse<Boolean>

  @FormUrlEncoded
  @POST("api/biz/mailTemplate/useTime")
  suspend fun trackUse(@Field("templateId") templateId: String,
                       @Field("time") time: Long): ApiResponse<Boolean>
}
