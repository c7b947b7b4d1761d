/*
 * Declares the Retrofit endpoints for the core mail service: listing and searching folders,
 * messages and threads, composing, sending and scheduling mail, reading details and read status,
 * editing drafts, uploading attachments, recalling, replying, forwarding, and reading or writing
 * mailbox settings. Every call is a suspend POST. The request object is serialized as the body by
 * the converter configured on the Retrofit instance, and the reply comes back wrapped in
 * MailApiResponse. Paths are relative and are written either literally or through PATH, which has
 * the same prefix. Several paths are shared, so the body type or fixed query flags such as
 * action=deliver, schedule or continue pick the operation.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.netease.android.flamingo.common.export.customer.MailRequest
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.data.model.AttachUploadResponse
import com.netease.android.flamingo.mail.data.model.CloudResponse
import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.FolderUnlockResponse
import com.netease.android.flamingo.mail.data.model.ForwardModel
import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.PrepareUploadResponse
import com.netease.android.flamingo.mail.data.model.ReadData
import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.data.model.SummaryModel
import com.netease.android.flamingo.mail.data.model.UserMailBoxConfig
import com.netease.android.flamingo.mail.data.model.post.AccountId
import com.netease.android.flamingo.mail.data.model.post.CloudDiskAttachPostBody
import com.netease.android.flamingo.mail.data.model.post.ComposeId
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModel
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModelForComposeID
import com.netease.android.flamingo.mail.data.model.post.ComposeMailSchedulerPostModel
import com.netease.android.flamingo.mail.data.model.post.CreateFolderInfo
import com.netease.android.flamingo.mail.data.model.post.DeleteFolderPostModel
import com.netease.android.flamingo.mail.data.model.post.DeleteMessagePostModel
import com.netease.android.flamingo.mail.data.model.post.EditPostModel
import com.netease.android.flamingo.mail.data.model.post.FetchOutMailReadStatus
import com.netease.android.flamingo.mail.data.model.post.FetchReadStatus
import com.netease.android.flamingo.mail.data.model.post.FolderPostModel
import com.netease.android.flamingo.mail.data.model.post.ForwardPostModel
import com.netease.android.flamingo.mail.data.model.post.IdsModel
import com.netease.android.flamingo.mail.data.model.post.ListFolderPostModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModelWithTag
import com.netease.android.flamingo.mail.data.model.post.MailDetailPostModel
import com.netease.android.flamingo.mail.data.model.post.MarkAllRead
import com.netease.android.flamingo.mail.data.model.post.MessageCommand
import com.netease.android.flamingo.mail.data.model.post.MsgInfoRequest
import com.netease.android.flamingo.mail.data.model.post.MsgInfoRequestWithPattern
import com.netease.android.flamingo.mail.data.model.post.PrepareUploadPostModel
import com.netease.android.flamingo.mail.data.model.post.RecallPostModel
import com.netease.android.flamingo.mail.data.model.post.RecallResponse
import com.netease.android.flamingo.mail.data.model.post.RemoveAttachmentPostModel
import com.netease.android.flamingo.mail.data.model.post.ReplyAllPostModel
import com.netease.android.flamingo.mail.data.model.post.ReplyPostModel
import com.netease.android.flamingo.mail.data.model.post.SearchModel
import com.netease.android.flamingo.mail.data.model.post.ThreadsMessagePostModel
import com.netease.android.flamingo.mail.data.model.post.UpdateFolderInfo
import com.netease.android.flamingo.mail.data.model.post.UserAttrList
import com.netease.android.flamingo.mail.data.model.post.UserConfigCommand
import com.netease.android.flamingo.mail.model.DelegateAccount
import com.netease.android.flamingo.mail.model.UserAliases

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

/**
 * Because these are suspend functions, Retrofit throws on network failures and on non-2xx HTTP
 * statuses instead of returning a MailApiResponse, so callers must handle those separately from
 * errors reported inside the response.
 */
interface CoreMailApi {

    /**
     * Parses folders directly into the Folder class, so changing that class's fields also changes
     * how this reply is read.
     */
    @POST("mail/api/cmail/folders")
    suspend fun listFolders(
        @Body listFolderPostBean: ListFolderPostModel
    ): MailApiResponse<List<Folder>>

    /**
     * Shares the messages path with listMessageWithTag; the two differ only in the request model
     * sent.
     */
    @POST("mail/api/cmail/messages")
    suspend fun listMessage(
        @Body listMailPostBean: ListMailPostModel
    ): MailApiResponse<List<MessageListModel>>

    @POST("mail/api/cmail/search")
    suspend fun searchMessage(
        @Body body: SearchModel
    ): MailApiResponse<List<MessageListModel>>

    /**
     * Uses the same search endpoint as searchMessage but parses the reply as plain strings, so the
     * SearchModel sent here must produce bare values rather than message objects, or the reply
     * will not parse.
     */
    @POST("mail/api/cmail/search")
    suspend fun searchMessageReturnIDs(
        @Body body: SearchModel
    ): MailApiResponse<List<String>>

