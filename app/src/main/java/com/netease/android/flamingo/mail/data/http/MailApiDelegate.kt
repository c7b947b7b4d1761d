/*
 * Implements MailApi as one routing object. Most operations wrap a core-mail call and an hMail
 * call in two suspend lambdas and pass them to distribute, which checks
 * AccountManager.useProxyApi() at call time and runs only the chosen lambda. Seven operations skip
 * this check and always go to MailHttpClient.hMailMailApi: the mail-rule calls, the star and count
 * fetches, and the emails-as-attachment add and delete. The object has no state of its own; the
 * only shared input is the account setting read on each call, so changing it affects the next
 * request without any re-initialisation. Results and exceptions from the chosen call pass back to
 * the caller unchanged.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.common.account.AccountManager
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

/**
 * As a Kotlin object it has a single shared instance and no fields, so each call's route depends
 * only on the account setting at the moment of that call.
 */
object MailApiDelegate : MailApi {

    // Picks the proxy (core mail) call or the hMail call depending on the account setting
    private suspend fun <T> distribute(
        coreMail: suspend () -> T,
        hMail: suspend () -> T
    ): T {
        // The setting is read on every invocation rather than cached, so two calls made around an
        // account change can reach different backends. Only the selected lambda is invoked; the
        // other never runs.
        return if (AccountManager.useProxyApi()) {
            // Example: when useProxyApi() is true, createTag runs coreMailTagApi.createTag, and
            // hMailTagApi is never touched.
            coreMail()
        } else {
            // When the setting is off, the hMail lambda runs. Its return value or thrown exception
            // goes straight back to the caller, and there is no fallback to the core call.
            hMail()
        }
    }

    /**
     * Always uses hMailMailApi, whatever useProxyApi() returns. The client method it calls is
     * addEmailsAttachmentToAttachment, while this override is named AsAttachment.
     */
    override suspend fun addEmailsAttachmentAsAttachment(emailsAttachmentAddPostBody: EmailsAttachmentAddPostBody): MailApiResponse<EmailsAttachmentPostResponse> {
        return MailHttpClient.hMailMailApi.addEmailsAttachmentToAttachment(
            emailsAttachmentAddPostBody
        )
    }

    /**
     * Builds a new AddMessageTagsCoreCall or AddMessageTagsHMailCall around the same model and
     * runs its call(). Only the wrapper for the chosen branch is constructed.
     */
    override suspend fun addMessageTags(updateTagPostModel: AddTagsPostModel): MailApiResponse<JsonElement>{
        return distribute({ AddMessageTagsCoreCall(updateTagPostModel).call()},
            {AddMessageTagsHMailCall(updateTagPostModel).call()})
    }

    /**
     * Mail rules are hMail-only: this call bypasses distribute, so proxy accounts also reach
     * hMailMailApi.addMailRules.
     */
    override suspend fun addMailRules(body: MailRules): MailApiResponse<Any> {
        return MailHttpClient.hMailMailApi.addMailRules(body)
    }

    /**
     * Thread-level counterpart of addMessageTags, taking the same AddTagsPostModel type and using
     * the same wrapper-object pattern.
     */
    override suspend fun addThreadMessageTags(updateTagPostModel: AddTagsPostModel): MailApiResponse<JsonElement> {
        return distribute({ AddThreadMessageTagsCoreCall(updateTagPostModel).call()},
            {AddThreadMessageTagsHMailCall(updateTagPostModel).call()})
    }

    /**
     * Attaches a cloud-disk file by wrapping cloudPost in the call object for the backend that
     * distribute picks.
     */
    override suspend fun appendCloudDiskFileAsAttachment(cloudPost: CloudDiskAttachPostBody): MailApiResponse<CloudResponse> {
        return distribute({ AppendCloudDiskAttachCoreCall(cloudPost).call()},
            {AppendCloudDiskAttachHMailCall(cloudPost).call()})
    }

