/*
 * Syncs mail from the server into the local message database in the background, both list pages
 * and per-message details. loadMessages requests pages of 100 rows one after another on a
 * single-thread scope. It records each page's PageResponseState in asyncResult and counts down
 * countDownLatch when its loop ends. Details go through fetchMailDetails, either directly from
 * loadMessagesDetails or from a queue that one detailJob drains. Each fetch skips mails already
 * stored, adds contact names to addresses, and writes content, attachments and search fields.
 * Database writes are skipped when the signed-in account differs from the one captured when the
 * work started.
 */
package com.netease.android.flamingo.mail.asynmail

import androidx.annotation.WorkerThread
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.data.MailContentProcessor
import com.netease.android.flamingo.mail.data.db.MessageDatabase
import com.netease.android.flamingo.mail.data.db.MessageDbUpdater
import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageDetails
import com.netease.android.flamingo.mail.data.http.BaseMailRepository
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.asDatabaseModel
import com.netease.android.flamingo.mail.data.model.asDatabaseWithTags
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel
import com.netease.android.flamingo.mail.data.model.post.MailDetailPostModel
import com.netease.android.flamingo.mail.message.MailTidHelper
import com.netease.android.core.log.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.asCoroutineDispatcher

object MailAsyncRepo : BaseMailRepository() {

    /**
     * Result of one list page, stored per page index in asyncResult.
     */
    enum class PageResponseState {
        INITIALIZED,// 初始化状态，没有发起网络请求
        SUCCESS, // 成功
        NOT_FULL, // 加载数量不足分页数，没有更多了
        EMPTY, // 没有获取到邮件数据 ，且没有更多了
        ERROR // 加载失败
    }

    enum class DetailSynState {
        LoadError,
        LoadSuccess,
        /**
         * Returned both when SiriusStorage already holds the mail and when the DAO count in
         * fetchMailDetails is not positive.
         */
        Exist //  本地已经存在

    }

    /**
     * Starts at one and is counted down by loadMessages once its page loop finishes, including
     * after an early break.
     */
    var countDownLatch = CountDownLatch(1)
    /**
     * Keyed by page index (start / 100) and kept in insertion order; it is written only from
     * coroutines on the single-thread dispatcher below.
     */
    var asyncResult = LinkedHashMap<Int, PageResponseState>(100)

    /**
     * One thread, so jobs launched on scope run one at a time, and the Thread.sleep in
     * loadMessages holds this thread too.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Kept so considerLoadMessageDetails can tell whether a drain loop is already running.
     */
    private var detailJob: Job? = null

    private val loadMsgDetailDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val detailScope = CoroutineScope(loadMsgDetailDispatcher)


    // 加载顺序从左到右，keep in mind
    private val pendingLoadDetailMsgList = LinkedBlockingDeque<String>()

    // 同步一页列表
    private suspend fun loadMessageByPage(
        postModel: ListMailPostModel,
        account: String
    ): PageResponseState {
        val start = Date().time
        val result = remoteCallResource {
            MailApiDelegate.listMessage(postModel)
        }
        val end = Date().time
        // The label carries the start offset so each page's timing can be told apart.
        AsyncLog.printTimeCost(start, end, "MSG_Request" + postModel.start)

        return dealResponse(postModel, result, account)
    }

    private suspend fun dealResponse(
        postModel: ListMailPostModel,
        resource: Resource<List<MessageListModel>>,
        account: String
    ): PageResponseState {
        // Assumes 100 rows per page whatever limit was asked for, so start 250 maps to page 2.
        val pageIndex = postModel.start / 100
        when (resource.status) {
            Status.SUCCESS -> {
                val messageList = resource.data
                // A null or empty page saves nothing and is recorded as EMPTY, which is the only
                // state that stops loadMessages.
                if (messageList.isNullOrEmpty()) {
                    recordResult(pageIndex, PageResponseState.EMPTY)
                    return PageResponseState.EMPTY
                }
                saveToDB(messageList, account)
                // The threshold is fixed at 100: a page of 99 rows gives NOT_FULL, a page of 100
                // gives SUCCESS.
                val state =
                    if (messageList.size < 100) PageResponseState.NOT_FULL else PageResponseState.SUCCESS
                recordResult(pageIndex, state)
                return state
            }
            else -> {
                recordResult(pageIndex, PageResponseState.ERROR)
                return PageResponseState.ERROR
            }
        }
    }

    private fun recordResult(pageIndex: Int, state: PageResponseState) {
        // Pages from index 100 on (start 10000 and up) are not recorded, which caps the map at 100
        // entries.
        if (pageIndex >= 100) return
        asyncResult[pageIndex] = state
    }

    suspend fun loadFullMessageByPage(
        start: Int,
        limit: Int,
        account: String
    ): PageResponseState {
        // Only start and limit vary between calls; the other positional arguments are fixed, and
        // limit is passed twice.
        val postModel = ListMailPostModel(
            listOf(0),
            start,
            limit,
            "date",
            true,
            false,
            false,
            HashMap(),
            null,
            null,
            "",
            false,
            limit
        )
        return loadMessageByPage(postModel, account)
    }

