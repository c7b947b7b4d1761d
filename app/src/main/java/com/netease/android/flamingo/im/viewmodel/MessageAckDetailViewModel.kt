/*
 * Fetches read receipts for team messages from the NIM TeamService and hands each result back
 * through a new LiveData. A shared in-memory map from message uuid to the set of @-mentioned
 * accounts that have read it is filled by saveToCache after each successful fetch. getAtAckList
 * reads this map first and asks the server only when the cached set does not cover every mentioned
 * account. isRead answers from the map alone, so it returns false until a fetch has filled the
 * entry.
 */
package com.netease.android.flamingo.im.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.uikit.business.ait.helper.ChatAitHelper
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo
import com.netease.nimlib.sdk.team.TeamService

object MessageAckDetailViewModel : BaseViewModel() {

    const val TAG = "ACK_DETAIL"

    /**
     * Keys are message uuids. Values hold only accounts that were @-mentioned (excluding
     * "account_all") in a message the current user sent and that appeared in its ack list.
     */
    private val cache: MutableMap<String, MutableSet<String>> = HashMap()

    /**
     * 获取群消息已读未读
     */
    fun getAckList(message: IMMessage): LiveData<LiveDataResult<TeamMsgAckInfo>> {
        val data = MutableLiveData<LiveDataResult<TeamMsgAckInfo>>()
        NIMClient.getService(TeamService::class.java)
            .fetchTeamMessageReceiptDetail(message)
            .setCallback(object : RequestCallback<TeamMsgAckInfo> {
                override fun onSuccess(param: TeamMsgAckInfo?) {
                    // Filling the cache here lets later getAtAckList and isRead calls for this
                    // message skip the network.
                    saveToCache(message, param?.getAckAccountList())
                    data.value = LiveDataResult(param)
                }

                override fun onFailed(code: Int) {
                    data.value = LiveDataResult(code = code)
                }

                override fun onException(exception: Throwable) {
                    data.value = LiveDataResult(error = exception)
                }
            })
        return data
    }

    /**
     * 获取群 @某人 已读未读
     */
    fun getAtAckList(messages: List<IMMessage?>?): LiveData<LiveDataResult<Pair<String, List<String>>>> {

        val data = MutableLiveData<LiveDataResult<Pair<String, List<String>>>>()
        // All qualifying messages write to this one LiveData, each value a Pair of uuid and reader
        // ids, so observers must tell messages apart by the uuid.
        messages?.forEach { message ->
            if (message != null &&
                message.fromAccount == IMAccountManager.yunxinId &&
                ChatAitHelper.hasAitSomebody(message, true)
            ) {
                // "account_all" is dropped so an @all mention does not require every team member
                // to be cached before a hit.
                val list = ChatAitHelper.getAtIds(message)?.filter { id ->
                    id != "account_all"
                }
                cache[message.uuid]?.let {
                    // A hit requires the cached readers to cover every mentioned id. For example,
                    // mentions [a, b] with cached {a} still fetch. An empty mention list counts as
                    // covered whenever the cached set is non-empty.
                    if (it.isNotEmpty() && it.size >= list!!.size && list.all { uid -> it.contains(uid) }) {
                        Log.d(
                            TAG,
                            "fetchTeamMessageReceiptDetail, find in cache, msgid: ${message.uuid}, content: ${message.content}"
                        )
                        data.value = LiveDataResult(Pair(message.uuid, ArrayList(it)))
                        // Skips the fetch for this message only; the loop goes on to the next
                        // message.
                        return@forEach
                    }
                }

                Log.i(
                    TAG,
                    "fetchTeamMessageReceiptDetail, msgid: ${message.uuid}, content: ${message.content}"
                )
                NIMClient.getService(TeamService::class.java)
                    .fetchTeamMessageReceiptDetail(message)
                    .setCallback(object : RequestCallback<TeamMsgAckInfo> {
                        override fun onSuccess(param: TeamMsgAckInfo?) {
                            saveToCache(message, param?.getAckAccountList())
                            // Emits the whole merged set, not just this response. If no mentioned
                            // account has read the message yet, nothing is emitted.
                            cache[message.uuid]?.let { user ->
                                if (user.isNotEmpty()) {
                                    data.value = LiveDataResult(Pair(message.uuid, ArrayList(user)))
                                }
                            }
                        }

                        override fun onFailed(code: Int) {
                            data.value = LiveDataResult(code = code)
                        }

                        override fun onException(exception: Throwable) {
                            data.value = LiveDataResult(error = exception)
                        }
                    })
            }
        }
        return data
    }

    fun isRead(msgId: String?, userId: String?): Boolean {
        // A missing entry gives false, so "never fetched" and "unread" look the same to callers.
        if (msgId.isNullOrEmpty() || userId.isNullOrEmpty() || !cache.containsKey(msgId)) return false
        return cache[msgId]?.contains(userId) == true
    }

    fun saveToCache(message: IMMessage, allReadUserIds: List<String>?) {
        if (allReadUserIds.isNullOrEmpty()
            || message.fromAccount != IMAccountManager.yunxinId
            || !ChatAitHelper.hasAitSomebody(message, true)
        ) return
        val msgId = message.uuid
        val list = ChatAitHelper.getAtIds(message)?.filter { id -> id != "account_all" }
        if (list.isNullOrEmpty()) return

        // The entry is created only after all guards pass, and ids only accumulate here. For
        // example, acks [a, c] with mentions [a, b] add just a.
        val user = cache.getOrPut(msgId) { HashSet() }
        allReadUserIds.forEach {
            if (list.contains(it)) {
                Log.d(TAG, "saveToCache, msgId: $msgId, uid: $it")
                user.add(it)
            }
        }
    }
}