    /**
     * The raw request map is passed through untouched, so whatever keys the caller puts in it
     * reach the selected backend as they are.
     */
    override suspend fun cancelMessage(request: HashMap<String, JsonElement>): MailApiResponse<CancelMessageResponse> {
        return distribute({ CancelMessageCoreCall(request).call()},
            {CancelMessageHMailCall(request).call()})
    }

    /**
     * Folder creation uses the generic FolderPostModel with CreateFolderInfo; updateFolders below
     * uses the same wrapper with UpdateFolderInfo.
     */
    override suspend fun createFolders(createFolderPostBean: FolderPostModel<CreateFolderInfo>): MailApiResponse<Any> {
        return distribute({ CreateFoldersCoreCall(createFolderPostBean).call()},
            {CreateFoldersHMailCall(createFolderPostBean).call()})
    }

    /**
     * Unlike the wrapper-object calls above, this goes straight to the tag clients: coreMailTagApi
     * for proxy accounts and hMailTagApi otherwise.
     */
    override suspend fun createTag(createTagPostModel: CreateTagPostModel): MailApiResponse<JsonElement> {
        return distribute({ MailHttpClient.coreMailTagApi.createTag(createTagPostModel)},
            {MailHttpClient.hMailTagApi.createTag(createTagPostModel)})
    }

    /**
     * Calls the mail clients directly, either coreMailApi or hMailMailApi, with the same removal
     * model. The result type is a plain String.
     */
    override suspend fun deleteAttachment(removeAttachmentPostModel: RemoveAttachmentPostModel): MailApiResponse<String> {
        return distribute({ MailHttpClient.coreMailApi.deleteAttachment(removeAttachmentPostModel)},
            {MailHttpClient.hMailMailApi.deleteAttachment(removeAttachmentPostModel)})
    }

    /**
     * Another fixed hMail route, paired with addEmailsAttachmentAsAttachment; the proxy setting
     * has no effect here.
     */
    override suspend fun deleteEmailsAttachmentFromAttachment(emailsAttachmentDeletePostBody: EmailsAttachmentDeletePostBody): MailApiResponse<EmailsAttachmentPostResponse> {
        return MailHttpClient.hMailMailApi.deleteEmailsAttachmentFromAttachment(
            emailsAttachmentDeletePostBody
        )
    }

    /**
     * Direct client call on either side; the same DeleteFolderPostModel instance goes to whichever
     * client is picked.
     */
    override suspend fun deleteFolders(deleteFolderPostBean: DeleteFolderPostModel): MailApiResponse<Any> {
        return distribute({ MailHttpClient.coreMailApi.deleteFolders(deleteFolderPostBean)},
            {MailHttpClient.hMailMailApi.deleteFolders(deleteFolderPostBean)})
    }

    /**
     * Permanent deletion, sent directly to the selected mail client, which reports the outcome as
     * a Boolean.
     */
    override suspend fun deleteMessageForever(deleteMessagePostModel: DeleteMessagePostModel): MailApiResponse<Boolean> {
        return distribute({ MailHttpClient.coreMailApi.deleteMessageForever(deleteMessagePostModel)},
            {MailHttpClient.hMailMailApi.deleteMessageForever(deleteMessagePostModel)})
    }

    /**
     * Removes message tags through the tag clients, as createTag does. deleteThreadMessageTags
     * takes the same DelTagsPostModel type for threads.
     */
    override suspend fun deleteMessageTags(updateTagPostModel: DelTagsPostModel): MailApiResponse<JsonElement> {
        return distribute({ MailHttpClient.coreMailTagApi.deleteMessageTags(updateTagPostModel)},
            {MailHttpClient.hMailTagApi.deleteMessageTags(updateTagPostModel)})
    }

    /**
     * Here the backend object is invoked with (), so MailApiDelegateDeleteTagCore and its hMail
     * twin run through Kotlin's invoke operator rather than a call() method.
     */
    override suspend fun deleteTag(deleteTagPostModel: DeleteTagPostModel): MailApiResponse<JsonElement> {
        return distribute({ MailApiDelegateDeleteTagCore(deleteTagPostModel)()},
            {MailApiDelegateDeleteTagHMail(deleteTagPostModel)()})
    }

