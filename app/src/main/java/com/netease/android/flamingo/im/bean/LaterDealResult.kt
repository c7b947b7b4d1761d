/*
 * Wraps a server reply made of a count and a list of LateDealSession entries, and translates
 * between the server's session-type strings and SessionTypeEnum values. convertToIdSessionTypeMap
 * sends each session's type string through convertLxServerTypeToSessionType, and
 * convertSessionTypeToLxServerType maps in the other direction.
 */
package com.netease.android.flamingo.im.bean

import com.netease.android.core.model.BaseModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

data class LaterDealResult(
    val count: Int?,
    val sessions: List<LateDealSession>?
) : BaseModel {

    /**
     * Entries with a null or empty id or type are skipped. An unrecognized type string still adds
     * an entry, mapped to SessionTypeEnum.None. When a sessionId repeats, the type from its last
     * occurrence wins.
     */
    fun convertToIdSessionTypeMap(): Map<String, SessionTypeEnum> {
        val map = HashMap<String, SessionTypeEnum>()
        sessions?.forEach {
            if (it.sessionId.isNullOrEmpty() || it.sessionType.isNullOrEmpty()) {
                return@forEach
            }
            map[it.sessionId!!] = convertLxServerTypeToSessionType(it.sessionType)
        }
        return map
    }

    /**
     * Only the sessions are printed; count is left out of the text.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("LaterDealResult, sessions: ")
        sessions?.forEach { builder.append("$it; ") }
        return builder.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is LaterDealResult) {
            if (count != other.count) {
                return false
            }
            if (sessions != other.sessions) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // For example, count 2 and null sessions give 31 * 2 + 0 = 62.
        return 31 * (count?.hashCode() ?: 0) + (sessions?.hashCode() ?: 0)
    }

    companion object {
        fun convertLxServerTypeToSessionType(sessionType: String?): SessionTypeEnum {
            return when (sessionType) {
                "p2p" -> SessionTypeEnum.P2P
                "team" -> SessionTypeEnum.Team
                "chatroom" -> SessionTypeEnum.ChatRoom
                "ysf" -> SessionTypeEnum.Ysf
                "super_team" -> SessionTypeEnum.SUPER_TEAM
                else -> SessionTypeEnum.None
            }
        }

        /**
         * This is the inverse of the mapping above; any other enum value, such as None, gives an
         * empty string.
         */
        fun convertSessionTypeToLxServerType(sessionType: SessionTypeEnum): String {
            return when (sessionType) {
                SessionTypeEnum.P2P -> "p2p"
                SessionTypeEnum.Team -> "team"
                SessionTypeEnum.ChatRoom -> "chatroom"
                SessionTypeEnum.Ysf -> "ysf"
                SessionTypeEnum.SUPER_TEAM -> "super_team"
                else -> ""
            }
        }
    }
}
