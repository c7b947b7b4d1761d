/*
 * Bridges the mail screens to the remote mail API and the local message database, and returns
 * `Resource` results throughout. Most methods wrap one request function in `remoteCallResource`.
 * Several methods then write what came back into the database: message lists, details,
 * attachments, folders and cached translations. `listMessage` and `listMessageFromDb` make the
 * same choice between conversation (thread) mode and single-message mode. They use the aggregation
 * setting, the folder id and the "defer" filter key, so online saves and offline reads use
 * matching tables. `localSearch` reads only from the database. `interceptBusinessError` puts
 * server details into the `extraMap` of an error, and `translate` reads the "message" entry from
 * that map.
 */
package com.netease.android.flamingo.mail.data

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.LiveData
import com.google.gson.JsonElement
import com.netease.android.core.AppContext
import com.netease.android.core.apm.sql.SqlMonitor
import com.netease.android.core.http.DataWrapper
import com.netease.android.core.http.IApiResponse
import com.netease.android.core.http.Resource
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.commweb.data.SignaturesModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.InternalUrlResponse
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.common.export.mail.MarkPriority
import com.netease.android.flamingo.common.export.mail.PrioritySetResponse
import com.netease.android.flamingo.mail.priority.PriorityRepository
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.data.db.MessageDatabase
import com.netease.android.flamingo.mail.data.db.MessageDbUpdater
import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.DbMessageList
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModelWithoutTagWithThreadID
import com.netease.android.flamingo.mail.data.db.entity.MessageTranslation
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.TranslateBean
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageDetails
import com.netease.android.flamingo.mail.data.db.entity.asDomainModel
import com.netease.android.flamingo.mail.data.db.entity.asMessageListModel
import com.netease.android.flamingo.mail.data.db.entity.asMessageWithSummaryListModel
import com.netease.android.flamingo.mail.data.http.BaseMailRepository
import com.netease.android.flamingo.mail.data.http.MailApiResponse
import com.netease.android.flamingo.mail.data.http.OthersApiResponse
import com.netease.android.flamingo.mail.data.model.AttachUploadResponse
import com.netease.android.flamingo.mail.data.model.CloudResponse
import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.ForwardModel
import com.netease.android.flamingo.mail.data.model.MailCountResponse
import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.MsgListReadStatus
import com.netease.android.flamingo.mail.data.model.OldCloudAttachmentDownloadInfo
import com.netease.android.flamingo.mail.data.model.OldCloudAttachmentUrl
import com.netease.android.flamingo.mail.data.model.PrepareUploadResponse
import com.netease.android.flamingo.mail.data.model.RedPriorityMailCount
import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.data.model.SummaryModel
import com.netease.android.flamingo.mail.data.model.TranslateModel
import com.netease.android.flamingo.mail.data.model.TranslateResponse
import com.netease.android.flamingo.mail.data.model.asConvMessageList
import com.netease.android.flamingo.mail.data.model.asDatabaseModel
import com.netease.android.flamingo.mail.data.model.asDatabaseModelWithoutTags
import com.netease.android.flamingo.mail.data.model.asDatabaseWithTags
import com.netease.android.flamingo.mail.data.model.post.ComposeAttrsForComposeID
import com.netease.android.flamingo.mail.data.model.post.ComposeMailAttrs
import com.netease.android.flamingo.mail.data.model.post.ComposeMailSchedulerPostModel
import com.netease.android.flamingo.mail.data.model.post.ComposeSchedulerMailAttrs
import com.netease.android.flamingo.mail.data.model.post.Conditions
import com.netease.android.flamingo.mail.data.model.post.CreateFolderInfo
import com.netease.android.flamingo.mail.data.model.post.DeleteFolderPostModel
import com.netease.android.flamingo.mail.data.model.post.EmailsAttachmentPostResponse
import com.netease.android.flamingo.mail.data.model.post.ListFolderPostModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModelWithTag
import com.netease.android.flamingo.mail.data.model.post.PrepareUploadPostModel
import com.netease.android.flamingo.mail.data.model.post.RemoveAttachmentPostModel
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.data.model.post.UpdateFolderInfo
import com.netease.android.flamingo.mail.message.mailsearch.viewmodel.SearchRequest
import com.netease.android.flamingo.mail.message.receivermessage.canShowThreadMsg
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MailPageListHelper
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment
import com.netease.android.flamingo.mail.data.getMessageDetail as getMessageDetailDb
import com.netease.android.flamingo.mail.data.listAllRelatedAccount as listAllRelatedAccountDb
import com.netease.android.flamingo.mail.data.listLocalFolders as listLocalFoldersDb
import com.netease.android.flamingo.mail.data.listMessageByTagNamePaging as listMessageByTagNamePagingDb
import com.netease.android.flamingo.mail.data.listMessageData as listMessageDataRequest
import com.netease.android.flamingo.mail.data.listThreadsData as listThreadsDataRequest
import com.netease.android.flamingo.mail.data.parseOldCloudAttachDownloadUrl as parseOldCloudAttachDownloadUrlRequest
import com.netease.android.flamingo.mail.data.prepareUpload as prepareUploadRequest
import com.netease.android.flamingo.mail.data.realUpLoad as realUpLoadRequest
import com.netease.android.flamingo.mail.data.replyAllMessage as replyAllMessageRequest
import com.netease.android.flamingo.mail.data.replyMessage as replyMessageRequest
import com.netease.android.flamingo.mail.data.restoreDraft as restoreDraftRequest
import com.netease.android.flamingo.mail.data.searchMessageJustId as searchMessageJustIdRequest
import com.netease.android.flamingo.mail.data.sendMessage as sendComposedMessage
import com.netease.android.flamingo.mail.data.translateHtml as translateHtmlRequest
import com.netease.android.flamingo.mail.data.translateText as translateTextRequest
import com.netease.android.flamingo.mail.data.updateFolders as updateFoldersRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * Has no mutable state of its own. Database access goes through the shared
 * `MessageModule`/`MessageDatabase` accessors, and remote calls go through helpers inherited from
 * `BaseMailRepository`.
 */