    /**
     * Uses the same invoke-style routing as deleteTag, applied to thread-level tags.
     */
    override suspend fun deleteThreadMessageTags(deleteTagPostModel: DelTagsPostModel): MailApiResponse<JsonElement> {
        return distribute({ MailApiDelegateDeleteThreadMessageTagsCore(deleteTagPostModel)()},
            {MailApiDelegateDeleteThreadMessageTagsHMail(deleteTagPostModel)()})
    }

    /**
     * Returns an EditModel. restoreDraft further down takes the same EditPostModel and returns the
     * same type, but through separate backend functions.
     */
    override suspend fun editMessage(editPostModel: EditPostModel): MailApiResponse<EditModel> {
        return distribute({ MailApiDelegateEditMessageCore(editPostModel)()},
            {MailApiDelegateEditMessageHMail(editPostModel)()})
    }

    /**
     * The from string and the compose model are handed together to whichever invoke-style object
     * runs, and the response is a String.
     */
    override suspend fun fetchCompose(
        from: String,
        composeMailPostBean: ComposeMailPostModelForComposeID
    ): MailApiResponse<String> {
        return distribute({ MailApiDelegateFetchComposeCore(from, composeMailPostBean)()},
            {MailApiDelegateFetchComposeHMail(from, composeMailPostBean)()})
    }

    /**
     * Always hMail. The override is named for a mail count, but the client method it calls is
     * fetchMessageCount, with RedPriorityMailCount passed through.
     */
    override suspend fun fetchMailCount(mailCountModel: RedPriorityMailCount): MailApiResponse<MailCountResponse> {
        return MailHttpClient.hMailMailApi.fetchMessageCount(mailCountModel)
    }

    /**
     * Fetches read status for the batch that FetchReadStatus describes and returns it as a list
     * from the selected invoke-style object.
     */
    override suspend fun fetchMailReadStatus(fetchReadStatus: FetchReadStatus): MailApiResponse<List<MailReadStatusModel>> {
        return distribute({ MailApiDelegateFetchMailReadStatusCore(fetchReadStatus)()},
            {MailApiDelegateFetchMailReadStatusHMail(fetchReadStatus)()})
    }

    /**
     * sentDate and tid are both plain Strings and are forwarded in that order to both branch
     * functions. Swapping them at a call site would not be caught by the types.
     */
    override suspend fun fetchOutMailReadStatus(
        sentDate: String,
        tid: String
    ): MailApiResponse<OutMailReadStatusModel> {
        return distribute({ fetchOutMailReadStatusFromCore(sentDate, tid)},
            {fetchOutMailReadStatusFromHMail(sentDate, tid)})
    }

    /**
     * Fixed hMail route to fetchStarUnRead with the StarStatInfo body, whatever the proxy setting.
     */
    override suspend fun fetchStarMailInfo(postBody: StarStatInfo): MailApiResponse<StarMailInfoRes> {
        return MailHttpClient.hMailMailApi.fetchStarUnRead(postBody)
    }

    /**
     * The password string is forwarded as it is to the chosen verify function.
     */
    override suspend fun folderUnlockVerify(password: String): MailApiResponse<FolderUnlockResponse> {
        return distribute({ folderUnlockVerifyFromCore(password)},
            {folderUnlockVerifyFromHMail(password)})
    }

    /**
     * From here on, most routes delegate to plain functions named by backend, such as
     * forwardMessageFromCore and forwardMessageFromHMail, instead of call objects.
     */
    override suspend fun forwardMessage(forwardModel: ForwardPostModel): MailApiResponse<ForwardModel> {
        return distribute({ forwardMessageFromCore(forwardModel)},
            {forwardMessageFromHMail(forwardModel)})
    }

    /**
     * Takes no arguments; the routing decision alone picks which function loads the alias list.
     */
    override suspend fun getAliasAccount(): MailApiResponse<List<UserAliases>> {
        return distribute({ getAliasAccountFromCore()},
            {getAliasAccountFromHMail()})
    }

