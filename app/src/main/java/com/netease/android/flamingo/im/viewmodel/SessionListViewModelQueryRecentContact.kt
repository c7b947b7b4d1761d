/*
 * Builds session list items for a set of contact ids. It first reads the local recent-contact
 * store on the IO dispatcher, then can fall back to the server for ids not found locally. Local
 * hits are removed from a pending map, and each leftover id drives one remote query through
 * RecentSessionQueryCallback. Those callbacks append to the same list and post it after the last
 * reply. When no remote query is needed, the local items are posted directly.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查询集合本地最近联系人，未查询到的，查询远端 p2p or 群
 */
suspend fun SessionListViewModel.queryRecentContactAndNotify(
    idTypeMap: Map<String, SessionTypeEnum>,
    requestRemoteIfNotExist: Boolean,
    liveData: MutableLiveData<LiveDataResult<List<SessionItem>>>,
    model: SessionListViewModel,
    onlyNeedCount: Boolean,
) {

    // This copy lets entries be removed without touching the caller's map, and in the end it holds
    // only the ids not found locally.
    val remainNeedQuery = HashMap(idTypeMap)
    withContext(Dispatchers.IO) {
        // Ids with no local recent contact yield null, and filterNotNull drops them.
        idTypeMap.map { pair ->
            NIMClient.getService(MsgService::class.java)
                .queryRecentContact(pair.key, pair.value)
        }.filterNotNull().apply {
            this.forEach {
                remainNeedQuery.remove(it.contactId)
            }
        }.map { recentContact ->
            if (onlyNeedCount) {
                SessionItem(recentContact.contactId, recentContact.sessionType)
            } else {
                model.convertItemData(
                    recentContact,
                    recentContact.contactId,
                    recentContact.sessionType
                )
            }
        }.also {
            model.updateReadStatus(it)
        }
    }.let { sessionItems ->
        if (requestRemoteIfNotExist && remainNeedQuery.isNotEmpty() && isNetworkConnected()) {
            val queryFuture = NIMClient.getService(MsgService::class.java)
            // An IntRef lets every callback share and decrement one counter that starts at the
            // number of pending ids; with 2 missing ids, for example, the list is posted on the
            // second reply.
            var count = Ref.IntRef()
            count.element = remainNeedQuery.size
            // Remote session ids take the form p2p|id for P2P and team|id for every other session
            // type.
            remainNeedQuery.entries.forEach { sessionId ->
                queryFuture.queryMySession(
                    if (sessionId.value == SessionTypeEnum.P2P) "p2p|${sessionId.key}"
                    else "team|${sessionId.key}"
                ).setCallback(
                    RecentSessionQueryCallback(
                        count,
                        remainNeedQuery,
                        sessionId.key,
                        sessionItems as MutableList<SessionItem>,
                        onlyNeedCount,
                        model,
                        liveData
                    )
                )
            }
        } else {
            // This runs after withContext returns, back on the caller's dispatcher, and assigning
            // value directly requires that to be the main thread.
            liveData.value = LiveDataResult(sessionItems)
        }
    }
}
