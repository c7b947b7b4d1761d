/*
 * Caches teams and their members in memory for the chat UI. buildCache fills the team map from a
 * blocking SDK query. The registered observer keeps that map current from pushed updates and
 * forwards them to the UI's team-change observable. clear empties both maps. Members load only on
 * demand: fetchTeamMemberList replaces a team's whole member map from the server, and
 * fetchTeamMember answers from that map or falls back to the list fetch. Callers get results
 * through SimpleCallback as a success flag, the value and a response code.
 */
package com.netease.android.flamingo.im.uikit.impl.cache

import com.netease.android.flamingo.im.listener.SimpleCallback
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.TeamServiceObserver
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import java.util.concurrent.ConcurrentHashMap

/**
 * 群资料与群成员缓存。登录后由 NimUIKit 构建，登出时清空；缓存没有的数据由 fetch* 向服务器查询后写入
 */
object TeamDataCache {

    /**
     * Holds every team the SDK returned, including ones the user has left. The allTeams getters
     * filter by isMyTeam.
     */
    private val teamMap = ConcurrentHashMap<String, Team>()

    // teamId -> (account -> member)
    private val teamMemberMap = ConcurrentHashMap<String, MutableMap<String, TeamMember>>()

    fun buildCache() {
        // A null list leaves the cache unchanged. Teams are added or replaced by id but never
        // removed here, so call clear first for a full rebuild.
        val teams = NIMClient.getService(TeamService::class.java).queryTeamListBlock() ?: return
        teams.forEach { teamMap[it.id] = it }
    }

    /** SDK 推送的群资料变更：写入缓存并通知界面的群资料观察者 */
    private val teamUpdateObserver = Observer<List<Team>> { teams ->
        teams.forEach { teamMap[it.id] = it }
        NimUIKit.getTeamChangedObservable().notifyTeamDataUpdate(teams)
    }

    /**
     * Pass true after login and false on logout. The same observer instance is used both times, so
     * the SDK can match the removal.
     */
    fun registerObservers(register: Boolean) {
        NIMClient.getService(TeamServiceObserver::class.java).observeTeamUpdate(teamUpdateObserver, register)
    }

    fun clear() {
        teamMap.clear()
        teamMemberMap.clear()
    }

    /**
     * Each getter builds a new list on every read. For example, teams A (mine, Normal), B (left)
     * and C (mine, Advanced) give allTeams A and C, allNormalTeams A and allAdvancedTeams C.
     */
    val allTeams: MutableList<Team>
        get() = teamMap.values.filter { it.isMyTeam }.toMutableList()

    val allNormalTeams: MutableList<Team>
        get() = allTeams.filter { it.type == TeamTypeEnum.Normal }.toMutableList()

    val allAdvancedTeams: MutableList<Team>
        get() = allTeams.filter { it.type == TeamTypeEnum.Advanced }.toMutableList()

    /**
     * Maps each team id to a copy of its cached accounts, so later cache changes don't show in the
     * result.
     */
    val allTeamMemberCache: MutableMap<String, Set<String>>
        get() = teamMemberMap.mapValues { it.value.keys.toSet() }.toMutableMap()

    fun getTeamById(teamId: String): Team? = teamMap[teamId]

    /**
     * Returns null both when the team's members were never fetched and when the account isn't
     * among them.
     */
    fun getTeamMember(teamId: String, account: String): TeamMember? = teamMemberMap[teamId]?.get(account)

    /**
     * Null means the list was never fetched, while an empty list means a fetch returned no
     * members.
     */
    fun getTeamMemberList(teamId: String): MutableList<String>? = teamMemberMap[teamId]?.keys?.toMutableList()

    fun fetchTeamById(teamId: String, callback: SimpleCallback<Team>?) {
        NIMClient.getService(TeamService::class.java).searchTeam(teamId).setCallback(object : RequestCallback<Team> {
            override fun onSuccess(param: Team?) {
                if (param != null) {
                    teamMap[param.id] = param
                }
                // A success that found no team is reported as a failure but with the success code,
                // so callers must check the flag rather than the code.
                callback?.onResult(param != null, param, ResponseCode.RES_SUCCESS.toInt())
            }

            override fun onFailed(code: Int) {
                callback?.onResult(false, null, code)
            }

            override fun onException(exception: Throwable?) {
                callback?.onResult(false, null, ResponseCode.RES_EXCEPTION.toInt())
            }
        })
    }

    fun fetchTeamMemberList(teamId: String, callback: SimpleCallback<MutableList<TeamMember>>?) {
        NIMClient.getService(TeamService::class.java).queryMemberList(teamId)
            .setCallback(object : RequestCallback<List<TeamMember>> {
                override fun onSuccess(param: List<TeamMember>?) {
                    // A null list counts as a team with no members: the cached map becomes empty
                    // and success is reported.
                    val members = param?.toMutableList() ?: mutableListOf()
                    // The fresh list replaces the cached one, so members who left are dropped.
                    val map = HashMap<String, TeamMember>()
                    members.forEach { map[it.account] = it }
                    teamMemberMap[teamId] = map
                    callback?.onResult(true, members, ResponseCode.RES_SUCCESS.toInt())
                }

                // Failures leave the previously cached members in place.
                override fun onFailed(code: Int) {
                    callback?.onResult(false, null, code)
                }

                override fun onException(exception: Throwable?) {
                    callback?.onResult(false, null, ResponseCode.RES_EXCEPTION.toInt())
                }
            })
    }

    fun fetchTeamMember(teamId: String, account: String, callback: SimpleCallback<TeamMember>?) {
        // A cache hit calls back before this method returns. Otherwise the callback runs later,
        // when the SDK answers.
        val cached = getTeamMember(teamId, account)
        if (cached != null) {
            callback?.onResult(true, cached, ResponseCode.RES_SUCCESS.toInt())
            return
        }
        fetchTeamMemberList(teamId, object : SimpleCallback<MutableList<TeamMember>> {
            override fun onResult(success: Boolean, result: MutableList<TeamMember>?, code: Int) {
                // The fetch refreshes the team's whole member cache as a side effect. An account
                // missing from the fresh list gives false together with the success code.
                val member = result?.find { it.account == account }
                callback?.onResult(success && member != null, member, code)
            }
        })
    }
}
