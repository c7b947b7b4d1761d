/*
 * Declares the suspend calls the mail client makes to its backend, covering folders, message and
 * thread lists, message details, tags, search, read receipts, composing, sending, drafts, replies,
 * attachments, cloud rules and user attributes. Each call sends a request model, mostly as the
 * body, though a few use form fields, a query string or a query map. Each returns a
 * MailApiResponse wrapping a typed payload. Where the payload is JsonElement or Any,
 * interpretation is left to the caller, so any change to those server shapes must be handled there
 * rather than here. Uploading is split in two: prepareUpload sends a PrepareUploadPostModel and
 * gets a PrepareUploadResponse, and realUpLoad then sends the raw RequestBody together with a
 * HashMap of query parameters.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.data.model.AttachUploadResponse
import com.netease.android.flamingo.mail.data.model.CancelMessageResponse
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
import com.netease.android.flamingo.mail.data.model.post.tag.AddTagsPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.CreateTagPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.DelTagsPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.DeleteTagPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.UpDataTagsPostModel
import com.netease.android.flamingo.mail.data.model.post.tag.UpdateTagPostModel
import com.netease.android.flamingo.mail.model.DelegateAccount
import com.netease.android.flamingo.mail.model.UserAliases

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MailApi {

    /**
     *获取文件夹列表
     */
    suspend fun listFolders(
        @Body listFolderPostBean: ListFolderPostModel
    ):MailApiResponse<List<Folder>>

    /**
     * Mail.ScheduleSendMessage
     */
    suspend fun scheduleSendMessage(
        @Body composeMailPostBean: ComposeMailSchedulerPostModel
    ):MailApiResponse<JsonElement>

    /**
     * 创建文件夹
     */
    suspend fun createFolders(
        @Body createFolderPostBean: FolderPostModel<CreateFolderInfo>
    ): MailApiResponse<Any>

    /**
     * Takes its own DeleteFolderPostModel rather than the generic FolderPostModel used by
     * createFolders and updateFolders. The payload is typed as Any, so callers can only rely on
     * the MailApiResponse wrapper, not on any particular result content.
     */
    suspend fun deleteFolders(
        @Body deleteFolderPostBean: DeleteFolderPostModel
    ): MailApiResponse<Any>


    /**
     * Uses the same generic FolderPostModel envelope as createFolders, but parameterized with
     * UpdateFolderInfo instead of CreateFolderInfo. The type argument alone decides whether the
     * envelope carries a creation or a change, so mixing the two info types would send the wrong
     * kind of request.
     */
    suspend fun updateFolders(
        @Body updateFolderPostBean: FolderPostModel<UpdateFolderInfo>
    ): MailApiResponse<Any>
    /**
     * 邮件列表
     */
    suspend fun listMessage(
        @Body listMailPostBean: ListMailPostModel
    ):MailApiResponse<List<MessageListModel>>

    /**
     * Returns the same List<MessageListModel> as listMessage but takes ListMailPostModelWithTag.
     * listThreadsWithTag follows the same pattern against listThreads. Code that handles the
     * result of either list call can be shared, while the request models stay separate.
     */
    suspend fun listMessageWithTag(
        @Body listMailPostBean: ListMailPostModelWithTag
    ):MailApiResponse<List<MessageListModel>>
    /**
     * 按会话分页获取邮件列表
     */
    suspend fun listThreads(
        @Body listMailPostBean: ListMailPostModel
    ):MailApiResponse<List<MessageListModel>>

    /**
     * 带标签的会话
     */
    suspend fun listThreadsWithTag(
        @Body listMailPostBean: ListMailPostModelWithTag
    ):MailApiResponse<List<MessageListModel>>

    /**
     * 会话里面的邮件列表
     */
    suspend fun getThreadsMessageList(
        @Body threadsMessagePostModel: ThreadsMessagePostModel
    ):MailApiResponse<List<MessageListModel>>

    /**
     * 获取单个邮件详情
     */
    suspend fun getMailDetail(
        @Body mailDetailPostBean: MailDetailPostModel
    ):MailApiResponse<MailDetailsModel>
    /**
     * 获取邮箱定制化配置
     */
    suspend fun getMailBoxConfig(
        @Body userAttrList: UserAttrList
    ):MailApiResponse<UserMailBoxConfig>
    /**
     *获取未读邮件数
     */
    suspend fun fetchMailCount(
        @Body mailCountModel: RedPriorityMailCount
    ):MailApiResponse<MailCountResponse>
    /**
     * 获取所有标签
     */
    suspend fun listTags(
        @Body map: Map<String, Boolean> = mapOf("stats" to true, "threads" to true)
    ): MailApiResponse<List<List<JsonElement>>>
    /**
     * 添加标签
     */
    suspend fun addMessageTags(
        @Body updateTagPostModel: AddTagsPostModel
    ): MailApiResponse<JsonElement>

    /**
     * 添加标签
     */
    suspend fun addThreadMessageTags(
        @Body updateTagPostModel: AddTagsPostModel
    ): MailApiResponse<JsonElement>

    /**
     * Takes the same DelTagsPostModel as deleteThreadMessageTags. Because the body type cannot
     * distinguish them, which function is called is the only thing that separates the two
     * requests. This mirrors the pair addMessageTags and addThreadMessageTags, which both take
     * AddTagsPostModel.
     */
    suspend fun deleteMessageTags(
        @Body updateTagPostModel: DelTagsPostModel
    ): MailApiResponse<JsonElement>

    /**
     * Its signature matches deleteMessageTags exactly, with the same body type and the same
     * JsonElement payload. A caller that swaps one for the other still compiles, so the choice
     * must be checked by reading the call site.
     */
    suspend fun deleteThreadMessageTags(
        @Body updateTagPostModel: DelTagsPostModel
    ): MailApiResponse<JsonElement>


    /**
     * Returns an untyped JsonElement, as every tag-changing call in this interface does. By
     * default, listTags sends a body map with "stats" and "threads" both set to true and returns
     * nested JsonElement lists, so tag data is always parsed by the caller.
     */
    suspend fun createTag(
        @Body createTagPostModel: CreateTagPostModel
    ): MailApiResponse<JsonElement>

    /**
     * Takes UpdateTagPostModel, which is a different type from the UpDataTagsPostModel used by
     * updateMessageTags just below. The compiler therefore keeps a tag-definition change and a
     * message-tag change from being sent with each other's body.
     */
    suspend fun updateTag(
        @Body updateTagPostModel: UpdateTagPostModel
    ): MailApiResponse<JsonElement>

    /**
     * updateMessageTags
     */
    suspend fun updateMessageTags(
        @Body updateTagPostModel: UpDataTagsPostModel
    ): MailApiResponse<JsonElement>

    /**
     * Takes DeleteTagPostModel, which is distinct from the DelTagsPostModel used by
     * deleteMessageTags and deleteThreadMessageTags. Removing a tag itself and removing a tag from
     * messages are separate requests with separate bodies.
     */
    suspend fun deleteTag(
        @Body deleteTagPostModel: DeleteTagPostModel
    ): MailApiResponse<JsonElement>
    /**
     * 根据ID获取邮件信息
     */
    suspend fun getMessageInfo(@Body ids: IdsModel): MailApiResponse<List<MessageListModel>>

    /**
     * 根据条件获取邮件信息
     */
    suspend fun getMessageInfoWithSummary(
        @Body msgRequest: MsgInfoRequest
    ): MailApiResponse<List<MessageListModel>>
    /**
     * 全文检索根据条件获取邮件信息
     */
    suspend fun getMessageInfoWithSearchSummary(
        @Body msgRequest: MsgInfoRequestWithPattern
    ): MailApiResponse<List<SummaryModel>>


    /**
     * 更新普通邮件信息
     */
    suspend fun updateMessageInfo(@Body messageCommand: MessageCommand): MailApiResponse<Boolean>

    /**
     * 获取发送者别名
     */
    suspend fun getAliasAccount(): MailApiResponse<List<UserAliases>>

    /**
     * Like getAliasAccount, this call takes no parameters, so the request carries no body model
     * and the result depends only on the server side. It returns the list of DelegateAccount
     * entries inside the usual MailApiResponse wrapper.
     */
    suspend fun getPOPAccount(): MailApiResponse<List<DelegateAccount>>

    /**
     * 彻底删除邮件
     */
    suspend fun deleteMessageForever(@Body deleteMessagePostModel: DeleteMessagePostModel): MailApiResponse<Boolean>

    /**
     * 邮件搜索接口： 仅返回ids
     */
    suspend fun searchMessageReturnIDs(@Body body: SearchModel): MailApiResponse<List<String>>

    /**
     * 邮件搜索接口
     */
    suspend fun searchMessage(@Body body: SearchModel): MailApiResponse<List<MessageListModel>>
    /**
     * 文件夹解锁密码校验
     */
    suspend fun folderUnlockVerify(@Field("password")password:String):MailApiResponse<FolderUnlockResponse>


    /**
     * 查询是否已读
     */
    suspend fun fetchMailReadStatus(@Body fetchReadStatus: FetchReadStatus):MailApiResponse<List<MailReadStatusModel>>

    /**
     * 查看外发邮件回执详情
     */
    suspend fun fetchOutMailReadStatus(
                                       @Field("sentDate")sentDate:String,
                                       @Field("tid")tid:String):MailApiResponse<OutMailReadStatusModel>

    /**
     * 获取已收藏邮件列表
     */
    suspend fun fetchStarMailInfo(@Body postBody: StarStatInfo):MailApiResponse<StarMailInfoRes>

    /**
     * Sends a ForwardPostModel and receives a ForwardModel. This parallels replayMessage and
     * replayAllMessage, which return ReplyModel, and editMessage and restoreDraft, which share
     * EditPostModel and return EditModel.
     */
    suspend fun forwardMessage(@Body forwardModel: ForwardPostModel):MailApiResponse<ForwardModel>

    /**
     * The only recall call in this interface. It sends a RecallPostModel and returns a
     * RecallResponse, which, unlike most other models here, is imported from the post package.
     */
    suspend fun recallMessage2(@Body body:RecallPostModel): MailApiResponse<RecallResponse>
    /**
     * 获取写信ID
     */
    suspend fun fetchCompose(
        @Query("from")
        from:String="",
        @Body composeMailPostBean: ComposeMailPostModelForComposeID
    ):MailApiResponse<String>


    /**
     * Mail.SendMessage
     */
    suspend fun sendMessage(
        @Query("from")
        from:String="",
        @Body composeMailPostBean: ComposeMailPostModel
    ):MailApiResponse<JsonElement>

    /**
     * 保存草稿
     */
    suspend fun editMessage(
        @Body editPostModel: EditPostModel): MailApiResponse<EditModel>

    /**
     * 取消定时发信
     */
    suspend fun cancelMessage(
        @Body request: HashMap<String, JsonElement>
    ): MailApiResponse<CancelMessageResponse>

    /**
     * 恢复草稿
     */
    suspend fun restoreDraft(
        @Body editPostModel: EditPostModel): MailApiResponse<EditModel>


    /**
     * 回复邮件
     */
    suspend fun replayMessage(
        @Body replyPostModel: ReplyPostModel): MailApiResponse<ReplyModel>

    /**
     * 回复所有人
     */
    suspend fun replayAllMessage(
        @Body replyPostModel: ReplyAllPostModel): MailApiResponse<ReplyModel>


    /**
     * 前置上传
     */
    suspend fun prepareUpload(
        @Body prepareUploadPostModel: PrepareUploadPostModel
    ):MailApiResponse<PrepareUploadResponse>

    /**
     * 真实上传
     */
    suspend fun realUpLoad(
        @QueryMap query:HashMap<String,Any>,
        @Body prepareUploadPostModel: RequestBody
    ):MailApiResponse<AttachUploadResponse>

    /**
     * 删除附件
     */
    suspend fun deleteAttachment(
        @Body removeAttachmentPostModel: RemoveAttachmentPostModel
    ):MailApiResponse<String>

    /**
     * 获取邮件云规则列表。
     */
    suspend fun getMailRules(
        @Body body: MailRules
    ): MailApiResponse<List<Item>>

    /**
     * 添加云端邮件规则
     */
    suspend fun addMailRules(
        @Body body: MailRules
    ): MailApiResponse<Any>


    /**
     * 修改邮件云规则
     */
    suspend fun updateMailRules(
        @Body body: MailRules
    ): MailApiResponse<Any>
    /**
     * Mail.updateAllRead
     */
    suspend fun updateAllRead(
        @Body markAllRead: MarkAllRead
    ): MailApiResponse<Boolean>
    /**
     * Mail.appendCloudDiskFileAsAttachment
     */
    suspend fun appendCloudDiskFileAsAttachment(
        @Body cloudPost: CloudDiskAttachPostBody
    ): MailApiResponse<CloudResponse>

    /**
     * Writes user attributes through a UserConfigCommand. The matching read is getMailBoxConfig,
     * which sends a UserAttrList and returns a UserMailBoxConfig. The payload here is Any, so
     * success can only be judged from the MailApiResponse wrapper.
     */
    suspend fun setUserAttrs(
        @Body userConfigCommand: UserConfigCommand
    ): MailApiResponse<Any>
    /**
     * Mail.addEmailsAttachmentAsAttachment
     */
    suspend fun addEmailsAttachmentAsAttachment(
        @Body emailsAttachmentAddPostBody: EmailsAttachmentAddPostBody
    ): MailApiResponse<EmailsAttachmentPostResponse>
    /**
     * Mail.deleteEmailsAttachmentFromAttachment
     */
    suspend fun deleteEmailsAttachmentFromAttachment(
        @Body emailsAttachmentDeletePostBody: EmailsAttachmentDeletePostBody
    ): MailApiResponse<EmailsAttachmentPostResponse>
}
