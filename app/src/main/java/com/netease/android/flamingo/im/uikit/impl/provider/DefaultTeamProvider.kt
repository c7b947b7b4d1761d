/*
 * Implements TeamProvider by passing every call straight to the TeamDataCache singleton, so all
 * team and member lookups read the same shared cache. The synchronous getters return whatever the
 * cache holds for the given id, which may be null. The fetch methods hand the caller's callback to
 * the matching cache method unchanged.
 */
package com.netease.android.flamingo.im.uikit.impl.provider

import com.netease.android.flamingo.im.listener.SimpleCallback
import com.netease.android.flamingo.im.uikit.api.model.team.TeamProvider
import com.netease.android.flamingo.im.uikit.impl.cache.TeamDataCache
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember

/**
 * 默认群查询服务实现
 */
class DefaultTeamProvider : TeamProvider {
    override fun getAllTeamsByType(teamTypeEnum: TeamTypeEnum): MutableList<Team>? {
        // Only Normal and Advanced map to a cache list. Any other TeamTypeEnum value yields null,
        // not an empty list, so callers must handle null.
        return when (teamTypeEnum) {
            TeamTypeEnum.Normal -> TeamDataCache.allNormalTeams
            TeamTypeEnum.Advanced -> TeamDataCache.allAdvancedTeams
            else -> null
        }
    }

    override fun fetchTeamById(teamId: String, callback: SimpleCallback<Team>?) {
        TeamDataCache.fetchTeamById(teamId, callback)
    }

    override fun fetchTeamMember(teamId: String, account: String, callback: SimpleCallback<TeamMember>?) {
        TeamDataCache.fetchTeamMember(teamId, account, callback)
    }

    override fun fetchTeamMemberList(teamId: String, callback: SimpleCallback<MutableList<TeamMember>>?) {
        TeamDataCache.fetchTeamMemberList(teamId, callback)
    }

    override fun getAllTeamMemberCache(): MutableMap<String, Set<String>> {
        return TeamDataCache.allTeamMemberCache
    }

    override fun getAllTeams(): MutableList<Team> {
        return TeamDataCache.allTeams
    }

    override fun getTeamById(teamId: String): Team? {
        return TeamDataCache.getTeamById(teamId)
    }

    override fun getTeamMember(teamId: String, account: String): TeamMember? {
        return TeamDataCache.getTeamMember(teamId, account)
    }

    override fun getTeamMemberList(teamId: String): MutableList<String>? {
        return TeamDataCache.getTeamMemberList(teamId)
    }
}