class MailRepository : BaseMailRepository() {
    /**
     * Used only by `listMessageFromDb` in aggregated mode, where it picks the conversation query
     * that fits the account type.
     */
    private val threadRepository = ThreadRepository()

    // Fills in contact names for the given addresses and returns them in compose form
    suspend fun List<String>?.attachContact(): List<String>? {
        // A null receiver returns null without touching contacts, whereas an empty list still
        // calls the contact lookup and returns an empty list.
        if (this == null) return null
        val mailAddressList = fetchMailAddressList(this)
        val contactList = ContactManager.viewModel
            .listSimpleContactByEmailsHasUserInfo(mailAddressList.map { it.address })
        // Each contact sets the name on the first address that equals its main or display email.
        // If the same address appears twice, only its first occurrence gets the name, and a later
        // matching contact overwrites an earlier one.
        contactList.forEach { contact ->
            mailAddressList.firstOrNull {
                it.address == contact.mainEmail || it.address == contact.displayEmail
            }?.personal = contact.name
        }
        // The parsed addresses are returned in compose form, with names added where a contact
        // matched. Addresses with no matching contact keep whatever personal part parsing gave
        // them.
        return mailAddressList.map { it.toComposeAddress() }
    }

    /**
     * Looks up the cached translations for a message id. Returns null when this message has never
     * been translated and stored.
     */
    suspend fun getTranslateDb(id: String): MessageTranslation? {
        return MessageDatabase.get().translateMessageDao().findById(id)
    }

    /**
     * Both cache paths in `translate` write through here. One records a new `lastLanguage` on a
     * cache hit, and the other stores a merged per-language map.
     */
    suspend fun updateTranslateDb(messageTranslation: MessageTranslation) {
        MessageDatabase.get().translateMessageDao().insert(messageTranslation)
    }

    suspend fun fetchLastMailByEmail(mailAddressList: List<String>): Map<String, DbMessageList?> {
        // Runs the lookup on the IO dispatcher. The map gives, for each address, the last stored
        // message from it, or null.
        return withContext(Dispatchers.IO) {
            fetchLastMailByEmailLambda(mailAddressList)
        }
    }

    /**
     * Returns a translated subject and body for one message into language `to`. The per-message
     * cache is checked first. On a miss it calls the HTML endpoint for the body and the text
     * endpoint for the subject, then stores the pair under `to` next to any languages already
     * cached.
     */
    suspend fun translate(
        mid: String,
        subject: String,
        content: String,
        from: String,
        to: String
    ): Resource<TranslateModel> {
        val model = TranslateModel()
        // This early success needs both `content` and `from` to be empty. For example, content ""
        // with from "en" still goes on to the cache and the network.
        if (content.isEmpty() && from.isEmpty()) {
            return Resource.success(model)
        }
        val dbMessageTranslation = getTranslateDb(mid)
        var translateBean: TranslateBean? = null
        if (dbMessageTranslation != null) {
            // The cache is keyed by target language. A stored map holding only "en" gives a miss
            // for `to` = "ja".
            val tm = dbMessageTranslation.translateMap
            if (tm != null) {
                translateBean = tm[to]
            }
        }
        if (translateBean != null) {
            model.content = translateBean.content ?: ""
            model.subject = translateBean.subject ?: ""
            // `translateBean` can only be non-null when `dbMessageTranslation` was found, so the
            // assertion holds. Only `lastLanguage` changes, so the record remembers which language
            // was shown last.
            dbMessageTranslation!!.lastLanguage = to
            updateTranslateDb(dbMessageTranslation)
            return Resource.success(model)
        }
        // Both requests run one after the other, even if the first one fails.
        val translateHtml = translateHtml(content, from, to)
        val translateText = translateText(subject, from, to)
        if (!translateHtml.isSuccess || !translateText.isSuccess) {
            // When both requests fail, the HTML error is reported. The message text comes from the
            // "message" entry that `interceptBusinessError` puts in `extraMap`.
            return if (!translateHtml.isSuccess) {
                Resource.error(translateHtml.code, translateHtml.extraMap?.get("message")?.toString(), null)
            } else {
                Resource.error(translateText.code, translateText.extraMap?.get("message")?.toString(), null)
            }
        }
        // Takes only the first element of each translation list. A missing list gives an empty
        // string rather than an error.
        model.subject = translateText.data?.translation?.get(0) ?: ""
        model.content = translateHtml.data?.translation?.get(0) ?: ""
        val bean = TranslateBean(to, model.subject, "", "", model.content)
        // The body is cached only when it is under 1,000,000 characters. A 1,200,000-character
        // translation is still returned but not stored, so the next call for it goes back to the
        // network.
        if (model.content.length < 1000000) {
            // `dbMessageTranslation?.id?.isEmpty() != true` is also true when no record exists. A
            // null record has a null map, though, so it goes to the else branch. Merging happens
            // only for an existing record with a non-empty map.
            val newMessageTranslation = if (dbMessageTranslation?.id?.isEmpty() != true
                && !dbMessageTranslation?.translateMap.isNullOrEmpty()
            ) {
                // Builds a new map from the old entries plus the new one. An existing entry for
                // `to` is replaced. For example, {en} plus "ja" gives {en, ja}.
                MessageTranslation(
                    mid,
                    HashMap<String, TranslateBean>() + dbMessageTranslation!!.translateMap!! + (to to bean),
                    to
                )
            } else {
                MessageTranslation(mid, hashMapOf(to to bean), to)
            }
            updateTranslateDb(newMessageTranslation)
        } else {
            // Nothing is written for an oversized translation. The length and message id are only
            // sent to the tracker.
            LinkTracker.track(
                "mail_module_cloud_attachment",
                "mid=${dbMessageTranslation?.id}---length=${model.content.length} : The length of the translated text exceeds the limit of a single entry in the database"
            )
        }
        return Resource.success(model)
    }

