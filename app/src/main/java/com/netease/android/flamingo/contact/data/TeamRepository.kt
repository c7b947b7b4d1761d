/*
 * Wraps blocking NIM SDK team and message queries in IO-dispatcher coroutines, so callers suspend
 * instead of blocking their thread. listMyTeam returns the current user's teams. getUpdateTime
 * gives each team a single timestamp taken from its newest message.
 */
package com.netease.android.flamingo.contact.data

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeamRepository {
    suspend fun listMyTeam(): List<Team> {
        // A null result from the SDK becomes an empty list, so callers never get null.
        return withContext(Dispatchers.IO) {
            NIMClient.getService(TeamService::class.java).queryTeamListBlock()
                ?: emptyList()
        }
    }

    /**
     * Time of the team's latest message, or the team's creation time if it has none.
     */
    suspend fun getUpdateTime(team: Team): Long {
        return withContext(Dispatchers.IO) {
            // An empty message dated Long.MAX_VALUE acts as the anchor, so looking toward older
            // messages finds the newest one in the team session.
            val msg = MessageBuilder.createEmptyMessage(team.id, SessionTypeEnum.Team, Long.MAX_VALUE)
            val list = NIMClient.getService(MsgService::class.java).queryMessageListExBlock(
                msg, QueryDirectionEnum.QUERY_OLD, 1, false
            )
            // The query asks for at most one message, so list[0] is the newest one when any exist.
            val updateMessage = if (list.isNullOrEmpty()) null else list[0]
            updateMessage?.time ?: team.createTime
        }
    }
}
