/*
 * Keeps button statuses per message, keyed by msgId and then by module order as a string, in
 * memory and mirrored to a KVObject store. init must run first to load the stored state. Otherwise
 * getStatus sees only this session's updates, and the next update overwrites the store with just
 * those.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import com.netease.android.core.util.mmkv.config.KVObject

object ImgTxtMixStatusManager {
    private val kvButtonStatus =
        KVObject<MutableMap<String, MutableMap<String, String>>>(
            "IM_KEYS_IMG_TXT_MIX_STATUS", mutableMapOf(),
        )

    // msgId, Map<moduleIndex, status>
    private var buttonStatusMap: MutableMap<String, MutableMap<String, String>> = mutableMapOf()

    /**
     * 更新某个 module 上所有button 的状态
     */
    fun updateStatus(
            msgId: String,
            moduleOrder: Int,
            status: String,
    ) {
        val statusMap = buttonStatusMap[msgId] ?: mutableMapOf()
        // Order 2 is stored under the key "2"; a later status replaces the earlier one.
        statusMap[moduleOrder.toString()] = status
        buttonStatusMap[msgId] = statusMap
        kvButtonStatus.put(buttonStatusMap)
    }

    /**
     * 获取某个 module 上所有button 的状态
     */
    fun getStatus(
            msgId: String,
            moduleOrder: Int,
    ): String? {
        val statusMap = buttonStatusMap[msgId]
        return statusMap?.get(moduleOrder.toString())
    }

    fun init() {
        buttonStatusMap = kvButtonStatus.get().toMutableMap()
    }
}
