/*
 * Serves paged mail lists from the local database and talks to the thread API for conversation
 * lists, thread details and red-flag updates. Both database readers pick one query in a fixed
 * order: a tag query for fid -2, then red flags for fid -1, then the "read" filter, then the
 * "label0" filter, then plain paging. Core-mail rows go through composeThreadMessage, which looks
 * up the full messages, copies their tags and attaches each thread's messages. Conversation rows
 * are mapped straight to list models. listConvs returns a building marker in extraMap and stores
 * conversations locally when the server says building is finished.
 */
package com.netease.android.flamingo.mail.data

import android.util.Log
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.ThreadsMessage
import com.netease.android.flamingo.mail.data.db.entity.asDomainModel
import com.netease.android.flamingo.mail.data.db.entity.asDomainModelList
import com.netease.android.flamingo.mail.data.db.entity.asMessageListModel
import com.netease.android.flamingo.mail.data.http.BaseMailRepository
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.asConvMessageList

class ThreadRepository : BaseMailRepository() {

    /**
     * Checks run in order and the first match wins, so a filterMap holding both "read" and
     * "label0" gets the unread query only.
     */
    suspend fun listCoreMailMessageFromDb(
        fid: Int,
        tagName: String,
        start: Int,
        limit: Int,
        filterMap: HashMap<String, Any>
    ): Resource<List<MessageListModel>> {

        // A "defer" filter returns a network-error resource without reading the database.
        if (filterMap.containsKey("defer")) {
            return Resource.netError()
        }

        // With fid -2 and an empty tagName this branch is skipped, and the later filter checks or
        // plain paging handle fid -2.
        if (fid == -2 && tagName.isNotEmpty()) {
            val messageList =
                MessageModule.threadsMessageDao().listThreadsMessagePagingByTag(tagName, start, limit)
            return Resource.success(composeThreadMessage(messageList))
        }

        if (fid == -1) {
            val messageList =
                MessageModule.threadsMessageDao().listRedFlagThreadsMessageList(start, limit)
            return Resource.success(composeThreadMessage(messageList))
        }

        if (filterMap.containsKey("read")) {
            // false is passed as the read flag, so only unread threads in this fid are paged.
            val messageList =
                MessageModule.threadsMessageDao().listUnreadThreadsMessageList(fid, false, start, limit)
            return Resource.success(
                composeThreadMessage(messageList)
            )
        }

        if (filterMap.containsKey("label0")) {
            val messageList =
                MessageModule.threadsMessageDao().listRedFlagThreadsMessageListInFold(fid, start, limit)
            return Resource.success(
                composeThreadMessage(messageList)
            )
        }

        // Used when no special fid or filter key matches.
        return Resource.success(
            composeThreadMessage(
                MessageModule.threadsMessageDao().listThreadsMessagePaging(fid, start, limit)
            )
        )
    }

    /**
     * Uses the same branch order as listCoreMailMessageFromDb but has no "defer" check, and rows
     * are mapped directly without composeThreadMessage.
     */
    suspend fun listHMailMessageFromDb(
        fid: Int,
        tagName: String,
        start: Int,
        limit: Int,
        filterMap: HashMap<String, Any>
    ): Resource<List<MessageListModel>> {

        if (fid == -2 && tagName.isNotEmpty()) {
            val messageList =
                MessageModule.convMessageDao().listThreadsMessagePagingByTag(tagName, start, limit)
            // A null DAO result becomes an empty success list.
            return Resource.success(messageList.orEmpty().asDomainModelList())
        }

        if (fid == -1) {
            val messageList =
                MessageModule.messageDb().convMessageDao().listRedFlagThreadsMessageList(start, limit)
            return Resource.success(messageList.orEmpty().asDomainModelList())
        }

        if (filterMap.containsKey("read")) {
            val messageList =
                MessageModule.messageDb().convMessageDao().listUnreadThreadsMessageList(fid, false, start, limit)
            return Resource.success(messageList.orEmpty().asDomainModelList())
        }

        if (filterMap.containsKey("label0")) {
            val messageList =
                MessageModule.messageDb().convMessageDao().listRedFlagThreadsMessageListInFold(fid, start, limit)
            return Resource.success(messageList.orEmpty().asDomainModelList())
        }

        val messageList = MessageModule.messageDb().convMessageDao().listThreadsMessagePaging(fid, start, limit)
        return Resource.success(messageList.orEmpty().asDomainModelList())
    }

