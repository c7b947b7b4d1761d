/*
 * Declares the Retrofit service for the mail backend. Each suspend method maps to one POST
 * request. Most go to the /js6/s endpoint, where the func query parameter picks the server
 * operation. Replies parse into MailApiResponse, or into MailStatusApiResponse for the two
 * rdmailquery read-status calls. Several methods share one func and differ only in body type or in
 * fixed query parameters, so choosing a method sets both the request shape and the type the reply
 * is parsed into. The interface keeps no state beyond the path constants in its companion, and
 * calls must be made from a coroutine.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.core.http.DataWrapper
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.common.export.mail.ListEmailsAttachmentPostBody
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.data.model.AttachUploadResponse
import com.netease.android.flamingo.mail.data.model.CloudResponse
import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.FolderUnlockResponse
import com.netease.android.flamingo.mail.data.model.ForwardModel
import com.netease.android.flamingo.mail.data.model.Item
import com.netease.android.flamingo.mail.data.model.MailCountResponse
import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel
import com.netease.android.flamingo.mail.data.model.MailRules
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.MsgListReadStatus
import com.netease.android.flamingo.mail.data.model.OutMailReadStatusModel
import com.netease.android.flamingo.mail.data.model.PrepareUploadResponse
import com.netease.android.flamingo.mail.data.model.RedPriorityMailCount
import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.data.model.StarMailInfoRes
import com.netease.android.flamingo.mail.data.model.SummaryModel
import com.netease.android.flamingo.mail.data.model.UserMailBoxConfig
import com.netease.android.flamingo.mail.data.model.post.CloudDiskAttachPostBody
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModel
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModelForComposeID
import com.netease.android.flamingo.mail.data.model.post.ComposeMailSchedulerPostModel
import com.netease.android.flamingo.mail.data.model.post.CreateFolderInfo
import com.netease.android.flamingo.mail.data.model.post.DeleteFolderPostModel
import com.netease.android.flamingo.mail.data.model.post.DeleteMessagePostModel
import com.netease.android.flamingo.mail.data.model.post.EditPostModel
import com.netease.android.flamingo.mail.data.model.post.EmailsAttachmentAddPostBody
import com.netease.android.flamingo.mail.data.model.post.EmailsAttachmentDeletePostBody
import com.netease.android.flamingo.mail.data.model.post.EmailsAttachmentPostResponse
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
import com.netease.android.flamingo.mail.data.model.post.StarStatInfo
import com.netease.android.flamingo.mail.data.model.post.ThreadsMessagePostModel
import com.netease.android.flamingo.mail.data.model.post.UpdateFolderInfo
import com.netease.android.flamingo.mail.data.model.post.UserAttrList
import com.netease.android.flamingo.mail.data.model.post.UserConfigCommand
import com.netease.android.flamingo.mail.model.DelegateAccount
import com.netease.android.flamingo.mail.model.UserAliases
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

/**
 * Retrofit builds the implementation of this interface at runtime, and the annotations are its
 * only logic. Renaming a Kotlin method changes nothing on the wire, but editing a path string
 * changes which server operation is called.
 */
interface HMailApi {

    /**
     * Takes no parameters, so the request carries only the func in the URL and no caller data.
     */
    @POST("/js6/s?func=user:getAliasWithSeed")
    suspend fun getAliasAccount(): MailApiResponse<List<UserAliases>>

    /**
     * Like getAliasAccount, this call has no parameters, and its reply parses into a list rather
     * than a single object.
     */
    @POST("/js6/s?func=user:getPOPAccounts")
    suspend fun getPOPAccount(): MailApiResponse<List<DelegateAccount>>


    /**
     * listMessage and listMessageWithTag call the same func and differ only in body type;
     * listThreads and listThreadsWithTag are paired the same way.
     */
    @POST(PATH_AND_FUNC_MBOX + "listMessages")
    suspend fun listMessage(@Body listMailPostBean: ListMailPostModel): MailApiResponse<List<MessageListModel>>

