/*
 * Reads and writes entries in an IM message's remote extension map: it stamps the current user's
 * org and account ids, and stores or reads a list of mentioned account ids. Each writer takes the
 * message's existing map or a new HashMap, edits it, and assigns it back, so a fresh map ends up
 * attached to the message.
 */
package com.netease.android.flamingo.im.utils

import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 对远程扩展字段进行读写代理
 */
object RemoteExtManager {

    const val MENTIONS = "mentions"
    const val ORG_ID = "orgId"
    const val ACC_ID = "accId"

    /**
     * 添加本人的orgId和accId
     */
    fun addOrgIdAndAccId(message: IMMessage) {

        val remoteExtension = message.remoteExtension ?: HashMap()
        val contact: ContactUiModel? = IMAccountManager.myContact

        // With no current contact, the map is still assigned back but gains no ids.
        if (contact != null) {
            remoteExtension[ORG_ID] = contact.orgId
            remoteExtension[ACC_ID] = contact.qiyeAccountId
        }

        message.remoteExtension = remoteExtension
    }

    /**
     * 获取消息@的accId，若无则返回null
     */
    fun getMentionsExt(message: IMMessage?): List<String>? {

        if (message == null) {
            return null
        }

        val remoteExtension = message.remoteExtension
        if (remoteExtension != null && remoteExtension.containsKey(MENTIONS)) {
            val obj = remoteExtension[MENTIONS]
            // An empty list or a non-list value gives null, the same as a missing key.
            if (obj is List<*> && obj.isNotEmpty()) {
                return obj as List<String>
            }
        }
        return null
    }

    /**
     * 添加@的accId
     */
    fun addMentionsExt(message: IMMessage?, mentionList: List<String>) {

        // Returns without writing, so any earlier mentions entry stays as it was.
        if (message == null || CommonUtil.isEmpty(mentionList)) {
            return
        }

        val remoteExtension: MutableMap<String, Any> = message.remoteExtension ?: HashMap(1)
        // Replaces any earlier list rather than merging with it.
        remoteExtension[MENTIONS] = mentionList
        message.remoteExtension = remoteExtension
    }

}