    /**
     * Carries the message body. `translate` uses the HTML endpoint for the body only.
     */
    private suspend fun translateHtml(
        content: String,
        from: String,
        to: String
    ): Resource<TranslateResponse> {
        return remoteCallResource {
            translateHtmlRequest(content, from, to)
        }
    }

    /**
     * Used by `translate` for the subject line, passed in as `content`.
     */
    private suspend fun translateText(
        content: String,
        from: String,
        to: String
    ): Resource<TranslateResponse> {
        return remoteCallResource {
            translateTextRequest(content, from, to)
        }
    }

    /**
     * Fetches a signature model through the remote wrapper. Nothing is cached.
     */
    suspend fun getCompany(): Resource<SignaturesModel> {
        return remoteCallResource {
            getCompanyLambda()
        }
    }

    /**
     * Step before `realUpLoad`. It sends the prepare-upload model and returns the server's upload
     * preparation.
     */
    suspend fun prepareUpload(prepareUploadPostModel: PrepareUploadPostModel): Resource<PrepareUploadResponse> {
        return remoteCallResource {
            prepareUploadRequest(prepareUploadPostModel)
        }
    }

    suspend fun parseOldCloudAttachDownloadUrl(url: OldCloudAttachmentUrl): Resource<OldCloudAttachmentDownloadInfo> {
        return remoteCallResource {
            parseOldCloudAttachDownloadUrlRequest(url)
        }
    }

    /**
     * Unlike most wrappers here, this one and `appendCloudAttachment` move onto the IO dispatcher
     * themselves before making the call.
     */
    suspend fun assembleCloudAttach(ids: List<String>): Resource<String> {
        return withContext(Dispatchers.IO) {
            remoteCallResource { assembleCloudAttachRequest(ids) }
        }
    }

    suspend fun appendCloudAttachment(
        mailId: String,
        urlResponseList: List<InternalUrlResponse>,
    ): Resource<CloudResponse> {
        return withContext(Dispatchers.IO) {
            remoteCallResource { appendCloudAttachmentRequest(mailId, urlResponseList) }
        }
    }

    suspend fun realUpLoad(postBody: RequestBody, query: HashMap<String, Any>): Resource<AttachUploadResponse> {
        return remoteCallResource {
            // The request function takes `query` first and `postBody` second, which is the reverse
            // of this method's parameter order.
            realUpLoadRequest(query, postBody)
        }
    }

    suspend fun sendMessage(
        sendMailType: SendMailType,
        action: SendActionType,
        mailAttrs: ComposeMailAttrs,
        noticeSenderReceivers: List<String> = emptyList(),
    ): Resource<JsonElement> {
        // Not wrapped in `remoteCallResource`. The send function returns its own `Resource` and
        // gets its arguments in a different order, with `sendMailType` last.
        return withContext(Dispatchers.IO) {
            sendComposedMessage(action, mailAttrs, noticeSenderReceivers, sendMailType)
        }
    }

    /**
     * Not a suspend function. The handler runs in the caller's `scope` and reports through
     * LiveData. The post model always carries the action "schedule" and copies `id` from the
     * attributes.
     */
    fun scheduleMessage(
        mailAttrs: ComposeSchedulerMailAttrs,
        scope: CoroutineScope
    ): LiveData<Resource<JsonElement>> {
        return MailRepositoryScheduleMessageHandler(
            scope,
            this,
            ComposeMailSchedulerPostModel("schedule", mailAttrs, id = mailAttrs.id)
        ).asLiveData()
    }

