package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.tag.AddTagsPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.CreateTagPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.DelTagsPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.DeleteTagPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.UpDataTagsPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.UpdateTagPostModel

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 标签相关接口
 */
interface MailTagApi {

  /**
   * 获取标签文件夹列表
   * @return [MailApiResponse]
   */
  @POST("/js6/s?func=mbox:listTags")
  suspend fun listTags(
    @Body
    map: Map<String, Boolean> = mapOf("stats" to true, "threads" to true)
  ): MailApiResponse<List<List<JsonElement>>>

  /**
   * 创建标签
   * @return [MailApiResponse]
   */
  @POST("/js6/s?func=mbox:manageTags")
  suspend fun createTag(@Body createTagPostModel: CreateTagPostModel): MailApiResponse<JsonElement>

  /**
   * 删除标签
   * @return [MailApiResponse]
   */
  @POST("/js6/s?func=mbox:manageTags")
  suspend fun deleteTag(@Body deleteTagPostModel: DeleteTagPostModel): MailApiResponse<JsonElement>

  /**
   * 修改标签
   * @return [MailApiResponse]
   */
  @POST("/js6/s?func=mbox:manageTags")
  suspend fun updateTag(@Body updateTagPostModel: UpdateTagPostModel): MailApiResponse<JsonElement>

  /**
   * 添加邮件对应标签
   */
  @POST("/js6/s?func=mbox:updateMessageTags")
  suspend fun addMessageTags(@Body updateTagPostModel: AddTagsPostModel): MailApiResponse<JsonElement>

  /**
   * 删除邮件对应标签
   */
  @POST("/js6/s?func=mbox:updateMessageTags")
  suspend fun deleteMessageTags(@Body updateTagPostModel: DelTagsPostModel): MailApiResponse<JsonElement>

  /**
   * 更改邮件对应标签
   */
  @POST("/js6/s?func=mbox:updateMessageTags")
  suspend fun updateMessageTags(@Body updateTagPostModel: UpDataTagsPostModel): MailApiResponse<JsonElement>
}