    /**
     * UserAttrList selects which mailbox settings to read, and the same list goes to both branch
     * functions.
     */
    override suspend fun getMailBoxConfig(userAttrList: UserAttrList): MailApiResponse<UserMailBoxConfig> {
        return distribute({ getMailBoxConfigFromCore(userAttrList)},
            {getMailBoxConfigFromHMail(userAttrList)})
    }

    /**
     * Loads the detail of one message. The core branch is getMailDetailFromCoreMailApi and the
     * other is getMailDetailFromHMailApi.
     */
    override suspend fun getMailDetail(
        mailDetailPostBean: MailDetailPostModel
    ): MailApiResponse<MailDetailsModel> {
        return distribute({ getMailDetailFromCoreMailApi(mailDetailPostBean)},
            {getMailDetailFromHMailApi(mailDetailPostBean)})
    }

    /**
     * hMail-only read of mail rules. addMailRules, getMailRules and updateMailRules all skip
     * distribute, so rules use one backend for every account.
     */
    override suspend fun getMailRules(body: MailRules):MailApiResponse<List<Item>> {
        return MailHttpClient.hMailMailApi.getMailRules(body)
    }

    /**
     * Looks up messages by IdsModel and returns the same MessageListModel list type as listMessage
     * and searchMessage.
     */
    override suspend fun getMessageInfo(ids: IdsModel): MailApiResponse<List<MessageListModel>> {
        return distribute({ getMessageInfoFromCoreMailApi(ids)},
            {getMessageInfoFromHMailApi(ids)})
    }

    /**
     * Search variant: MsgInfoRequestWithPattern yields SummaryModel items.
     * getMessageInfoWithSummary below takes MsgInfoRequest and yields MessageListModel items
     * instead.
     */
    override suspend fun getMessageInfoWithSearchSummary(msgRequest: MsgInfoRequestWithPattern): MailApiResponse<List<SummaryModel>> {
        return distribute({ getMessageInfoWithSearchSummaryFromCoreMailApi(msgRequest)},
            {getMessageInfoWithSearchSummaryFromHMailApi(msgRequest)})
    }

    /**
     * Summary fetch without a search pattern, routed by the same setting.
     */
    override suspend fun getMessageInfoWithSummary(msgRequest: MsgInfoRequest): MailApiResponse<List<MessageListModel>> {
        return distribute({ getMessageInfoWithSummaryFromCoreMailApi(msgRequest)},
            {getMessageInfoWithSummaryFromHMailApi(msgRequest)})
    }

    /**
     * Takes no arguments and returns DelegateAccount entries from whichever backend function runs.
     */
    override suspend fun getPOPAccount(): MailApiResponse<List<DelegateAccount>> {
        return distribute({ getPOPAccountFromCoreMailApi()},
            {getPOPAccountFromHMailApi()})
    }

    /**
     * Returns to invoke-style objects: GetThreadsMessageListCore or GetThreadsMessageListHMail is
     * built with the thread request and then invoked.
     */
    override suspend fun getThreadsMessageList(threadsMessagePostModel: ThreadsMessagePostModel) :MailApiResponse<List<MessageListModel>> {
        return distribute({ GetThreadsMessageListCore(threadsMessagePostModel)()},
            {GetThreadsMessageListHMail(threadsMessagePostModel)()})
    }

    /**
     * Both branches return the db entity Folder directly, with no mapping in between.
     */
    override suspend fun listFolders(listFolderPostBean: ListFolderPostModel): MailApiResponse<List<Folder>> {
        return distribute({ ListFoldersCore(listFolderPostBean)()},
            {ListFoldersHMail(listFolderPostBean)()})
    }

    /**
     * Plain message listing. listMessageWithTag is the tagged variant and differs only in its
     * request type and backend objects.
     */
    override suspend fun listMessage(listMailPostBean: ListMailPostModel): MailApiResponse<List<MessageListModel>> {
        return distribute({ ListMessageCore(listMailPostBean)()},
            {ListMessageHMail(listMailPostBean)()})
    }