    suspend fun updateMessage(
        message: MessageUiModel,
        detailsModel: MailDetailsModel,
        id: String
    ) {
        fun List<String>?.parseSearchStr(): String? {
            if (this == null) return null
            val tmpList = arrayListOf<String?>()
            val mailAddressList = MailAddress.parse(this)
            for (mailAddress in mailAddressList) {
                val displayName = mailAddress.displayName
                if (displayName != null) {
                    tmpList.add(displayName)
                }
                tmpList.add(mailAddress.address)
            }
            return tmpList.joinToString()
        }

        // The map gets a "headers" entry only when the details have headers. Either way it is
        // turned into JSON for `extraData`.
        val extraHeaders = HashMap<String, Any>()
        val headers = detailsModel.headers
        if (headers != null) {
            extraHeaders["headers"] = headers
        }
        // Builds the HTML and plain-text bodies on the IO dispatcher before the row update.
        val mailContent = withContext(Dispatchers.IO) {
            updateMessageMailContent(
                message,
                detailsModel
            )
        }
        val htmlContent = mailContent.htmlContent
        val textContent = mailContent.textContent
        // 对html 和 text 分别判断是否大于1mb
        val htmlBiggerThanOneMb = htmlContent.length > 1000000
        val textBiggerThanOneMb = textContent.length > 1000000
        val updateMessageDetails = UpdateMessageDetails(
            // pk
            id = message.id,
            from = detailsModel.from,
            to = detailsModel.to,
            cc = detailsModel.cc,
            bcc = detailsModel.bcc,
            content = if (htmlBiggerThanOneMb) null else htmlContent,
            textContent = if (textBiggerThanOneMb) null else textContent,
            realSender = detailsModel.headers?.sender,
            realForwarder = detailsModel.headers?.resentFrom,
            tid = message.tid,
            sentMailId = detailsModel.sentMailId,
            extraData = EasyJson.toJson(extraHeaders),
            searchFrom = detailsModel.from.parseSearchStr(),
            searchTo = detailsModel.to.parseSearchStr(),
            searchCc = detailsModel.cc.parseSearchStr(),
            searchBcc = detailsModel.bcc.parseSearchStr(),
            spamIgnoreReason = detailsModel.antispamInfo?.asIgnoreReason,
            spamMailType = detailsModel.antispamInfo?.asMailType
        )
        MessageModule.messageDb().messageDao().updateMessageDetails(updateMessageDetails)
        val attachmentModels = detailsModel.attachments
        // Attachments are inserted only when the details carry a list. A null list leaves existing
        // attachment rows as they are.
        if (attachmentModels != null) {
            MessageModule.messageDb().attachmentDao()
                .insertAttachments(attachmentModels.asDatabaseModel(id))
        }
        // 如果不str大于1mb再把富文本数据存到文件存储
        if (!htmlBiggerThanOneMb) {
            return
        }
        // Only an oversized HTML body is saved to file storage under the message id. An oversized
        // text body ends up as null in the row, and this method stores it nowhere else.
        SiriusStorage.saveContent(message.id, htmlContent)
    }

    private suspend fun insertOrUpdateSingleMessage(msgListModelList: List<MessageListModel>) {
        // Message rows with tags go in first. Then, for each message, its attachments are inserted
        // under that message's id. Messages with null attachments add no attachment rows.
        MessageDbUpdater.insertOrUpdateSingleMessage(msgListModelList.asDatabaseWithTags())
        msgListModelList.forEach {
            it.attachments?.let { it1 ->
                MessageModule.messageDb().attachmentDao()
                    .insertAttachments(it1.asDatabaseModel(it.id))
            }
        }
    }

    private suspend fun listMessageByTagNamePaging(
        tagName: String,
        limit: Int,
        offset: Int
    ): List<DbMessageList>? {
        // The database page is filtered again in memory for exact membership of `tagName`. Rows
        // with a null tag list are dropped, so a page can come back with fewer than `limit` rows.
        return dbCallData {
            listMessageByTagNamePagingDb(tagName, limit, offset)
        }?.filter {
            it.tagList?.contains(tagName) ?: false
        }
    }

    suspend fun searchLocal(searchRequest: SearchRequest): Resource<List<MessageListModel>> {
        // `startPage` from the request is passed on as the row offset.
        return localSearch(
            searchRequest.searchKeyItem.key,
            searchRequest.startPage,
            searchRequest.limit,
            searchRequest.fids,
            searchRequest.searchFiled,
            searchRequest.conditionList,
        )
    }