    @POST(PATH_AND_FUNC_MBOX + "listMessages")
    suspend fun listMessageWithTag(@Body listMailPostBean: ListMailPostModelWithTag): MailApiResponse<List<MessageListModel>>

    /**
     * Same body type as listMessage but a different func, so the server groups results by thread
     * while the reply keeps the MessageListModel element type.
     */
    @POST(PATH_AND_FUNC_MBOX + "listThreads")
    suspend fun listThreads(@Body listMailPostBean: ListMailPostModel): MailApiResponse<List<MessageListModel>>

    @POST(PATH_AND_FUNC_MBOX + "listThreads")
    suspend fun listThreadsWithTag(@Body listMailPostBean: ListMailPostModelWithTag): MailApiResponse<List<MessageListModel>>

    /**
     * Takes the same EditPostModel body and returns the same EditModel as editMessage; only the
     * func differs.
     */
    @POST(PATH_AND_FUNC_MBOX + "restoreDraft")
    suspend fun restoreDraft(@Body editPostModel: EditPostModel): MailApiResponse<EditModel>

    /**
     * getMessageInfo and getMessageInfoWithSummary post to the same func with different body
     * types, and both parse into a MessageListModel list.
     */
    @POST(PATH_AND_FUNC_MBOX + "getMessageInfos")
    suspend fun getMessageInfo(@Body ids: IdsModel): MailApiResponse<List<MessageListModel>>

    @POST(PATH_AND_FUNC_MBOX + "getMessageInfos")
    suspend fun getMessageInfoWithSummary(@Body msgRequest: MsgInfoRequest): MailApiResponse<List<MessageListModel>>

    /**
     * Uses a separate summary func and returns SummaryModel items rather than MessageListModel
     * items, so its results cannot go straight into the message-list paths.
     */
    @POST(PATH_AND_FUNC_MBOX + "getMessageSummaryInfos")
    suspend fun getMessageInfoWithSearchSummary(@Body msgRequest: MsgInfoRequestWithPattern): MailApiResponse<List<SummaryModel>>

    /**
     * The l and action values after the func name are fixed query parameters, so every detail read
     * goes out as a read action.
     */
    @POST(PATH_AND_FUNC_MBOX + "readMessage&l=read&action=read")
    @Streaming
    suspend fun getMailDetail(@Body mailDetailPostBean: MailDetailPostModel): MailApiResponse<MailDetailsModel>

    /**
     * Retrofit leaves a null sentDate or tid out of the form instead of sending it empty. Unlike
     * batchQueryRcpt's path, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than from the host root.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("rdmailquery/mail/getMailStatus")
    suspend fun fetchOutMailReadStatus(
        @Field("sentDate") sentDate: String?,
        @Field("tid") tid: String?
    ): MailStatusApiResponse<OutMailReadStatusModel>

    /**
     * Each map entry becomes one form field, with its value sent through toString(). A null key or
     * value makes Retrofit throw before sending.
     */
    @FormUrlEncoded
    @POST("/rdmailquery/mail/batchQueryMailRcptStatus")
    suspend fun batchQueryRcpt(
        @FieldMap fetchReadStatus: HashMap<String, Any>
    ): MailStatusApiResponse<DataWrapper<HashMap<String, MsgListReadStatus>>>

    /**
     * Same read-status topic as the two rdmailquery calls, but it goes through the /js6/s endpoint
     * with a JSON body and a fixed read_mod_init=1 parameter. The reply parses as MailApiResponse,
     * not MailStatusApiResponse.
     */
    @POST("/js6/s?func=user:listDeliveryHistory&read_mod_init=1")
    suspend fun fetchMailReadStatus(
        @Body fetchReadStatus: FetchReadStatus
    ): MailApiResponse<List<MailReadStatusModel>>