    /**
     * Builds a request from the thread ids and sends it through getConvInfos; nothing is returned
     * to the caller.
     */
    suspend fun fetchMsgListInThread(ids: ArrayList<Long>) {
        val request = ConvsInfoParaProducer.newMsgListInThreadPara()
            .threadIds(ids)
            .build()
        MailHttpClient.hThreadMessageApi.getConvInfos(request)
    }

    suspend fun listConvs(requestPara: HashMap<String, Any>): Resource<List<MessageListModel>> {
        val resObj = remoteCallResource { MailHttpClient.hThreadMessageApi.listConvs(requestPara) }
        // The safe cast turns a missing or non-Boolean convBuilding into null, which is handled as
        // "builded".
        val building = resObj.extraMap?.get("convBuilding") as? Boolean
        val data = resObj.data

        when (resObj.status) {
            Status.SUCCESS -> {
                if (building == null) {
                    return Resource.success(data).apply {
                        this.extraMap = hashMapOf("building" to "builded")
                    }
                } else if (building) {
                    // convBuilding true means the server is still building; data is passed on
                    // unstored.
                    Log.d("ThreadRepository", "没有构建完成")
                    return Resource.success(data).apply {
                        this.extraMap = hashMapOf("building" to "building")
                    }
                } else {
                    Log.d("ThreadRepository", "已经构建完成")
                    // Conversations are written to the local table only when the list is
                    // non-empty; control then reaches the final return with "unbuild".
                    if (data?.isNotEmpty() == true) {
                        MessageModule.convMessageDao().insert(resObj.data?.asConvMessageList() ?: emptyList())
                    }
                }
            }
            // The server code is passed as both error arguments.
            Status.ERROR -> return Resource.error(resObj.code, resObj.code)
            Status.NET_ERROR -> return Resource.netError()
        }
        return Resource.success(data).apply {
            this.extraMap = hashMapOf("building" to "unbuild")
        }
    }

    /**
     * Builds a red-flag update for all given thread ids and returns the wrapped server result.
     */
    suspend fun markThreadMsgRed(threadIds: List<Long>, redFlag: Boolean): Resource<Boolean> {
        val request = ConvsInfoUpdatePara.newRedFlagBuilder()
            .ids(threadIds)
            .flagRed(redFlag)
            .build()
        return remoteCallResource { MailHttpClient.hThreadMessageApi.updateConvInfo(request) }
    }

    /**
     * Returns the list from the id lookup, so a thread row whose mailId has no stored message adds
     * nothing.
     */
    private suspend fun composeThreadMessage(threadsMessages: List<ThreadsMessage>?): List<MessageListModel> {
        val threadsMessageList = threadsMessages.orEmpty()
        val messages =
            MessageModule.messageDao().listMessageByIds(threadsMessageList.map { it.mailId }).asDomainModel()

        threadsMessageList.forEach { threadsMessage ->
            val message = messages.firstOrNull { it.id == threadsMessage.mailId }
            if (message == null) {
                return@forEach
            }
            // A fresh LinkedHashSet keeps tag order and drops duplicates; a null tagList leaves an
            // empty set.
            message.tag = linkedSetOf<String>().apply {
                addAll(threadsMessage.tagList?.toMutableList() ?: emptyList())
            }
        }

        //从数据库中获取线程的消息列表
        threadsMessageList
            .filter { it.mailId != it.threadsId }
            .forEach {
                // Only rows whose mailId differs from threadsId reach this step; each one runs a
                // separate query for all messages of its thread.
                val threadMessages =
                    MessageModule.messageDao().listMessageByThreadsId(it.threadsId).asMessageListModel()
                // The header is the message whose convId, as a string, equals threadsId. For
                // example, convId 42 matches threadsId "42".
                val headerMessage = messages.firstOrNull { message ->
                    message.convId.toString() == it.threadsId
                }
                if (headerMessage != null) {
                    // The count is the size of the loaded thread list, so it replaces any earlier
                    // value.
                    headerMessage.threadMessageCount = threadMessages.size
                    headerMessage.threadMessages = threadMessages
                }
            }
        return messages
    }
}
