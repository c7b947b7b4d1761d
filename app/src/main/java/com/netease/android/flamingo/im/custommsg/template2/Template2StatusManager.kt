/*
 * Keeps a per-message footer status map in memory and writes the whole map to a key-value store on
 * every update.
 */
package com.netease.android.flamingo.im.custommsg.template2

import com.netease.android.core.util.mmkv.config.KVObject

object Template2StatusManager {
    private val kvFooterStatus = KVObject<Map<String?, String?>>("IM_KEYS_TEMPLATE2_FOOTER_STATUS", HashMap())
    private var footerStatusMap: MutableMap<String?, String?> = HashMap()
    fun updateStatus(msgId: String, status: String) {
        footerStatusMap[msgId] = status
        kvFooterStatus.put(footerStatusMap)
    }

    fun getStatus(msgId: String) = footerStatusMap[msgId]
    fun init() {
        // Until init runs, getStatus sees only statuses set since the process started.
        footerStatusMap = HashMap(kvFooterStatus.get())
    }
}