    /**
     * Reads user attributes through user:getAttrs. setUserAttrs writes through user:setAttrs with
     * a different body type.
     */
    @POST(PATH_AND_FUNC_USER + "getAttrs")
    suspend fun getMailBoxConfig(@Body provideUserAttributes: UserAttrList): MailApiResponse<UserMailBoxConfig>

    /**
     * The reply parses into MailCountResponse. The kind of count requested is set by the
     * RedPriorityMailCount body, not by the URL.
     */
    @POST(PATH_AND_FUNC_MBOX + "statMessages")
    suspend fun fetchMessageCount(@Body mailCountModel: RedPriorityMailCount): MailApiResponse<MailCountResponse>

    /**
     * Shares the upload func namespace with realUpLoad but posts a JSON body, while realUpLoad
     * sends raw bytes.
     */
    @POST("$MAIL_PATH?func=upload:prepare")
    suspend fun prepareUpload(@Body prepareUploadPostModel: PrepareUploadPostModel): MailApiResponse<PrepareUploadResponse>

    /**
     * sendMessage, fetchCompose and scheduleSendMessage share func mbox:compose and differ only in
     * the action parameter and body type. deleteAttachment and the two EmailsAttachment methods
     * use the same func with other bodies.
     */
    @POST("$MAIL_PATH?func=mbox:compose&cl_send=1&l=compose&action=deliver")
    suspend fun sendMessage(
        @Query("from") from: String = "",
        @Body sendMessagePostModel: ComposeMailPostModel
    ): MailApiResponse<JsonElement>

    /**
     * When the caller passes no from, the default empty string still goes out as an empty from
     * parameter, because Retrofit drops only null query values. The reply parses as a plain
     * String, unlike sendMessage's JsonElement.
     */
    @POST("$MAIL_PATH?func=mbox:compose&cl_send=1&l=compose&action=continue")
    suspend fun fetchCompose(
        @Query("from") from: String = "",
        @Body sendMessagePostModel: ComposeMailPostModelForComposeID
    ): MailApiResponse<String>

    /**
     * Unlike sendMessage and fetchCompose, this method has no from query parameter. Everything
     * besides the fixed URL parameters must travel in the body.
     */
    @POST("$MAIL_PATH?func=mbox:compose&cl_send=1&l=compose&action=schedule")
    suspend fun scheduleSendMessage(
        @Body sendMessagePostModel: ComposeMailSchedulerPostModel
    ): MailApiResponse<JsonElement>

    /**
     * Removing an attachment is a compose request flagged with UploadFile=1, not a separate func.
     */
    @POST("$MAIL_PATH?func=mbox:compose&UploadFile=1")
    suspend fun deleteAttachment(@Body deletePostModel: RemoveAttachmentPostModel): MailApiResponse<String>

    /**
     * createFolders and updateFolders share the generic FolderPostModel, parameterised with a
     * different info type. Their Any result leaves any reply payload untyped for the caller.
     */
    @POST(PATH_AND_FUNC_MBOX + "createUserFolders")
    suspend fun createFolders(@Body createFolderPostBean: FolderPostModel<CreateFolderInfo>): MailApiResponse<Any>

    /**
     * Returns Folder, the database entity type, so the parsed reply has the same shape as locally
     * stored folders.
     */
    @POST(PATH_AND_FUNC_MBOX + "getAllFolders")
    suspend fun listFolders(@Body listFolderPostBean: ListFolderPostModel): MailApiResponse<List<Folder>>

    @POST(PATH_AND_FUNC_MBOX + "updateFolders")
    suspend fun updateFolders(@Body updateFolderPostBean: FolderPostModel<UpdateFolderInfo>): MailApiResponse<Any>

    /**
     * Takes its own DeleteFolderPostModel instead of FolderPostModel. Like the other folder
     * writes, its reply is parsed as Any.
     */
    @POST(PATH_AND_FUNC_MBOX + "deleteFolders")
    suspend fun deleteFolders(@Body deleteFolderPostBean: DeleteFolderPostModel): MailApiResponse<Any>

