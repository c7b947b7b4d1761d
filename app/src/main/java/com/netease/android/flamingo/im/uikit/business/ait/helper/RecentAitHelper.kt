/*
 * Tracks, for each recent contact, which unread messages mention the user: a map from message uuid
 * to AIT_ME or AIT_ALL, kept under one key of the contact's extension. updateOfflineContactAited
 * scans unread messages, merges hits into that map and writes the contact back.
 * getAitRecentExtension reads the map back, getAitAlertString prefixes a preview by type, and
 * clearRecentContactAited drops the key.
 */
package com.netease.android.flamingo.im.uikit.business.ait.helper

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * 会话列表中的@提醒：未读消息里@我的记录存在最近联系人的扩展字段里（消息 id -> [AitBean]，按到达顺序）
 */
object RecentAitHelper {

    /**
     * This is the only key read or written here; other extension keys are carried over untouched.
     */
    private const val KEY_AIT = "recent_ait"

    /** 只@了全体成员 */
    const val AIT_ALL = 1

    /** 直接@了我 */
    const val AIT_ME = 2

    class AitBean(val msgId: String, val aitType: Int)

    fun getAitRecentExtension(recent: RecentContact?): LinkedHashMap<String, AitBean>? {
        /**
         * A null contact, no extension, no such key, or a value that is not a map all give null.
         */
        val stored = recent?.extension?.get(KEY_AIT) as? Map<*, *> ?: return null
        val map = LinkedHashMap<String, AitBean>()
        /**
         * Entries whose key is not a String or whose value is not an Int are skipped, so {a=2,
         * b=x} yields only a.
         */
        stored.forEach { (msgId, type) ->
            if (msgId is String && type is Int) {
                map[msgId] = AitBean(msgId, type)
            }
        }
        return if (map.isEmpty()) null else map
    }

    fun clearRecentContactAited(recent: RecentContact?) {
        if (recent == null) {
            return
        }
        val extension = recent.extension ?: return
        if (!extension.containsKey(KEY_AIT)) {
            return
        }
        // The change goes into a copy of the extension, which then replaces the contact's
        // extension, so the contact's old map is not edited in place.
        val newExtension = HashMap(extension)
        newExtension.remove(KEY_AIT)
        recent.extension = newExtension
        NIMClient.getService(MsgService::class.java).updateRecent(recent)
    }

    fun getAitAlertString(bean: AitBean?, msgString: String): String {
        return when (bean?.aitType) {
            AIT_ME -> "[有人@我] $msgString"
            AIT_ALL -> "[@所有人] $msgString"
            else -> msgString
        }
    }

    /**
     * 离线期间收到的群消息：在未读的消息里找@我的，记到最近联系人上
     */
    fun updateOfflineContactAited(recent: RecentContact?) {
        if (recent == null || recent.unreadCount <= 0) {
            return
        }
        // An empty message stamped now serves as the anchor, so QUERY_OLD returns up to
        // unreadCount messages older than this moment.
        val anchor = MessageBuilder.createEmptyMessage(recent.contactId, recent.sessionType, System.currentTimeMillis())
        val unread = NIMClient.getService(MsgService::class.java)
            .queryMessageListExBlock(anchor, QueryDirectionEnum.QUERY_OLD, recent.unreadCount, true)
        if (unread.isNullOrEmpty()) {
            return
        }
        val aited = LinkedHashMap<String, Int>()
        // Stored entries come first, so earlier mentions survive; a uuid found again keeps its
        // position and takes the new type.
        getAitRecentExtension(recent)?.forEach { (msgId, bean) -> aited[msgId] = bean.aitType }
        unread.forEach { message: IMMessage ->
            val type = when {
                // A direct mention wins over a mention of all when both apply.
                ChatAitHelper.directlyAitMe(message) -> AIT_ME
                ChatAitHelper.hasAitMe(message) -> AIT_ALL
                else -> 0
            }
            if (type != 0) {
                aited[message.uuid] = type
            }
        }
        if (aited.isEmpty()) {
            return
        }
        val newExtension = HashMap<String, Any>(recent.extension ?: emptyMap())
        newExtension[KEY_AIT] = aited
        recent.extension = newExtension
        NIMClient.getService(MsgService::class.java).updateRecent(recent)
    }
}
