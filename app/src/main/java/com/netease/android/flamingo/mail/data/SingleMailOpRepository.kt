/*
 * Runs single-mail operations such as marking read, flagging, moving, deleting, deferring,
 * reporting, trusting and recalling. Most methods wrap a remote call from remoteCallResource in
 * opThenDoAction and pass the matching local message and thread updates as its action argument.
 * batchMarkReadStatus splits ids into chunks of 200 for markReadStatus, and can keep fetching
 * unread ids through listMessageOnlyReturnId until a short page comes back. fetchReadStatus hands
 * its work to FetchReadStatusHandler and returns that handler's LiveData.
 */
package com.netease.android.flamingo.mail.data

import androidx.lifecycle.LiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.BaseMailRepository
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel
import com.netease.android.flamingo.mail.data.model.post.RecallResponse
import com.netease.android.flamingo.mail.data.updateMailPreferred as updateMailPreferredRequest
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MailPageListHelper

import kotlinx.coroutines.CoroutineScope

/**
 * 单邮件操作类的Repository实现类，实现MailOp接口，承载单邮件操作的所有api调用
 */
class SingleMailOpRepository : BaseMailRepository(), MailOp {

    /**
     * 拉取未读邮件，仅返回邮件id
     */
    private suspend fun listMessageOnlyReturnId(limit: Int): List<String>? {
        // The filter asks only for messages whose read flag is false.
        val extras = hashMapOf<String, Any>("read" to false)
        // Each call builds the same request apart from limit. Repeated calls in
        // batchMarkReadStatus only move forward because messages already marked read stop matching
        // the read=false filter.
        val model = ListMailPostModel(
            with(MailPageListHelper) { (-4).fetchFoldIDsOnMsgList() },
            0,
            limit,
            filter = extras
        )
        // A null result is treated by batchMarkReadStatus as nothing left to mark.
        return remoteCallData { ListMessageIds(model) }
    }

    /**
     * [ids] 批量标记已读/未读
     * @param ids 邮件消息id
     * @param needLoadMore 是否继续拉取未读邮件并循环标记，直到拉取数量小于200封
     * @param isRead  true表示已读，false表示未读，默认已读
     */
    suspend fun batchMarkReadStatus(
        ids: List<String>,
        needLoadMore: Boolean,
        isRead: Boolean = true
    ): Resource<Boolean> {
        // For example, 450 ids give chunks of 200, 200 and 50. An empty list gives no chunks and
        // makes no remote call.
        val splitList = ids.chunked(200)
        run loop@{
            // forEach is inline, so the return inside the lambda leaves batchMarkReadStatus
            // itself, not just the current iteration.
            splitList.forEach {
                // Folder refresh is turned off for each chunk, so a large batch does not trigger
                // one refresh per chunk.
                val resource = markReadStatus(it, isRead, false)
                // The first failing chunk skips the remaining chunks, and its failure is returned.
                if (resource.isSuccess.not()) {
                    return resource
                }
            }
        }
        // Fetching more happens only when marking as read with needLoadMore set. Both early exits
        // report success with a null value rather than true.
        if (!needLoadMore || !isRead) {
            return Resource.success(null)
        }
        // 循环获取数据并进行批量已读未读操作
        var ids: List<String>? = listMessageOnlyReturnId(200)
        // A failed marking call is passed back; every other exit of this loop returns
        // Resource.success(null).
        while (true) {
            if (ids == null) {
                return Resource.success(null)
            }
            val resource = markReadStatus(ids, isRead, false)
            // A page of fewer than 200 ids is taken as the last one. For example, pages of 200 and
            // then 137 make two marking calls and then stop. A page of exactly 200 leads to
            // another fetch.
            if (resource.isSuccess.not() || ids.size < 200) {
                return if (resource.isSuccess) Resource.success(null) else resource
            }
            ids = listMessageOnlyReturnId(200)
            if (ids.isNullOrEmpty()) {
                return Resource.success(null)
            }
        }
    }

    /**
     * 查询阅后已读状态
     * @param mailId String  邮件id
     * @param tid String? 可为null
     * @param scope CoroutineScope
     * @return LiveData<Resource<List<MailReadStatusModel>>> 阅读状态
     */
    fun fetchReadStatus(
        mailId: String,
        tid: String?,
        scope: CoroutineScope
    ): LiveData<Resource<List<MailReadStatusModel>>> {
        // The handler starts loading in scope at once and posts the merged statuses to result.
        return FetchReadStatusHandler(mailId, tid, scope, this).result
    }

    /**
     * [ids] 使用MailOp的默认实现删除
     */
    override suspend fun delete(ids: List<String>): Resource<Boolean> {
        // This passes the call on to the inherited delete implementation unchanged.
        return super.delete(ids)
    }

    /**
     * [ids] 彻底删除
     */
    override suspend fun deleteForever(ids: List<String>): Resource<Boolean> {
        // Deleting forever removes the ids from both the message store and the thread store
        // locally.
        return opThenDoAction(
            {
                remoteCallResource {
                    deleteForeverRequest(ids)
                }
            },
            action = {
                deleteMessagesByIds(ids)
                deleteThreadsMessagesByIds(ids)
            }
        )
    }