    // 保存到数据库
    private suspend fun saveToDB(msgList: List<MessageListModel>, account: String) {
        // 账号是否改变，改变了就不要保存
        if (!checkAccountChanged(account)) {
            return
        }
        // Saving happens only while the account still matches, because the guard above returns
        // early otherwise.
        MessageDbUpdater.insertOrUpdateSingleMessage(msgList.asDatabaseWithTags())
    }

    /**
     * Returns true when the account is unchanged, so saveToDB saves only on true.
     */
    private fun checkAccountChanged(account: String): Boolean {
        return account == AccountManager.email
    }

    fun loadMessagesDetails(
        mailIds: List<String>
    ): Job {
        // Captured on the calling thread before the job starts.
        val account = AccountManager.email
        return scope.launch {
            val messageDb = MessageModule.messageDb()
            mailIds.forEach { mailId ->
                if (account != AccountManager.email) {
                    return@launch
                }
                fetchMailDetails(mailId, messageDb, account)
            }
        }
    }

    fun considerLoadMessageDetails(mailIds: List<String>) {
        // insert to linked list
        pendingLoadDetailMsgList.addAll(mailIds)
        // If a drain job is active, the ids just queued are picked up by that running loop.
        val messageDb = MessageModule.messageDb()
        if (detailJob?.isActive == true) {
            return
        }
        Logger.log("开始同步邮件详情：${mailIds.size}")

        // The account is read when the job starts, not when ids are queued.
        detailJob = detailScope.launch {
            val account = AccountManager.email
            // The loop stops when the queue empties or the account changes; ids still queued stay
            // there for the next call.
            while (!pendingLoadDetailMsgList.isEmpty() && account == AccountManager.email) {
                val pollId = pendingLoadDetailMsgList.poll()
                // poll returns null once the queue is empty, and blank ids are skipped.
                if (pollId.isNullOrBlank()) {
                    continue
                }
                val response = fetchMailDetails(pollId, messageDb, account)
                if (AppContext.isDebug) {
                    Logger.log(response.toString())
                }
            }

        }
    }

    /**
     * @return 返回异步线程的job，可取消任务
     */
    @WorkerThread
    fun loadMessages(pageSize: Int, pageCount: Int): Job {
        // Captured before launching so that every page of this run is saved only for this account.
        val account = AccountManager.email
        return scope.launch {
            // Clears the results of any earlier run before new states are written.
            asyncResult.clear()
            for (index in 0 until pageCount) {
                // Marks the page before its request; recordResult then overwrites it unless the
                // index is 100 or more.
                asyncResult[index] = PageResponseState.INITIALIZED
                // The start offset steps by 100 and each request asks for 100 rows, so page 2
                // asks for rows 200 to 299.
                val loadResult = loadFullMessageByPage(100 * index, 100, account)
                // NOT_FULL and ERROR do not stop the loop, so it keeps going until pageCount pages
                // are done or a page is EMPTY.
                if (loadResult == PageResponseState.EMPTY) {
                    break
                }
                try {
                    // Pauses 200 ms between pages; an interrupt ends the loop early, but the latch
                    // is still counted down.
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    break
                }
            }
            countDownLatch.countDown()
        }
    }


    data class DetailResponse(
        val state: DetailSynState,
        val mailId: String
    )

    suspend fun fetchMailDetails(
        mailId: String,
        messageDb: MessageDatabase,
        account: String
    ): DetailResponse {
        /**
         * Mail content found in local storage needs no network request.
         */
        if (SiriusStorage.isMailExists(mailId)) {
            return DetailResponse(DetailSynState.Exist, mailId)
        }
        /**
         * A request goes out only when this count is positive; zero or less is reported as Exist.
         */
        val count: Int = messageDb.messageDao().countNullOrEmptyContent(mailId)
        if (count <= 0) {
            return DetailResponse(DetailSynState.Exist, mailId)
        }

        val postModel = MailDetailPostModel(id = mailId)

        val resource = remoteCallResource {
            MailApiDelegate.getMailDetail(postModel)
        }

        /**
         * The row is read after the request; if the row is missing or the request returned no
         * data, the result is LoadError.
         */
        val messageModel = messageDb.messageDao().getMessageById(mailId)
        val mailDetailsModel = resource.data
        if (messageModel == null || mailDetailsModel == null) {
            return DetailResponse(DetailSynState.LoadError, mailId)
        }

        /**
         * The row's tid is replaced only when one can be found in the raw headers; it is written
         * by updateMessage.
         */
        MailTidHelper.fetchTid(mailDetailsModel.headerRaw)?.apply {
            messageModel.tid = this
        }

        /**
         * attachContact returns null only for null input, so the fallback just keeps the original
         * value.
         */
        mailDetailsModel.from = attachContact(mailDetailsModel.from) ?: mailDetailsModel.from
        mailDetailsModel.to = attachContact(mailDetailsModel.to) ?: mailDetailsModel.to
        mailDetailsModel.cc = attachContact(mailDetailsModel.cc) ?: mailDetailsModel.cc
        mailDetailsModel.bcc = attachContact(mailDetailsModel.bcc) ?: mailDetailsModel.bcc
        // 账号改变了就不再更新数据库
        if (account == AccountManager.email) {
            // When the account has changed, nothing is written, yet the result is still
            // LoadSuccess.
            updateMessage(messageModel, mailDetailsModel, mailId, messageDb)
        }
        return DetailResponse(DetailSynState.LoadSuccess, mailId)
    }