    /**
     * A single func serves every message-attribute change; the MessageCommand body chooses which
     * change is made. The reply parses into a Boolean.
     */
    @POST(PATH_AND_FUNC_MBOX + "updateMessageInfos")
    suspend fun updateMessageInfo(@Body messageCommand: MessageCommand): MailApiResponse<Boolean>

    /**
     * Each query map entry becomes one query parameter through toString(), and a null key or value
     * makes Retrofit throw. The RequestBody skips the converter, and the fixed Content-Type header
     * overrides whatever media type that body carries.
     */
    @Headers("Content-Type:application/octet-stream")
    @POST("$MAIL_PATH?func=upload:directData")
    suspend fun realUpLoad(
        @QueryMap query: HashMap<String, Any>,
        @Body body: RequestBody?
    ): MailApiResponse<AttachUploadResponse>

    /**
     * Marks messages seen through mbox:markSeen. The MarkAllRead body sets the scope, and the
     * reply parses into a Boolean.
     */
    @POST(PATH_AND_FUNC_MBOX + "markSeen")
    suspend fun updateAllRead(@Body postBody: MarkAllRead): MailApiResponse<Boolean>

    /**
     * Written with MAIL_PATH and a literal func, which builds the same URL as PATH_AND_FUNC_MBOX
     * plus "deleteMessages".
     */
    @POST("$MAIL_PATH?func=mbox:deleteMessages")
    suspend fun deleteMessageForever(@Body deleteMessagePostModel: DeleteMessagePostModel): MailApiResponse<Boolean>

    /**
     * Posts the same body type as restoreDraft and parses the same EditModel, but calls
     * mbox:editMessage.
     */
    @POST("$MAIL_PATH?func=mbox:editMessage")
    suspend fun editMessage(@Body editPostModel: EditPostModel): MailApiResponse<EditModel>

    /**
     * Reply and reply-all hit the same func and differ only in the action parameter and body type.
     */
    @POST(PATH_AND_FUNC_MBOX + "replyMessage&l=read&action=reply")
    suspend fun replayMessage(@Body replyPostModel: ReplyPostModel): MailApiResponse<ReplyModel>

    @POST(PATH_AND_FUNC_MBOX + "replyMessage&l=read&action=replyall")
    suspend fun replayAllMessage(@Body replyPostModel: ReplyAllPostModel): MailApiResponse<ReplyModel>

    /**
     * The from and type parameters are fixed, so every call here is a read_forward.
     */
    @POST(PATH_AND_FUNC_MBOX + "forwardMessages&from=smart&type=read_forward")
    suspend fun forwardMessage(@Body forwardModel: ForwardPostModel): MailApiResponse<ForwardModel>

    /**
     * Parses into the same MessageListModel list as listThreads. The body type is
     * ThreadsMessagePostModel rather than a list query.
     */
    @POST(PATH_AND_FUNC_MBOX + "getThreadMessageInfos")
    suspend fun getThreadsMessageList(@Body getThreadsMessagePostModel: ThreadsMessagePostModel): MailApiResponse<List<MessageListModel>>
    //联系人相关 未读、已读、设置相关

    @POST("$MAIL_PATH?func=contact:stats")
    suspend fun fetchStarUnRead(@Body postBody: StarStatInfo): MailApiResponse<StarMailInfoRes>

    /**
     * The password goes as a URL-encoded form field.
     */
    @FormUrlEncoded
    @POST("/js6/s?func=user:authenticate2")
    suspend fun folderUnlockVerify(
        @Field("password") password: String
    ): MailApiResponse<FolderUnlockResponse>

    /**
     * searchMessage and searchMessageReturnIDs post the same body type to the same func. The
     * caller must pick the method whose return type matches the reply, or Gson fails to parse it.
     */
    @POST("/js6/s?func=mbox:searchMessages")
    suspend fun searchMessage(@Body body: SearchModel): MailApiResponse<List<MessageListModel>>

