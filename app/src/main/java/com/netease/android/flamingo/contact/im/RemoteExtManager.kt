/*
 * Reads and writes custom fields on IM messages and teams. MessageExt keeps an @-mention list and
 * the current user's org and account IDs in a message's remoteExtension map, and assigns the map
 * back to the message after changing it. TeamExt parses a team's extServer JSON string for the
 * public_team, eteam and auto_team_name keys, falling back to false or null when parsing fails.
 */
package com.netease.android.flamingo.contact.im

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.model.Team
import org.json.JSONException
import org.json.JSONObject

/**
 * 云信IM相关的扩展字段管理类
 */
class RemoteExtManager {
    // 消息相关的扩展字段管理类
    object MessageExt {
        // 消息@相关扩展字段
        private const val MENTIONS = "mentions"

        // 添加消息@扩展字段
        fun addMentionsExt(message: IMMessage?, mentionList: List<String?>?) {
            // A null or empty mention list leaves any existing mentions on the message in place
            // rather than clearing them.
            if (null == message || CommonUtil.isEmpty(mentionList)) {
                return
            }

            // 添加@扩展字段
            var remoteExtension = message.remoteExtension
            if (remoteExtension == null) {
                // A new map is created only when the message has none, so other existing keys
                // survive.
                remoteExtension = HashMap(1)
            }
            remoteExtension[MENTIONS] = mentionList
            // 更新本地消息的扩展字段
            message.remoteExtension = remoteExtension
        }

        // 消除消息@扩展字段
        fun eraseMentionsExt(message: IMMessage?) {
            if (null == message) {
                return
            }

            // 删除@扩展字段
            val remoteExtension = message.remoteExtension
            if (remoteExtension != null) {
                val mentionListObject = remoteExtension[MENTIONS]
                // The map is assigned back only when a mention entry was present, so messages
                // without one are left alone.
                if (mentionListObject != null) {
                    remoteExtension.remove(MENTIONS)
                    // 更新本地消息的扩展字段
                    message.remoteExtension = remoteExtension
                }
            }
        }

        // 获取消息@扩展字段
        fun getMentionsExt(message: IMMessage?): List<String?>? {
            if (null == message) {
                return null
            }

            // 判断@扩展字段，非空list才返回
            val remoteExtension = message.remoteExtension
            if (remoteExtension != null && remoteExtension.containsKey(MENTIONS)) {
                val mentionListObject = remoteExtension[MENTIONS]
                // Any non-List value or an empty list gives null, so callers see the same result
                // for missing and empty mentions.
                if (mentionListObject is List<*>) {
                    if (!mentionListObject.isEmpty()) {
                        return mentionListObject as List<String>
                    }
                }
            }
            return null
        }

        private const val ORG_ID = "orgId"
        private const val ACC_ID = "accId"

        fun addOrgIdAndAccId(message: IMMessage) {
            var remoteExtension = message.remoteExtension
            if (remoteExtension == null) {
                remoteExtension = HashMap()
            }
            // When getCurrentUser returns null, neither ID is added, yet the map, possibly a new
            // empty one, is still assigned to the message.
            val u = AccountManager.getCurrentUser()
            if (u != null) {
                remoteExtension[ORG_ID] = u.orgId
                remoteExtension[ACC_ID] = u.qiyeAccountId
            }

            message.remoteExtension = remoteExtension
        }
    }

    object TeamExt {
        /**
         * 群是否是公共群（用于标记是否可以被搜索）
         */
        fun isPublicTeam(team: Team): Boolean {
            // 从team的扩展字段"public_team"获取，取不到默认是false
            try {
                val teamCustomString = team.extServer
                // Invalid JSON is caught and gives false, and a missing key also gives false
                // through optBoolean.
                val teamCustomObject = JSONObject(teamCustomString)
                return teamCustomObject.optBoolean("public_team")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * 获取动态群名
         */
        fun getDynamicTeamName(team: Team): String? {
            // 从team的扩展字段"auto_team_name"获取，取不到默认是null
            val teamCustomString: String = team.extServer ?: return null
            try {
                val teamCustomObject = JSONObject(teamCustomString)
                // get throws JSONException when auto_team_name is absent, so that case ends in the
                // catch and returns null.
                return teamCustomObject.get("auto_team_name") as String?
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * 群是否是邮件群
         */
        fun isMailTeam(team: Team?): Boolean {
            // Unlike isPublicTeam, this accepts a null team and returns false for it.
            if (team == null) {
                return false
            }
            // 从team的扩展字段"eteam"获取，取不到默认是false
            try {
                val teamCustomString = team.extServer
                val teamCustomObject = JSONObject(teamCustomString)
                return teamCustomObject.optBoolean("eteam")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return false
        }
    }
}
