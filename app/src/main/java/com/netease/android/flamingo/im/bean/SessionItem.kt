/*
 * Holds display state for one conversation in a session list, keyed by session id and type.
 * Equality and hashCode use only those two keys, so changing the mutable fields never moves an
 * item within a set or map. sortRecentContacts orders items newest first, using the draft time
 * when a draft exists and otherwise the recent contact's time.
 */
package com.netease.android.flamingo.im.bean

import com.netease.android.flamingo.im.utils.DraftManager
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team

import java.util.Collections

data class SessionItem(
    val sessionId: String,
    val sessionType: SessionTypeEnum
) {

    var avatarUrl: String? = null
    var decorateUrl: String? = null
    var name: String? = null
    var email: String? = null
    var isMute = false
    /**
     * Created on first access, which may come from the recentContact setter.
     */
    val lastMsg by lazy { LastMsg() }
    var draft: DraftManager.Draft? = null
    var recentContact: RecentContact? = null
        set(value) {
            field = value
            // Copies sender, message type and unread count at assignment time. Later writes to
            // unreadCount can differ from the contact until it is set again, and assigning null
            // leaves these values as they were.
            value?.let {
                lastMsg.fromAccount = it.fromAccount
                lastMsg.msgType = it.msgType
                unreadCount = it.unreadCount
            }
        }
    var team: Team? = null
    /**
     * The default 0 equals ReadStatus.NONE.
     */
    var readStatus = 0
    var unreadCount = 0

    override fun toString(): String {
        return "SessionItem{" +
                "sessionId='" + sessionId + '\'' +
                ", sessionType=" + sessionType +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", decoration='" + decorateUrl + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", mute=" + isMute +
                ", lastMsg=" + lastMsg +
                ", draft=" + draft +
                ", team=" + team +
                ", readStatus=" + readStatus +
                ", unreadCount=" + unreadCount +
                '}'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionItem) return false
        if (sessionId != other.sessionId) return false
        if (sessionType != other.sessionType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + sessionType.hashCode()
        return result
    }

    companion object {

        /**
         * Items without a recentContact sort after those that have one, and two such items compare
         * equal.
         */
        private fun compareRecentContacts(item1: SessionItem?, item2: SessionItem?): Int {
            if (item1?.recentContact == null) {
                return if (item2?.recentContact == null) 0 else 1
            } else if (item2?.recentContact == null) {
                return -1
            }

            // a draft's time takes precedence over the recent contact's time
            val timeTag1 = item1.draft?.time ?: item1.recentContact!!.time
            val timeTag2 = item2.draft?.time ?: item2.recentContact!!.time
            // The sign of the Long delta is returned instead of the delta cast to Int, which could
            // truncate. A newer time gives -1: times 200 and 100 put item1 first.
            val delta: Long = timeTag1 - timeTag2

            return if (delta == 0L) {
                0
            } else {
                if (delta > 0) -1 else 1
            }
        }

        fun sortRecentContacts(list: MutableList<SessionItem>?) {
            if (list == null || list.isEmpty()) {
                return
            }

            // Collections.sort is stable, so items with equal times keep their previous order.
            Collections.sort(list) { first: SessionItem?, second: SessionItem? ->
                compareRecentContacts(
                    first,
                    second
                )
            }
        }
    }

    object ReadStatus {
        const val NONE = 0
        const val READ = 1001
        const val UNREAD = 1002
    }
}
