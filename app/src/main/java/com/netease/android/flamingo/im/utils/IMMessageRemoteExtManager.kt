/*
 * Reads and writes entries in an IMMessage's remote extension map: the list of mentioned account
 * ids, and the sender's organisation and enterprise account ids. Writers create the map when the
 * message has none and set it back on the message, which keeps any other keys already there.
 */
package com.netease.android.flamingo.im.utils

import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.nimlib.sdk.msg.model.IMMessage

object IMMessageRemoteExtManager {

    private const val MENTIONS = "mentions"

    private const val ORG_ID = "orgId"
    private const val ACC_ID = "accId"

    /**
     * 添加 @ 用户到消息自定义扩展信息中, 注意重复调用会覆盖之前添加的内容
     */
    fun addMentionsExt(msg: IMMessage?, accountIds: List<String>?) {
        val myMsg = msg ?: return
        // A null or empty list returns early without touching the map, so mentions stored earlier
        // stay in place.
        if (CommonUtil.isEmpty(accountIds)) return

        var remoteExt = myMsg.remoteExtension
        if (remoteExt == null) {
            remoteExt = HashMap(1)
        }
        // Replaces any earlier mentions list rather than merging with it.
        remoteExt[MENTIONS] = accountIds
        myMsg.remoteExtension = remoteExt
    }

    /**
     * 添加发送者的组织id，企业账号id到消息自定义扩展信息中
     */
    fun addOrgIdAndAccId(message: IMMessage) {
        var remoteExt = message.remoteExtension
        if (remoteExt == null) {
            remoteExt = HashMap()
        }
        // With no current contact, the map is still set on the message, just without the two id
        // keys.
        IMAccountManager.myContact?.let { account ->
            remoteExt[ORG_ID] = account.orgId
            remoteExt[ACC_ID] = account.qiyeAccountId
        }
        message.remoteExtension = remoteExt
    }


    fun getMentionsExt(imMessage:IMMessage?):List<String>? {
        if (imMessage == null) return null
            val ext = imMessage.remoteExtension
            if (ext != null && ext.containsKey(MENTIONS)) {
                val mentionsRaw = ext[MENTIONS]
                // Null is returned for a missing key, a value that is not a list, or an empty
                // list.
                if (mentionsRaw is List<*> && mentionsRaw.isNotEmpty()) {
                    return mentionsRaw as? List<String>
                }
            }
        return null
        }
}