    /**
     * Tag-filtered listing through ListMessageWithTagCore or ListMessageWithTagHMail.
     */
    override suspend fun listMessageWithTag(listMailPostBean: ListMailPostModelWithTag): MailApiResponse<List<MessageListModel>> {
        return distribute({ ListMessageWithTagCore(listMailPostBean)()},
            {ListMessageWithTagHMail(listMailPostBean)()})
    }

    /**
     * The Boolean map is forwarded untouched. Results come back as nested JsonElement lists, which
     * are left for the caller to interpret.
     */
    override suspend fun listTags(map:  Map<String, Boolean>): MailApiResponse<List<List<JsonElement>>> {
        return distribute({ ListTagsCore(map)()},
            {ListTagsHMail(map)()})
    }

    /**
     * Uses listThreadsFromCoreMailApi for proxy accounts and listThreadsFromThreadMessageApi
     * otherwise. Both take the same ListMailPostModel as listMessage.
     */
    override suspend fun listThreads(listMailPostBean: ListMailPostModel): MailApiResponse<List<MessageListModel>> {
        return distribute({ listThreadsFromCoreMailApi(listMailPostBean)},
            {listThreadsFromThreadMessageApi(listMailPostBean)})
    }

    /**
     * Tagged thread listing, split the same way as listThreads but using ListMailPostModelWithTag.
     */
    override suspend fun listThreadsWithTag(listMailPostBean: ListMailPostModelWithTag): MailApiResponse<List<MessageListModel>> {
        return distribute({ listThreadsWithTagFromCoreMailApi(listMailPostBean)},
            {listThreadsWithTagFromThreadMessageApi(listMailPostBean)})
    }

    /**
     * prepareUpload and realUpLoad each read the setting on their own, so if it changes between
     * the two calls, the two requests reach different backends.
     */
    override suspend fun prepareUpload(prepareUploadPostModel: PrepareUploadPostModel): MailApiResponse<PrepareUploadResponse> {
        return distribute({ prepareUploadFromCoreMailApi(prepareUploadPostModel)},
            {prepareUploadFromHMailMailApi(prepareUploadPostModel)})
    }

    /**
     * The OkHttp RequestBody and the query map are both forwarded unmodified to the chosen
     * function.
     */
    override suspend fun realUpLoad(
        query: HashMap<String, Any>,
        prepareUploadPostModel: RequestBody
    ): MailApiResponse<AttachUploadResponse> {
        return distribute({ realUpLoadFromCoreMailApi(query, prepareUploadPostModel)},
            {realUpLoadFromHMailMailApi(query, prepareUploadPostModel)})
    }

    /**
     * Routes to recallMessage2FromCoreMailApi or recallMessage2HMail and returns a RecallResponse.
     */
    override suspend fun recallMessage2(body: RecallPostModel): MailApiResponse<RecallResponse> {
        return distribute({ recallMessage2FromCoreMailApi(body)},
            {recallMessage2HMail(body)})
    }

    /**
     * ReplyAllPostModel goes to replayAllMessageCore or replayAllMessageHMail; both reply
     * operations return ReplyModel.
     */
    override suspend fun replayAllMessage(replyPostModel: ReplyAllPostModel): MailApiResponse<ReplyModel> {
        return distribute({ replayAllMessageCore(replyPostModel)},
            {replayAllMessageHMail(replyPostModel)})
    }

    /**
     * Plain counterpart of replayAllMessage, using ReplyPostModel.
     */
    override suspend fun replayMessage(replyPostModel: ReplyPostModel): MailApiResponse<ReplyModel> {
        return distribute({ replayMessageCore(replyPostModel)},
            {replayMessageHMail(replyPostModel)})
    }

    /**
     * Uses the same EditPostModel and EditModel as editMessage, but routes to restoreDraftCore or
     * restoreDraftHMail.
     */
    override suspend fun restoreDraft(editPostModel: EditPostModel): MailApiResponse<EditModel> {
        return distribute({ restoreDraftCore(editPostModel)},
            {restoreDraftHMail(editPostModel)})
    }