    /**
     * Searches only the local database. Only the first condition's field picks the branch:
     * "label0" selects the red-flag queries, "flags" selects the attachment queries, and anything
     * else routes on `searchFields`. Within the first two branches, "from,to" selects the
     * relation/receiver-and-sent query.
     */
    suspend fun localSearch(
        keyword: String,
        offset: Int,
        limit: Int,
        fids: List<Int>,
        searchFields: String,
        conditions: List<Conditions>,
    ): Resource<List<MessageListModel>> {
        val db = MessageModule.messageDb()
        val filedConditionFirst = conditions.firstOrNull()?.field
        val result = if (filedConditionFirst == "label0") {
            if (searchFields == "from,to") {
                db.messageDao().searchRelationRedFlag(
                    keyword,
                    offset,
                    limit,
                )
            } else {
                if (AppContext.isDebug) {
                    Log.d("search", "搜索>红旗邮件>keyword:$keyword")
                }
                SqlMonitor.runWithMonitor("searchRedFlag") {
                    db.messageDao().searchRedFlag(
                        keyword,
                        offset,
                        limit,
                    )
                }
            }
        } else if (conditions.firstOrNull()?.field == "flags") {//带附件搜索
            if (searchFields == "from,to") {
                SqlMonitor.runWithMonitor("searchReceiverAndSent") {
                    db.messageDao().searchReceiverAndSent(
                        keyword,
                        offset,
                        limit,
                        fids
                    )
                }
            } else {
                if (AppContext.isDebug) {
                    Log.d("search", "搜索>带附件>keyword:$keyword")
                }
                // The attachment filter runs in memory after the paged query. A page of `limit`
                // rows can shrink, and a message whose only attachments are inline images or
                // ".ics" files is dropped.
                db.messageDao().searchFts(
                    keyword,
                    offset,
                    limit,
                    fids
                ).filter { message ->
                    !message.attachments?.filter {
                        !it.inlined && !it.filename.endsWith(".ics")
                    }.isNullOrEmpty()
                }
            }
        } else {
            // Values with no case here, including the full set "from,to,subj,cont,aname", fall to
            // the search-everything query.
            when (searchFields) {
                "subject", "subj" -> {
                    // 主题
                    if (AppContext.isDebug) {
                        Log.d("search", "搜索>主题>keyword:$keyword")
                    }
                    SqlMonitor.runWithMonitor("searchSubject") {
                        db.messageDao().searchSubject(keyword, offset, limit, fids)
                    }
                }

                "to" -> {
                    //收件人
                    if (AppContext.isDebug) {
                        Log.d("search", "搜索>收件人>keyword:$keyword")
                    }
                    SqlMonitor.runWithMonitor("searchReceiver") {
                        db.messageDao().searchReceiver(
                            keyword,
                            offset,
                            limit,
                            fids
                        )
                    }
                }

                "from,to" -> {
                    // 发件人+收件人
                    db.messageDao().searchRelation(keyword, offset, limit, fids)
                }

                "from" -> {
                    // 发件人
                    SqlMonitor.runWithMonitor("searchSent") {
                        db.messageDao().searchSent(keyword, offset, limit, fids)
                    }
                }
                //正文
                "cont" -> {
                    if (AppContext.isDebug) {
                        Log.d("search", "搜索>正文>keyword:$keyword  $fids")
                    }
                    SqlMonitor.runWithMonitor("searchContentFts") {
                        db.messageDao().searchContentFts(keyword, offset, limit, fids)
                    }
                }

                else -> {
                    //全部
                    if (AppContext.isDebug) {
                        Log.d("search", "搜索>全部>keyword:$keyword")
                        Log.d("search", "搜索>全部>fid:$fids")
                    }
                    SqlMonitor.runWithMonitor("searchAllFts") {
                        db.messageDao().searchAllFts(keyword, offset, limit, fids)
                    }
                }
            }
        }

        // Keyword summaries are built only for body searches and the full field set. Every other
        // search returns its rows unchanged with the code "S_OK".
        if (searchFields != "cont" && searchFields != "from,to,subj,cont,aname") {
            return Resource.success(result.asMessageListModel(), "S_OK")
        }
        val ids = result.map { it.message.id }
        // Both the id query and the returned models are capped at 999. A 1,500-row result gives
        // back only its first 999 messages.
        val needQuerySet = if (ids.size > 999) ids.subList(0, 999) else ids
        val sumResult = db.messageDao().getTextContent(needQuerySet)

        val modelRes = if (result.size > 999) {
            result.subList(0, 999).asMessageWithSummaryListModel()
        } else {
            result.asMessageWithSummaryListModel()
        }
        // Each model's stored text content is matched by id. When the keyword summary is blank,
        // the server summary is kept; otherwise the summary becomes "..." followed by the match.
        modelRes.forEach { model ->
            val content = sumResult.firstOrNull { it.id == model.id }?.textContent
            val keySumStr =
                MatchSearchSummary.findKeySummary(keyword, content ?: "", model.summary ?: "")
            if (!keySumStr.isNullOrBlank()) {
                model.summary = "...$keySumStr"
            }
        }
        return Resource.success(modelRes, "S_OK")
    }

    suspend fun searchMessageJustId(searchRequest: SearchRequest): Resource<List<String>> {
        // Always asks from the start, with both window sizes at 0 and a fixed limit of 3000 ids.
        return searchMessageJustId(
            searchRequest.searchKeyItem.key,
            0,
            0,
            0,
            limit = 3000,
            searchRequest.fids,
            searchRequest.searchFiled,
            searchRequest.conditionList,
        )
    }

    suspend fun searchMessageJustId(
        keyword: String,
        start: Int,
        windowSize: Int,
        summaryWindowSize: Int,
        limit: Int,
        fids: List<Int>,
        fields: String = "from,to,subj,cont,aname",
        conditions: List<Conditions> = emptyList(),
    ): Resource<List<String>> {
        // The conditions are copied into an `ArrayList` for the request, so the caller's list is
        // never handed to it.
        val searchConditions = ArrayList(conditions)
        return remoteCallResource {
            searchMessageJustIdRequest(
                fids, keyword, start, limit, fields, searchConditions, windowSize, summaryWindowSize
            )
        }
    }

    suspend fun searchMessage(
        keyword: String,
        start: Int,
        size: Int,
        fids: List<Int>,
        fields: String = "from,to,subj,cont,aname",
        conditions: List<Conditions> = emptyList(),
    ): Resource<List<MessageListModel>> {
        val searchConditions = ArrayList(conditions)
        val resource = remoteCallResource {
            searchMessageResult(
                fids, keyword, start, size, fields, searchConditions
            )
        }
        // Successful remote results are also written to the local database with their attachments,
        // so later local searches and listings can find them.
        resource.data?.let {
            insertOrUpdateSingleMessage(it)
        }
        return resource
    }

    suspend fun forwardMessage(
        mode: String,
        account: String,
        mailIds: List<String>,
        isHtml: Boolean = true,
        quiteHtmlStart: String = "",
    ): Resource<ForwardModel> {
        // The request function gets its arguments in a different order, with `account` after
        // `isHtml`.
        return remoteCallResource {
            forwardMessageLambda(mode, mailIds, isHtml, account, quiteHtmlStart)
        }
    }