    /**
     * Returns the same addresses as composed strings, with contact names filled in where a contact
     * matches.
     */
    private suspend fun attachContact(addressList: List<String>?): List<String>? {
        if (addressList == null) {
            return null
        }
        val mailAddresses = fetchMailAddressList(addressList)
        val contactViewModel = ContactManager.viewModel
        val contacts = contactViewModel.listSimpleContactByEmailsHasUserInfo(mailAddresses.map {
            it.address
        })
        // Matching is an exact string compare with mainEmail, and only the first equal address
        // gets the contact's name.
        contacts?.forEach { contactInfo ->
            mailAddresses.find {
                it.address == contactInfo.mainEmail
            }?.let {
                it.personal = contactInfo.name
            }
        }
        return mailAddresses.map {
            it.toComposeAddress()
        }

    }

    private suspend fun updateMessage(
        message: MessageUiModel,
        detailsModel: MailDetailsModel,
        id: String,
        db: MessageDatabase
    ) {

        // Holds the headers when present; an empty map is still serialized into extraData.
        val mapData = HashMap<String, Any>()
        detailsModel.headers?.run {
            mapData["headers"] = this
        }
        // Content processing runs on the IO dispatcher, then the coroutine resumes on the caller's
        // dispatcher for the database write.
        val msgProcessedContent = withContext(Dispatchers.IO) {
            MailContentProcessor.process(
                MailContentProcessor.MessageInfo(
                    message.id,
                    detailsModel.getContent()
                )
            )
        }
        // The limit is 1,000,000 characters: a 1,200,000-character HTML body is stored as null in
        // the row and saved to SiriusStorage below.
        val contentHtmlTooLarge =
            msgProcessedContent.htmlContent.length > 1_000_000
        // Text over the limit is written as null in the row.
        val contentTextTooLarge =
            msgProcessedContent.textContent.length > 1_000_000
        // A single update writes the addresses, content, sender headers, tid, extra data, search
        // columns and spam fields.
        db.messageDao().updateMessageDetails(
            UpdateMessageDetails(
                id = message.id,
                from = detailsModel.from,
                to = detailsModel.to,
                cc = detailsModel.cc,
                bcc = detailsModel.bcc,
                content = if (contentHtmlTooLarge) null else msgProcessedContent.htmlContent,
                textContent = if (contentTextTooLarge) null else msgProcessedContent.textContent,
                realSender = detailsModel.headers?.sender,
                realForwarder = detailsModel.headers?.resentFrom,
                tid = message.tid,
                sentMailId = detailsModel.sentMailId,
                extraData = EasyJson.toJson(mapData),
                // fts全文检索字段
                searchFrom = detailsModel.from.parseSearchStr(),
                searchTo = detailsModel.to.parseSearchStr(),
                searchCc = detailsModel.cc.parseSearchStr(),
                searchBcc = detailsModel.bcc.parseSearchStr(),
                spamIgnoreReason = detailsModel.antispamInfo?.asIgnoreReason,
                spamMailType = detailsModel.antispamInfo?.asMailType
            )
        )
        // attachment
        detailsModel.attachments?.run {
            // Attachment rows are linked to the mail id passed in.
            db.attachmentDao().insertAttachments(asDatabaseModel(id))
        }
        // 超大邮件的内容存本地  htmlContent
        if (contentHtmlTooLarge) {
            // Only the oversized HTML is written here, keyed by the message id.
            SiriusStorage.saveContent(message.id, msgProcessedContent.htmlContent)
        }
    }

    /**
     * Flattens addresses into one search string: each display name, when present, comes before its
     * address, and all parts are joined with ", ". A null list gives null, while an empty list
     * gives an empty string.
     */
    private fun List<String>?.parseSearchStr(): String? {
        if (this == null) return null
        val searchStr = arrayListOf<String>()
        val addressList: List<MailAddress> = MailAddress.parse(this)
        addressList.forEach { mailAddress ->
            mailAddress.displayName?.let { it -> searchStr.add(it) }
            searchStr.add(mailAddress.address)
        }
        return searchStr.joinToString()
    }
}