    /**
     * Scheduled send takes its own ComposeMailSchedulerPostModel and returns the raw JsonElement
     * without parsing it.
     */
    override suspend fun scheduleSendMessage(composeMailPostBean: ComposeMailSchedulerPostModel): MailApiResponse<JsonElement> {
        return distribute({ scheduleSendMessageCore(composeMailPostBean)},
            {scheduleSendMessageHMail(composeMailPostBean)})
    }

    /**
     * Full search results. The hMail branch function is hMailSearchMessage, with the backend
     * prefix placed first.
     */
    override suspend fun searchMessage(body: SearchModel): MailApiResponse<List<MessageListModel>> {
        return distribute({ searchMessageCore(body)},
            {hMailSearchMessage(body)})
    }

    /**
     * Takes the same SearchModel as searchMessage but returns only string IDs, through
     * coreSearchMessageReturnIDs or hMailSearchMessageReturnIDs.
     */
    override suspend fun searchMessageReturnIDs(body: SearchModel): MailApiResponse<List<String>> {
        return distribute({ coreSearchMessageReturnIDs(body)},
            {hMailSearchMessageReturnIDs(body)})
    }

    /**
     * Both the sender string and the compose model are forwarded to coreSendMessage or
     * hMailSendMessage, and the reply is a raw JsonElement.
     */
    override suspend fun sendMessage(
        from: String,
        composeMailPostBean: ComposeMailPostModel
    ): MailApiResponse<JsonElement> {
        return distribute({ coreSendMessage(from, composeMailPostBean)},
            {hMailSendMessage(from, composeMailPostBean)})
    }

    /**
     * Writes user settings; getMailBoxConfig reads them, and both follow the same proxy check.
     */
    override suspend fun setUserAttrs(userConfigCommand: UserConfigCommand): MailApiResponse<Any> {
        return distribute({ coreSetUserAttrs(userConfigCommand)},
            {hMailSetUserAttrs(userConfigCommand)})
    }

    /**
     * Applies MarkAllRead on the selected backend and returns its Boolean result.
     */
    override suspend fun updateAllRead(markAllRead: MarkAllRead): MailApiResponse<Boolean> {
        return distribute({ coreUpdateAllRead(markAllRead)},
            {hMailUpdateAllRead(markAllRead)})
    }

    /**
     * Routes through coreUpdateFolders or updateFoldersHMail, using the same FolderPostModel
     * wrapper as createFolders.
     */
    override suspend fun updateFolders(updateFolderPostBean: FolderPostModel<UpdateFolderInfo>): MailApiResponse<Any> {
        return distribute({ coreUpdateFolders(updateFolderPostBean)},
            {updateFoldersHMail(updateFolderPostBean)})
    }

    /**
     * Fixed hMail route, like the other mail-rule operations.
     */
    override suspend fun updateMailRules(body: MailRules): MailApiResponse<Any> {
        return MailHttpClient.hMailMailApi.updateMailRules(body)
    }

    /**
     * Message update driven by MessageCommand, returning a Boolean from the selected function.
     */
    override suspend fun updateMessageInfo(messageCommand: MessageCommand): MailApiResponse<Boolean> {
        return distribute({ updateMessageInfoCore(messageCommand)},
            {updateMessageInfoHMail(messageCommand)})
    }

    /**
     * Goes to the plain functions updateMessageTagsCore or updateMessageTagsHMail, not to the tag
     * clients that createTag and deleteMessageTags call.
     */
    override suspend fun updateMessageTags(updateTagPostModel: UpDataTagsPostModel): MailApiResponse<JsonElement> {
        return distribute({ updateMessageTagsCore(updateTagPostModel)},
            {updateMessageTagsHMail(updateTagPostModel)})
    }

    /**
     * Tag update, the last distribute route, through updateTagCore or updateTagHMail.
     */
    override suspend fun updateTag(updateTagPostModel: UpdateTagPostModel): MailApiResponse<JsonElement> {
        return distribute({ updateTagCore(updateTagPostModel)},
            {updateTagHMail(updateTagPostModel)})
    }

}