    suspend fun replyMessage(
        account: String,
        mailId: String,
        isHtml: Boolean = true,
        withAttachment: Boolean = false,
        msg: MessageUiModel,
    ): Resource<ReplyModel> {
        return remoteCallResource {
            replyMessageRequest(mailId, isHtml, account, withAttachment, msg)
        }
    }

    suspend fun replyAllMessage(
        account: String,
        mailId: String,
        isHtml: Boolean = true,
        withAttachment: Boolean,
        msg: MessageUiModel,
    ): Resource<ReplyModel> {
        return remoteCallResource {
            replyAllMessageRequest(mailId, isHtml, account, withAttachment, msg)
        }
    }

    /**
     * Loads a saved draft for editing. `editMessage` below returns the same model type from a
     * separate request.
     */
    suspend fun restoreDraft(id: String): Resource<EditModel> {
        return remoteCallResource {
            restoreDraftRequest(id)
        }
    }

    suspend fun editMessage(id: String): Resource<EditModel> {
        return remoteCallResource {
            editMessageRequest(id)
        }
    }

    suspend fun deleteAttachment(removeAttachmentPostModel: RemoveAttachmentPostModel): Resource<String> {
        return remoteCallResource {
            deleteAttachmentRequest(removeAttachmentPostModel)
        }
    }

