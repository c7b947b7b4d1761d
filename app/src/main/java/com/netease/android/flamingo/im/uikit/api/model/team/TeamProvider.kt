/*
 * Team and team member lookups. The get methods return at once, and getAllTeamsByType,
 * getTeamById, getTeamMember and getTeamMemberList may return null. The fetch methods report
 * through a SimpleCallback that may be null.
 */
package com.netease.android.flamingo.im.uikit.api.model.team

import com.netease.android.flamingo.im.listener.SimpleCallback
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember

/**
 * 群查询服务：get* 只读缓存，fetch* 缓存没有时向服务器查询
 */
interface TeamProvider {
    fun getAllTeamsByType(teamTypeEnum: TeamTypeEnum): MutableList<Team>?

    fun fetchTeamById(teamId: String, callback: SimpleCallback<Team>?)

    fun fetchTeamMember(teamId: String, account: String, callback: SimpleCallback<TeamMember>?)

    fun fetchTeamMemberList(teamId: String, callback: SimpleCallback<MutableList<TeamMember>>?)

    fun getAllTeamMemberCache(): MutableMap<String, Set<String>>

    fun getAllTeams(): MutableList<Team>

    fun getTeamById(teamId: String): Team?

    fun getTeamMember(teamId: String, account: String): TeamMember?

    fun getTeamMemberList(teamId: String): MutableList<String>?
}
