/*
 * Declares Retrofit suspend calls for listing and managing tags and for changing the tags on
 * single messages or conversations. Each call POSTs a model to HMailApi.MAIL_PATH, and the func
 * query value selects the operation. Several calls share one func and differ only in the body
 * model they send. Except for listTags, every call returns an untyped JsonElement inside
 * MailApiResponse, so callers decode the result themselves.
 */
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

interface HMailTagApi {
    /**
     * The default body asks for stats and threads, and the nested JsonElement lists are untyped,
     * so callers must know the position of each field.
     */
    @POST("${HMailApi.MAIL_PATH}?func=mbox:listTags")
    suspend fun listTags(@Body map: Map<String, Boolean> = mapOf("stats" to true, "threads" to true)): MailApiResponse<List<List<JsonElement>>>

    /**
     * deleteTag, createTag and updateTag all call manageTags, so the server tells the actions
     * apart only by the content of the body model.
     */
    @POST("${HMailApi.MAIL_PATH}?func=mbox:manageTags")
    suspend fun deleteTag(@Body deleteTagPostModel: DeleteTagPostModel): MailApiResponse<JsonElement>

    @POST("${HMailApi.MAIL_PATH}?func=mbox:manageTags")
    suspend fun createTag(@Body createTagPostModel: CreateTagPostModel): MailApiResponse<JsonElement>

    @POST("${HMailApi.MAIL_PATH}?func=mbox:manageTags")
    suspend fun updateTag(@Body updateTagPostModel: UpdateTagPostModel): MailApiResponse<JsonElement>


    /**
     * updateMessageTags, deleteMessageTags and addMessageTags share this func and differ only by
     * body type; their conversation-level counterparts call updateConvTags instead.
     */
    @POST("${HMailApi.MAIL_PATH}?func=mbox:updateMessageTags")
    suspend fun updateMessageTags(@Body updateTagPostModel: UpDataTagsPostModel):
            MailApiResponse<JsonElement>

    @POST("${HMailApi.MAIL_PATH}?func=mbox:updateMessageTags")
    suspend fun deleteMessageTags(@Body updateTagPostModel: DelTagsPostModel):
            MailApiResponse<JsonElement>

    //会话标签
    @POST("${HMailApi.MAIL_PATH}?func=mbox:updateConvTags")
    suspend fun updateThreadMessageTags(@Body updateTagPostModel: UpDataTagsPostModel):
            MailApiResponse<JsonElement>

    //会话标签
    @POST("${HMailApi.MAIL_PATH}?func=mbox:updateConvTags")
    suspend fun deleteThreadMessageTags(@Body deleteTagPostModel: DelTagsPostModel):
            MailApiResponse<JsonElement>

    @POST("${HMailApi.MAIL_PATH}?func=mbox:updateMessageTags")
    suspend fun addMessageTags(@Body updateTagPostModel: AddTagsPostModel):
            MailApiResponse<JsonElement>

    //会话标签
    @POST("${HMailApi.MAIL_PATH}?func=mbox:updateConvTags")
    suspend fun addThreadMessageTags(@Body deleteTagPostModel: AddTagsPostModel):
            MailApiResponse<JsonElement>
}