    suspend fun deleteEmailsAttachment(editAttachment: EditAttachment): Resource<EmailsAttachmentPostResponse> {
        return withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher. The response is the server's updated attachment list for
            // the mail.
            remoteCallResource { deleteEmailsAttachmentRequest(editAttachment) }
        }
    }

    suspend fun addEmailsAttachment(
        mailId: String,
        emailsAttachments: List<EmailsAttachment>,
    ): Resource<EmailsAttachmentPostResponse> {
        return withContext(Dispatchers.IO) {
            remoteCallResource { addEmailsAttachmentRequest(mailId, emailsAttachments) }
        }
    }

    /**
     * Not a suspend function. The query runs on the caller's thread, and a null `tid` is looked up
     * as an empty string.
     */
    fun getMessageByTid(tid: String?): Resource<DbMessageList> {
        val msg = MessageDatabase.get().messageDao().getMessageByTid(tid ?: "")
        return if (msg != null) Resource.success(msg) else Resource.error("not find")
    }

    suspend fun getMessageDetail(
        id: String,
        encode: String? = null,
        force: Boolean = false,
    ): Resource<MessageWithAttachment> {
        return withContext(Dispatchers.IO) {
            // The detail function takes `force` before `encode`, which is the reverse of this
            // method's order.
            getMessageDetailDb(id, force, encode)
        }
    }

    suspend fun getMessageInfo(mailId: String): Resource<List<MessageListModel>> {
        val remoteCallResource = remoteCallResource {
            getMessageInfoResult(mailId)
        }
        // Only the first returned message is written, with a plain insert. `getMessageListInfo`
        // below writes every result through the tag-aware updater.
        val firstMessageInfo = remoteCallResource.data?.firstOrNull()
        if (firstMessageInfo != null) {
            MessageModule.messageDb().messageDao().insert(firstMessageInfo.asDatabaseModel())
        }
        return remoteCallResource
    }

    suspend fun getMessageListInfo(mailIdList: List<String>): Resource<List<MessageListModel>> {
        val remoteCallResource = remoteCallResource {
            getMessageListInfoResult(mailIdList)
        }
        remoteCallResource.data?.let {
            MessageDbUpdater.insertOrUpdateSingleMessage(it.asDatabaseWithTags())
        }
        return remoteCallResource
    }

    suspend fun getSearchMessageListInfo(mailIdList: List<String>, patterns: String): Resource<List<SummaryModel>> {
        // Returns summaries only and writes nothing to the database.
        return remoteCallResource { getSearchMessageListInfoResult(mailIdList, patterns) }
    }

    /**
     * For mail responses this replaces `extraMap` with send-related details, and "mid" is read
     * from the saved-sent info. Callers must use the keys exactly as spelled, such as "errorcpts"
     * and "matCode". Other responses get only "message", and any other type leaves `extraMap`
     * unchanged.
     */
    override fun <T> interceptBusinessError(errorResource: Resource<out T>, response: IApiResponse<T>) {
        if (response is MailApiResponse<*>) {
            errorResource.extraMap = hashMapOf(
                "sentTInfo" to response.sentTInfo(),
                "tid" to response.tid(),
                "savedSent" to response.savedSent(),
                "mid" to response.savedSent()?.mid,
                "convBuilding" to response.building(),
                "errorcpts" to response.errorRcpts(),
                "matCode" to response.mtaCode(),
                "overflowReason" to response.overflowReason(),
                "hitSafeLock" to response.isHitSafeLock(),
            )
        } else if (response is OthersApiResponse<*>) {
            errorResource.extraMap = hashMapOf("message" to response.message)
        }
    }

    suspend fun updateFolders(updateFolderInfo: UpdateFolderInfo): Resource<Any> {
        return remoteCallResource {
            updateFoldersRequest(updateFolderInfo)
        }
    }

    suspend fun createFolders(createFolderInfo: CreateFolderInfo): Resource<Any> {
        return remoteCallResource {
            createFoldersRequest(createFolderInfo)
        }
    }

    suspend fun fetchMailCount(mailCountModel: RedPriorityMailCount): Resource<MailCountResponse> {
        return remoteCallResource {
            fetchMailCountLambda(mailCountModel)
        }
    }

    /** Applies the marked priority to mail from the given addresses through the priority endpoint. */
    suspend fun scanPriorityEmails(model: MarkPriority): Resource<PrioritySetResponse> {
        // A new `PriorityRepository` is built for each call. The priority and email list are taken
        // from the mark model.
        return PriorityRepository().setPriorities(model.priority, model.email)
    }

    suspend fun deleteFolders(deleteFolderPostModel: DeleteFolderPostModel): Resource<Any> {
        return remoteCallResource {
            deleteFoldersRequest(deleteFolderPostModel)
        }
    }

    /**
     * The server list wins. A null or empty result, which includes a failed call, falls back to
     * the folders stored locally.
     */
    suspend fun listFolders(listFolderPostModel: ListFolderPostModel): Resource<List<Folder>> {
        val remoteCallResource = remoteCallResource {
            fetchFoldersFromServer(listFolderPostModel)
        }
        val list = remoteCallResource.data
        if (list.isNullOrEmpty()) {
            return dbCallResource {
                listFoldersFromDb()
            }
        }
        // The table is cleared before the insert, so folders that vanished on the server do not
        // remain locally.
        MessageModule.messageDb().folderDao().clear()
        // A null or empty name becomes "". `serverSortId` records the position in the server list,
        // so the third folder gets 2.
        list.forEachIndexed { index, folder ->
            val name = folder.name
            if (name.isNullOrEmpty()) {
                folder.name = ""
            }
            folder.serverSortId = index
        }
        MessageModule.messageDb().folderDao().insertFolders(list)
        return Resource.success(list)
    }

    suspend fun listAllRelatedAccount(): List<String> = withContext(Dispatchers.IO) {
        listAllRelatedAccountDb()
    }

    @SuppressLint("SimpleDateFormat")
    suspend fun fetchMails10000(): List<MailAddress> = withContext(Dispatchers.IO) {
        fetchMails10000Lambda()
    }

    /**
     * Reads folders only from the database, without asking the server.
     */
    suspend fun listLocalFolders(): List<Folder> = dbCallDataList { listLocalFoldersDb() }

    suspend fun fetchCompose(
        sendMailType: SendMailType,
        action: SendActionType,
        mailAttrs: ComposeAttrsForComposeID,
    ): Resource<String> {
        // Returns the string payload of the compose response for the given send type, action and
        // attributes.
        return remoteCallResource {
            fetchComposeLambda(sendMailType, action, mailAttrs)
        }
    }

    private suspend fun listMessageData(
        tag: String,
        fid: Int,
        start: Int,
        limit: Int,
        filter: Map<String, Any>,
        order: String = "date",
        desc: Boolean = true,
    ): Resource<List<MessageListModel>> {
        // A blank tag lists a folder, with sort order, direction and a summary window equal to
        // `limit`. A tag lists tagged mail, sends no order fields and wraps the tag in a
        // one-element list. Both branches pass `filter` as both `filterFlags` and `filter`.
        if (tag.isBlank()) {
            val topArguments = MailPageListHelper.fetchTopArgument(fid)
            val fidsOnListMsg = with(MailPageListHelper) { fid.fetchFoldIDsOnMsgList() }
            val postModel = ListMailPostModel(
                fidsOnListMsg,
                start,
                limit,
                order,
                desc,
                topFlag = topArguments,
                filterFlags = filter,
                filter = filter,
                summaryWindowSize = limit
            )
            return remoteCallResource {
                listMessageDataRequest(postModel)
            }
        } else {
            // 获取标签列表邮件
            val topArguments = MailPageListHelper.fetchTopArgument(fid)
            val fidsOnListMsg = with(MailPageListHelper) { fid.fetchFoldIDsOnMsgList() }
            val postModel = ListMailPostModelWithTag(
                fidsOnListMsg,
                start,
                limit,
                topFlag = topArguments,
                filterFlags = filter,
                filter = filter,
                tag = arrayListOf<String>(tag),
            )
            return remoteCallResource {
                listMessageDataWithTag(postModel)
            }
        }
    }

    private suspend fun listThreadsData(
        tag: String,
        fid: Int,
        start: Int,
        limit: Int,
        filter: Map<String, Any>,
    ): Resource<List<MessageListModel>> {
        return remoteCallResource { listThreadsDataRequest(tag, fid, start, limit, filter) }
    }

    /**
     * Conversation mode needs the aggregation setting to be on and the folder to allow thread
     * display.
     */
    private fun isAggregatesMode(fid: Int): Boolean {
        return SettingHelper.isAggregated() && fid.canShowThreadMsg()
    }

    /**
     * Only the presence of the "defer" key matters, not its value.
     */
    private fun isTodoList(filter: Map<String, Any>): Boolean {
        return filter.containsKey("defer")
    }

    suspend fun listMessage(
        fid: Int,
        tag: String,
        start: Int,
        limit: Int,
        filter: Map<String, Any>,
    ): Resource<List<MessageListModel>> {
        // The thread endpoint is used only in conversation mode, outside the to-do list, and when
        // fid is not -3. Every other case lists single messages.
        val resource = if (!isAggregatesMode(fid)
            || isTodoList(filter)
            || fid == -3
        ) {
            listMessageData(tag, fid, start, limit, filter)
        } else {
            listThreadsData(tag, fid, start, limit, filter)
        }
        // The result is saved before it is returned. A call with no data writes nothing.
        saveMessageDataToDb(resource, fid, filter)
        return resource
    }

    suspend fun fetchThreadsMessageList(
        mailId: String,
        threadsId: String?,
    ): Resource<List<MessageListModel>> {
        // Offline, a known thread id is served from the local database, and a null one gives a
        // network error.
        if (!isNetworkConnected()) {
            if (threadsId == null) return Resource.netError()
            return Resource.success(
                MessageModule.messageDb().messageDao().listMessageByThreadsId(threadsId).asMessageListModel()
            )
        }
        val resource = remoteCallResource {
            fetchThreadsMessageListLambda(mailId)
        }
        // Online results get avatar URLs. Each sender is resolved to a contact name, with one
        // contact lookup per message. Each message's attachments are then replaced with the
        // locally stored ones, or null if none are stored.
        bindAvatarUrl(resource.data)
        resource.data?.forEach {
            it.from?.let { from ->
                listOf(from).attachContact()?.let { list -> it.from = list.firstOrNull() }
            }
            it.attachments =
                MessageModule.messageDb().attachmentDao().listAttachment(it.id)?.asDomainModel()
        }
        return resource
    }

    private suspend fun saveMessageDataToDb(
        resource: Resource<List<MessageListModel>>,
        fid: Int,
        filter: Map<String, Any>,
    ) {
        if (resource.data == null) return
        // Conversation mode stores the conversation rows, then flattens every conversation's
        // thread messages under its `convId` and writes them in one call. Otherwise single
        // messages are written, and the write is timed under "saveMsgList".
        if (!isTodoList(filter) && isAggregatesMode(fid)) {
            MessageModule.messageDb().convMessageDao()
                .insert(resource.data!!.asConvMessageList())
            val threadDbModel = mutableListOf<MessageDatabaseModelWithoutTagWithThreadID>()
            resource.data!!.forEach { model ->
                val asDatabaseModelWithoutTags =
                    model.threadMessages?.asDatabaseModelWithoutTags(model.convId)
                asDatabaseModelWithoutTags?.let { threadDbModel.addAll(it) }
            }
            MessageDbUpdater.insertOrUpdateConversationMessage(threadDbModel)
        } else {
            val saveMsgListMonitor: SqlMonitor = SqlMonitor.obtain("saveMsgList")
            saveMsgListMonitor.start()
            insertOrUpdateSingleMessage(resource.data!!)
            saveMsgListMonitor.end()
        }
    }

    suspend fun listMessageFromDb(
        fid: Int,
        tagName: String,
        start: Int,
        limit: Int,
        filterMap: HashMap<String, Any>,
    ): Resource<List<MessageListModel>> {
        // To-do lists are never served from the database; a "defer" filter always gives a network
        // error.
        if (filterMap.containsKey("defer")) {
            return Resource.netError()
        }
        // Outside conversation mode the checks run in a fixed order: fid -2 with a tag, fid -1,
        // "label0", "read" (fid -4 uses the query across all folders), then "preferred". A fid of
        // -2 with an empty tag falls through to the later checks.
        if (!isAggregatesMode(fid)) {
            if (fid == -2 && tagName.isNotEmpty()) {
                return Resource.success(
                    listMessageByTagNamePaging(tagName, limit, start)?.asDomainModel()
                )
            } else if (fid == -1) {
                return Resource.success(
                    MessageModule.messageDb().messageDao().listMessageFlag(start, limit, 1)
                        .asMessageListModel()
                )
            } else if (filterMap.containsKey("label0")) {
                return Resource.success(
                    MessageModule.messageDb().messageDao()
                        .listMessageByFolderIdPagingWithRed(fid, start, limit, 1).asMessageListModel()
                )
            } else if (filterMap.containsKey("read")) {
                if (fid == -4) {
                    return Resource.success(
                        MessageModule.messageDb().messageDao()
                            .listMessagePagingWithRead(start, limit, false).asMessageListModel()
                    )
                } else {
                    return Resource.success(
                        MessageModule.messageDb().messageDao()
                            .listMessageByFolderIdPagingWithRead(fid, start, limit, false)
                            .asMessageListModel()
                    )
                }
            } else if (filterMap.containsKey("preferred")) {
                return Resource.success(
                    MessageModule.messageDb().messageDao()
                        .listMessageByFolderIdPagingPriority(fid, start, limit).asMessageListModel()
                )
            }
            return Resource.success(
                MessageModule.messageDb().messageDao()
                    .listMessageByFolderIdPaging(fid, start, limit).asMessageListModel()
            )
        } else {
            // 是否是多携分组模式
            val data = if (AccountManager.isCoreMailAccount()) {
                // 核心平台账号
                threadRepository.listCoreMailMessageFromDb(fid, tagName, start, limit, filterMap)
            } else {
                threadRepository.listHMailMessageFromDb(fid, tagName, start, limit, filterMap)
            }
            return data
        }
    }

    suspend fun batchSendMessageReadStatus(
        tidList: List<String>,
        startTime: String,
        endTime: String,
    ): Resource<DataWrapper<HashMap<String, MsgListReadStatus>>> {
        // Joins the ids with commas and no spaces. ["a","b","c"] gives "a,b,c", and an empty list
        // gives "". The start and end times are sent as given.
        val otherParams = HashMap<String, Any>()
        val stringBuilder = StringBuilder()
        tidList.forEachIndexed { index, s ->
            stringBuilder.append(s)
            if (index != tidList.size - 1) {
                stringBuilder.append(",")
            }
        }
        otherParams["tids"] = stringBuilder.toString()
        otherParams["start"] = startTime
        otherParams["end"] = endTime
        return remoteCallResource {
            batchSendMessageReadStatusRequest(otherParams)
        }
    }
}
