/*
 * Keeps an in-memory record of pinned sessions in a concurrent map owned by the single enum
 * instance. The map is keyed by session type and id. init empties the map and refills it from a
 * blocking SDK query, so it must run off the main thread. recordStickTop and unStickTop add or
 * remove entries afterwards, and isStickTop and stickTopList read them.
 */
package com.netease.android.flamingo.im.uikit.impl.cache

import android.util.Log
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * 会话置顶缓存。登录后 init 从 SDK 读入全部置顶会话；置顶/取消置顶的结果由 record/unStickTop 写入
 */
enum class StickTopCache {
    INS;

    // "type|sessionId" -> info
    private val stickTopMap = ConcurrentHashMap<String, StickTopSessionInfo>()

    /**
     * The key is the type's string form, a bar, then the id, and a null part is written as null.
     */
    private fun key(sessionId: String?, sessionType: SessionTypeEnum?) = "$sessionType|$sessionId"

    fun init() {
        stickTopMap.clear()
        val list = NIMClient.getService(MsgService::class.java).queryStickTopSessionBlock()
        recordStickTop(list, true)
        Log.d(TAG, "init, stickTop size: ${stickTopMap.size}")
    }

    fun recordStickTop(infoList: List<StickTopSessionInfo>?, stickTop: Boolean) {
        infoList?.forEach { recordStickTop(it, stickTop) }
    }

    fun recordStickTop(info: StickTopSessionInfo?, stickTop: Boolean) {
        if (info == null) {
            return
        }
        if (stickTop) {
            stickTopMap[key(info.sessionId, info.sessionType)] = info
        } else {
            stickTopMap.remove(key(info.sessionId, info.sessionType))
        }
    }

    /**
     * Each read copies the values into a new list, so callers may change it without touching the
     * cache. The order follows the map, not the pinning time.
     */
    val stickTopList: MutableList<StickTopSessionInfo>
        get() = ArrayList(stickTopMap.values)

    fun unStickTop(sessionId: String?, sessionType: SessionTypeEnum?) {
        stickTopMap.remove(key(sessionId, sessionType))
    }

    fun isStickTop(sessionId: String?, sessionType: SessionTypeEnum?): Boolean =
        stickTopMap.containsKey(key(sessionId, sessionType))

    companion object {
        const val TAG = "StickTopCache"
    }
}
