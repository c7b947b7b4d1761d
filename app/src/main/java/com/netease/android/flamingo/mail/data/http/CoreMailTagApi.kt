/*
 * Declares the Retrofit calls for mail tags: listing tags, creating, renaming or deleting a tag,
 * and adding, removing or replacing tags on messages. Create, update and delete all post to
 * tags/manage, and the three message-tag calls share one update path, so the body model alone
 * separates these operations. Every reply is left as a raw JsonElement for callers to interpret.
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

interface CoreMailTagApi {

    /**
     * The default body asks for stats and threads. The reply is a list of lists of raw JSON
     * elements, with no typed model.
     */
    @POST("mail/api/cmail/tags")
    suspend fun listTags(@Body map: Map<String, Boolean> = mapOf(
        "stats" to true,
        "threads" to true
    )): MailApiResponse<List<List<JsonElement>>>

    @POST("mail/api/cmail/tags/manage")
    suspend fun createTag(@Body createTagPostModel: CreateTagPostModel): MailApiResponse<JsonElement>

    @POST("mail/api/cmail/tags/manage")
    suspend fun updateTag(@Body updateTagPostModel: UpdateTagPostModel): MailApiResponse<JsonElement>

    @POST("mail/api/cmail/tags/manage")
    suspend fun deleteTag(@Body deleteTagPostModel: DeleteTagPostModel): MailApiResponse<JsonElement>

    @POST("mail/api/cmail/message/tags/update ")
    suspend fun addMessageTags(
        @Body updateTagPostModel: AddTagsPostModel
    ): MailApiResponse<JsonElement>

    @POST("mail/api/cmail/message/tags/update ")
    suspend fun deleteMessageTags(
        @Body updateTagPostModel: DelTagsPostModel
    ): MailApiResponse<JsonElement>

    @POST("mail/api/cmail/message/tags/update ")
    suspend fun updateMessageTags(
        @Body updateTagPostModel: UpDataTagsPostModel
    ): MailApiResponse<JsonElement>
}