    // 查询对象列表数据（含有tag）
    @POST("mail/api/cmail/messages")
    suspend fun listMessageWithTag(
        @Body listMailPostBean: ListMailPostModelWithTag
    ): MailApiResponse<List<MessageListModel>>

    /**
     * The fixed read_mod_init=1 query is part of the relative URL, so it is sent on every call.
     */
    @POST("mail/api/cmail/delivery/histories?read_mod_init=1")
    suspend fun fetchMailReadStatus(
        @Body fetchReadStatus: FetchReadStatus
    ): MailApiResponse<List<MailReadStatusModel>>

    @POST("mail/api/cmail/read/status")
    suspend fun fetchOutMailReadStatus(
        @Body fetchOutMailReadStatus: FetchOutMailReadStatus
    ): MailApiResponse<List<ReadData>>

    // 发件
    @POST("$PATH/compose?cl_send=1&l=compose&action=deliver")
    suspend fun sendMessage(
        @Query("from") from: String = "",
        @Body composeMailPostBean: ComposeMailPostModel
    ): MailApiResponse<JsonElement>

    // 定时发件
    @POST("$PATH/compose?cl_send=1&l=compose&action=schedule")
    suspend fun scheduleSendMessage(
        @Body composeMailPostBean: ComposeMailSchedulerPostModel
    ): MailApiResponse<JsonElement>

    // 获取发件
    @POST("$PATH/compose?cl_send=1&l=compose&action=continue")
    suspend fun fetchCompose(
        @Query("from") from: String = "",
        @Body composeMailPostBean: ComposeMailPostModelForComposeID
    ): MailApiResponse<String>

    // 获取邮件详情
    @POST("mail/api/cmail/message?l=read&action=read")
    suspend fun getMailDetail(
        @Body mailDetailPostBean: MailDetailPostModel
    ): MailApiResponse<MailDetailsModel>

    // 邮件操作
    @POST("mail/api/cmail/messages/delete")
    suspend fun deleteMessageForever(
        @Body deleteMessagePostModel: DeleteMessagePostModel
    ): MailApiResponse<Boolean>

    /**
     * The Boolean payload carries the server's result for the bulk mark-read request.
     */
    @POST("mail/api/cmail/seen")
    suspend fun updateAllRead(
        @Body markAllRead: MarkAllRead
    ): MailApiResponse<Boolean>

    @POST("mail/api/cmail/message/update")
    suspend fun updateMessageInfo(
        @Body messageCommand: MessageCommand
    ): MailApiResponse<Boolean>

    @FormUrlEncoded
    @POST("mail/api/cmail/user/auth2")
    suspend fun folderUnlockVerify(@Field("password") password: String): MailApiResponse<FolderUnlockResponse>

    /**
     * Folder update, create and delete all leave the payload untyped as Any, so callers can rely
     * on the response status but not on a parsed result.
     */
    @POST("mail/api/cmail/folders/update")
    suspend fun updateFolders(
        @Body updateFolderPostBean: FolderPostModel<UpdateFolderInfo>
    ): MailApiResponse<Any>

    @POST("mail/api/cmail/folders/create")
    suspend fun createFolders(
        @Body createFolderPostBean: FolderPostModel<CreateFolderInfo>
    ): MailApiResponse<Any>

    @POST("mail/api/cmail/folders/delete")
    suspend fun deleteFolders(
        @Body deleteFolderPostBean: DeleteFolderPostModel
    ): MailApiResponse<Any>

    @POST("mail/api/cmail/message/edit")
    @Streaming
    suspend fun editMessage(
        @Body editPostModel: EditPostModel
    ): MailApiResponse<EditModel>

    /**
     * Three methods share message/infos; each sends a different request model and parses the reply
     * into its own type: plain entries, entries with summary, or SummaryModel results for a search
     * pattern.
     */
    @POST("mail/api/cmail/message/infos")
    suspend fun getMessageInfo(@Body ids: IdsModel): MailApiResponse<List<MessageListModel>>

    // 获取邮件
    @POST("mail/api/cmail/message/infos")
    suspend fun getMessageInfoWithSummary(
        @Body msgRequest: MsgInfoRequest
    ): MailApiResponse<List<MessageListModel>>

    @POST("mail/api/cmail/message/infos")
    suspend fun getMessageInfoWithSearchSummary(
        @Body msgRequest: MsgInfoRequestWithPattern
    ): MailApiResponse<List<SummaryModel>>

    @POST("mail/api/cmail/compose/info")
    suspend fun composeInfo(@Body composeId: ComposeId): MailApiResponse<Any>