    @POST("/js6/s?func=mbox:searchMessages")
    suspend fun searchMessageReturnIDs(@Body body: SearchModel): MailApiResponse<List<String>>

    /**
     * 获取规则列表
     */
    @POST("$MAIL_PATH?func=user:getMailRules")
    suspend fun getMailRules(@Body body: MailRules): MailApiResponse<List<Item>>

    /**
     * 更新规则内容
     */
    @POST("$MAIL_PATH?func=user:updateMailRules")
    suspend fun updateMailRules(@Body body: MailRules): MailApiResponse<Any>

    /**
     * 添加规则
     */
    @POST("$MAIL_PATH?func=user:addMailRules")
    suspend fun addMailRules(@Body body: MailRules): MailApiResponse<Any>

    //附件
    @POST("$MAIL_PATH?func=mbox:listAttachments")
    suspend fun listAttachments(
        @Body body: ListEmailsAttachmentPostBody
    ): MailApiResponse<List<EmailsAttachment>>

    /**
     * addEmailsAttachmentToAttachment and deleteEmailsAttachmentFromAttachment carry no extra URL
     * parameters. Only their body types tell the server which one is meant, and both parse into
     * EmailsAttachmentPostResponse.
     */
    @POST("$MAIL_PATH?func=mbox:compose")
    suspend fun addEmailsAttachmentToAttachment(
        @Body body: EmailsAttachmentAddPostBody
    ): MailApiResponse<EmailsAttachmentPostResponse>

    /**
     * Same URL as the add call above. Sending the wrong body type here would reach the same
     * compose func with other fields.
     */
    @POST("$MAIL_PATH?func=mbox:compose")
    suspend fun deleteEmailsAttachmentFromAttachment(
        @Body body: EmailsAttachmentDeletePostBody
    ): MailApiResponse<EmailsAttachmentPostResponse>

    /**
     * Writes attributes through a literal /js6/s path instead of PATH_AND_FUNC_USER. The literal
     * builds the same prefix.
     */
    @POST("/js6/s?func=user:setAttrs")
    suspend fun setUserAttrs(@Body body: UserConfigCommand): MailApiResponse<Any>

    /**
     * The CloudSupportInitCodeStatus, cl_nfcloud and cl_attachmsg values are fixed and go out on
     * every call. The reply parses as CloudResponse, not as one of the other compose reply types.
     */
    @POST("/js6/s?&func=mbox:compose&CloudSupportInitCodeStatus=200&cl_nfcloud=1&cl_attachmsg=file")
    suspend fun appendCloudDiskFileAsAttachment(@Body body: CloudDiskAttachPostBody):
            MailApiResponse<CloudResponse>

    /**
     * Calls the recallMessage2 func, and the reply parses into RecallResponse.
     */
    @POST("/js6/s?func=mbox:recallMessage2")
    suspend fun recallMessage2(@Body body: RecallPostModel): MailApiResponse<RecallResponse>

    /**
     * Retrofit annotation values must be compile-time constants, so these are const val. For
     * example, PATH_AND_FUNC_MBOX + "listMessages" gives "/js6/s?func=mbox:listMessages".
     */
    companion object {
        // Public so that annotation strings can use it in templates. Changing it moves every
        // endpoint built from it, but not paths written with a literal /js6/s.
        const val MAIL_PATH = "/js6/s"
        // Private, and used only to build PATH_AND_FUNC_USER below.
        private const val FUNC_USER = "func=user:"
        // Private, and used only to build PATH_AND_FUNC_MBOX below.
        private const val FUNC_BOX = "func=mbox:"
        // Ends in the colon after user, so an appended operation name becomes the rest of the func
        // value.
        const val PATH_AND_FUNC_USER = "$MAIL_PATH?$FUNC_USER"
        // Like PATH_AND_FUNC_USER, but for mbox operations. Any query parameters added after the
        // operation name must start with &.
        const val PATH_AND_FUNC_MBOX = "$MAIL_PATH?$FUNC_BOX"
    }
}
