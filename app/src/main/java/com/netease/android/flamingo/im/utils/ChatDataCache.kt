/*
 * Keeps one message list per session behind a SoftReference, so the garbage collector may clear
 * any entry and get then returns null. update stores a trimmed copy of the list. delete removes
 * one message, matched by uuid, from that stored copy in place.
 */
package com.netease.android.flamingo.im.utils

import android.text.TextUtils

import com.netease.android.flamingo.im.bean.ChatMsgItem

import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.HashMap

/**
 * 按会话缓存的消息列表
 */
object ChatDataCache {

    private val mCache = HashMap<String, SoftReference<List<ChatMsgItem>>>()

    fun delete(sessionId: String?, msgId: String?) {
        if (sessionId.isNullOrEmpty() || msgId.isNullOrEmpty()) {
            return
        }

        // A missing session or a cleared reference means there is nothing to delete.
        val cache = mCache[sessionId]?.get() ?: return

        val index = cache.indexOfFirst {
            TextUtils.equals(msgId, it.imMessage.uuid)
        }

        if (index >= 0 && index < cache.size) {
            (cache as MutableList).removeAt(index)
        }
    }

    fun get(sessionId: String?): List<ChatMsgItem>? {
        if (sessionId == null) {
            return null
        }

        return mCache[sessionId]?.get()
    }

    fun update(sessionId: String, newData: List<ChatMsgItem>) {
        val cache = ArrayList<ChatMsgItem>()
        // Lists longer than 30 keep only their last 20 items. For example, 35 items give
        // subList(15, 35). A list of exactly 30 is kept whole.
        if (newData.size > 30) {
            cache.addAll(newData.subList(newData.size - 20, newData.size))
        } else {
            cache.addAll(newData)
        }
        mCache[sessionId] = SoftReference(cache)
    }

    fun updateWithNullable(sessionId: String, newData: List<ChatMsgItem?>) {
        val cache = ArrayList<ChatMsgItem>()
        newData.forEach {
            if (it == null) {
                return@forEach
            }
            cache.add(it)
        }
        update(sessionId, cache)
    }
}