    /**
     * Posts the same EditPostModel to the same path as editMessage and parses the same EditModel,
     * so the two are identical at the HTTP level.
     */
    @POST("mail/api/cmail/message/edit")
    @Streaming
    suspend fun restoreDraft(@Body editPostModel: EditPostModel): MailApiResponse<EditModel>

    // 设置
    @POST("mail/api/cmail/user/attrs")
    suspend fun getMailBoxConfig(@Body userAttrList: UserAttrList): MailApiResponse<UserMailBoxConfig>

    // 获取委托人邮箱列表
    @POST("mail/api/cmail/user/pop")
    suspend fun getPOPAccount(): MailApiResponse<List<DelegateAccount>>

    @POST("mail/api/cmail/user/alias")
    suspend fun getAliasAccount(@Body accountId: AccountId): MailApiResponse<List<UserAliases>>

    /**
     * Writes the attributes carried in UserConfigCommand; the reply payload is untyped.
     */
    @POST("mail/api/cmail/user/attrs/set")
    suspend fun setUserAttrs(@Body userConfigCommand: UserConfigCommand): MailApiResponse<Any>

    // 附件上传
    @POST("mail/api/cmail/upload/prepare")
    suspend fun prepareUpload(
        @Body prepareUploadPostModel: PrepareUploadPostModel
    ): MailApiResponse<PrepareUploadResponse>

    /**
     * The fixed header marks the body as raw octet-stream, and the RequestBody is sent as is,
     * without the converter. Each map entry is added as a query parameter using its value's string
     * form, and a null key or value makes Retrofit throw.
     */
    @Headers("Content-Type:application/octet-stream")
    @POST("mail/api/cmail/upload/data")
    suspend fun realUpLoad(
        @QueryMap query: HashMap<String, Any>,
        @Body prepareUploadPostModel: RequestBody
    ): MailApiResponse<AttachUploadResponse>

    /**
     * Attachment removal goes through the compose endpoint with the UploadFile=1 flag rather than
     * through a separate path, and its reply is read as a raw string.
     */
    @POST("$PATH/compose?UploadFile=1")
    suspend fun deleteAttachment(
        @Body removeAttachmentPostModel: RemoveAttachmentPostModel
    ): MailApiResponse<String>

    /**
     * Also posts to compose, with fixed flags that attach a cloud-disk file; the reply is parsed
     * as CloudResponse.
     */
    @POST("$PATH/compose?CloudSupportInitCodeStatus=200&cl_nfcloud=1&cl_attachmsg=file")
    suspend fun appendCloudDiskFileAsAttachment(
        @Body cloudPost: CloudDiskAttachPostBody
    ): MailApiResponse<CloudResponse>

    // 召回
    @POST("mail/api/cmail/message/recall")
    suspend fun recallMessage2(
        @Body body: RecallPostModel
    ): MailApiResponse<RecallResponse>

    // 回复
    @POST("$PATH/message/reply?l=read&action=reply")
    @Streaming
    suspend fun replayMessage(@Body replyPostModel: ReplyPostModel): MailApiResponse<ReplyModel>

    /**
     * Uses the same reply path as replayMessage, with action=replyall in place of action=reply and
     * a ReplyAllPostModel body; both return ReplyModel.
     */
    @POST("$PATH/message/reply?l=read&action=replyall")
    suspend fun replayAllMessage(@Body replyPostModel: ReplyAllPostModel): MailApiResponse<ReplyModel>

    // 转发
    @POST("mail/api/cmail/messages/forward?from=smart&type=read_forward")
    suspend fun forwardMessage(
        @Body forwardModel: ForwardPostModel
    ): MailApiResponse<ForwardModel>

    /**
     * Takes the same ListMailPostModel as listMessage, so one request object can drive both a
     * message listing and a thread listing.
     */
    @POST("mail/api/cmail/threads")
    suspend fun listThreads(
        @Body listMailPostBean: ListMailPostModel
    ): MailApiResponse<List<MessageListModel>>

    /**
     * Written through PATH, this resolves under the same prefix as the literal path of
     * listThreads.
     */
    @POST("$PATH/threads")
    suspend fun listThreadsWithTag(
        @Body listMailPostBean: ListMailPostModelWithTag
    ): MailApiResponse<List<MessageListModel>>

    @POST("$PATH/thread/infos")
    suspend fun getThreadsMessageList(
        @Body threadsMessagePostModel: ThreadsMessagePostModel
    ): MailApiResponse<List<MessageListModel>>

    /**
     * The payload is a nullable JsonObject, so callers must handle a missing result and read its
     * fields by name.
     */
    @POST("mail/api/cmail/exchange/emailList")
    suspend fun listExchangeMail(
        @Body body: MailRequest
    ): MailApiResponse<JsonObject?>

    companion object {
        // Must be const because it is interpolated into annotation arguments, which have to be
        // compile-time constants; changing it moves every $PATH endpoint but none of the paths
        // written literally.
        const val PATH = "mail/api/cmail"
    }
}