    /**
     * [ids] [tags] 给邮件打标签，当前未支持，直接返回false
     */
    override suspend fun makeTag(ids: List<String>, tags: List<String>): Resource<Boolean> {
        return Resource.success(false)
    }

    /**
     * [ids] 稍后处理
     */
    override suspend fun markDefer(
        ids: List<String>,
        isDefer: Boolean,
        isDeferNotice: Boolean,
        deferTime: String?
    ): Resource<Boolean> {
        // This is the only operation here that also passes a failAction, markDeferAction. The
        // local defer update gets the same time and notice flags that were sent to the server.
        return opThenDoAction(
            {
                remoteCallResource {
                    markDeferRequest(deferTime, isDefer, ids, isDeferNotice)
                }
            },
            action = { updateMessagesDefer(ids, isDefer, deferTime, isDeferNotice) },
            failAction = { markDeferAction() }
        )
    }

    /**
     * [fid]文件夹id [read] 文件夹已读or未读，FolderId, isReadOrUnread
     */
    override suspend fun markFolderReadStatus(
        fid: Int,
        read: Boolean,
        filterFold: Int
    ): Resource<Boolean> {
        // filterFold goes to both the server request and the local folder update, so the two stay
        // in step.
        return opThenDoAction(
            {
                remoteCallResource {
                    markFolderReadStatusUpdate(filterFold, fid, read)
                }
            },
            action = { markFolderReadStatusMessages(filterFold, fid, read) }
        )
    }

    /**
     * [ids] 标记已读/未读
     * @param ids 邮件消息id
     * @param isRead is read
     * @param notifyRefreshFolder 操作后是否刷新文件夹
     */
    override suspend fun markReadStatus(
        ids: List<String>,
        isRead: Boolean,
        notifyRefreshFolder: Boolean
    ): Resource<Boolean> {
        // notifyRefreshFolder is passed as opThenDoAction's second positional argument.
        // batchMarkReadStatus always passes false here.
        return opThenDoAction(
            {
                remoteCallResource {
                    markReadStatusUpdate(ids, isRead)
                }
            },
            notifyRefreshFolder,
            action = {
                markReadStatusMessages(ids, isRead)
                markReadStatusThreads(ids, isRead)
            }
        )
    }

    /**
     * [ids] 设置个人标识
     */
    override suspend fun markRedFlag(ids: List<String>, isRedFlag: Boolean): Resource<Boolean> {
        // The red flag is written to single messages and to threads alike.
        return opThenDoAction(
            {
                remoteCallResource {
                    markRedFlagUpdate(ids, isRedFlag)
                }
            },
            action = {
                markRedFlagMessages(ids, isRedFlag)
                setThreadsRedFlag(ids, isRedFlag)
            }
        )
    }

    /**
     * 移动邮件
     */
    override suspend fun move(ids: List<String>, toFolderId: Int): Resource<Boolean> {
        return opThenDoAction(
            {
                remoteCallResource { updateFolderOnServer(ids, toFolderId) }
            },
            action = {
                moveDbMessages(ids, toFolderId)
                moveThreadsMessages(ids, toFolderId)
            }
        )
    }

    /**
     * [mailId] 撤回邮件
     */
    suspend fun recallMessage(mailId: String): Resource<RecallResponse> {
        // The recall result is returned directly, without opThenDoAction, so no local state
        // changes here.
        return remoteCallResource { recallMessageRequest(mailId) }
    }

    /**
     * 举报邮件
     */
    suspend fun reportMessage(ids: List<String>, reportType: Int): Resource<Boolean> {
        return opThenDoAction(
            { remoteCallResource { reportMessageOnServer(ids, reportType) } },
            action = {
                reportDbMessages(ids)
                reportThreadsMessages(ids)
            }
        )
    }

    /**
     * 标记邮件置顶
     */
    override suspend fun stickTop(ids: List<String>, top: Boolean): Resource<Boolean> {
        // No action is passed, so this method changes no local data after the remote call.
        return opThenDoAction(
            { remoteCallResource { stickTopRequest(ids, top) } }
        )
    }

    /**
     * 邮件信任
     * [ids] 邮件id
     */
    suspend fun trustMail(ids: List<String>): Resource<Boolean> {
        // After trusting, only a refresh notification is sent; no stored messages are edited in
        // this method.
        return opThenDoAction(
            op = { remoteCallResource { trustMailRequest(ids) } },
            action = { notifyTrustMailRefresh() }
        )
    }

    /**
     * 更新邮件偏爱设置
     * [mailIdList] 邮件id列表
     * [preferred] 是否偏爱
     */
    suspend fun updateMailPreferred(mailIdList: List<String>, preferred: Boolean): Resource<Boolean> {
        // The import alias points to the top-level updateMailPreferred request. Without it, this
        // call would resolve to this method and recurse.
        return remoteCallResource { updateMailPreferredRequest(mailIdList, preferred) }
    }

}
