/*
 * Backs a screen for joining an IM team: on creation it loads the team's public record, turns its
 * owner, admins and members into contact-backed member wrappers, and exposes page status and team
 * data as LiveData. Loading first asks TeamRepository for the public record and then asks the NIM
 * TeamService for the full Team object. Joining returns a one-shot LiveData that checks
 * membership, tries to join, and searches the team again before reporting failure.
 */
package com.netease.android.flamingo.im.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.base.ui.PageStatus
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.im.ActionResult
import com.netease.android.flamingo.im.repository.TeamRepository
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.android.flamingo.im.uikit.api.model.team.TeamProvider
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.netease.android.core.log.Logger
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class JoinTeamViewModel(mStateHandle: SavedStateHandle) : BaseViewModel() {

    /**
     * Read from the saved-state key, falling back to an empty string when the key is absent.
     */
    val teamId: String = mStateHandle["im/team/team_id"] ?: ""

    private val teamProvider: TeamProvider by lazy {
        NimUIKit.getTeamProvider()
    }

    private val _statusData = MutableLiveData<PageStatus>(PageStatus.Loading)
    val statusData: MutableLiveData<PageStatus> = _statusData
    private val _teamData = MutableLiveData<TeamInfoWrapper?>(null)
    val teamData: LiveData<TeamInfoWrapper?> = _teamData

    init {
        loadTeamInfo()
    }

    /**
     * Turns the SDK callback into a suspend call. It resumes with the result whatever the code, so
     * a failed search gives null rather than an exception.
     */
    private suspend fun searchTeam(teamId: String): Team? = suspendCancellableCoroutine { cont ->
        NIMClient.getService(TeamService::class.java)
            .searchTeam(teamId)
            .setCallback(object : RequestCallbackWrapper<Team>() {
                override fun onResult(code: Int, result: Team?, exception: Throwable?) {
                    cont.resume(result)
                }
            })
    }

    fun loadTeamInfo() {
        // Switches to Loading only when no data is shown and it is not already loading, so a
        // reload keeps the current page until new data arrives.
        if (_teamData.value == null && _statusData.value !is PageStatus.Loading) {
            _statusData.value = PageStatus.Loading
        }
        viewModelScope.launch {
            try {
                val basicInfo = TeamRepository.searchPublicTeam(teamId)
                if (!basicInfo.isSuccess) {
                    _statusData.value = PageStatus.Error(basicInfo.message ?: "")
                    return@launch
                }
                if (basicInfo.data == null) {
                    _statusData.value = PageStatus.Empty
                    return@launch
                }
                // The Team may be null here; the wrapper is still built with the member list.
                val team = searchTeam(teamId)
                val data = basicInfo.data
                // Accounts go in the order owner, admins, members, with no de-duplication, so an
                // account listed twice gives two wrappers.
                val memberAccounts = arrayListOf<String>().apply {
                    data?.owner?.let { add(it) }
                    addAll(data?.admins ?: emptyList())
                    addAll(data?.members ?: emptyList())
                }
                val contactMap = TeamRepository.getContactFromTeamMember(memberAccounts)
                // isOwner is set by comparing with the owner account; contact is null for accounts
                // missing from the map.
                val memberList = memberAccounts.mapTo(ArrayList(memberAccounts.size)) { account ->
                    TeamMemberWrapper(account, teamId, account == data?.owner, contactMap[account])
                }
                _teamData.value = TeamInfoWrapper(team, memberList)
                _statusData.value = PageStatus.Idle
            } catch (e: Exception) {
                Logger.error("loadTeamInfo $e")
                _statusData.value = PageStatus.Error("")
            }
        }
    }

    /**
     * Each call returns a new LiveData that runs this sequence once it is observed.
     */
    fun tryJoinTeam() = liveData {
        val team = teamProvider.getTeamById(teamId)
        if (team != null && team.isMyTeam) {
            emit(ActionResult(true, teamId))
            return@liveData
        }
        val joinRes = TeamRepository.joinTeam(teamId)
        // A non-null second value of the pair counts as success; otherwise the first value becomes
        // the error text below.
        if (joinRes.second != null) {
            emit(ActionResult(true, teamId))
            return@liveData
        }
        // Searching again still reports success when the join result was empty but the user
        // already belongs to the team.
        val searchedTeam = searchTeam(teamId)
        if (searchedTeam != null && searchedTeam.isMyTeam) {
            emit(ActionResult(true, teamId))
            return@liveData
        }
        emit(ActionResult(false, "", joinRes.first.toString()))
    }


    data class TeamInfoWrapper(
        val team: Team?,
        val memberList: List<TeamMemberWrapper>?,
    )

    data class TeamMemberWrapper(
        val teamMemberId: String,
        val tid: String,
        val isOwner: Boolean,
        val contact: ContactUiModel?,
    ) {

        /**
         * Uses the contact's name unless it is null or empty, and otherwise uses the team helper's
         * member name.
         */
        val displayName
            get() = contact?.displayName()?.takeIf {
                it.isNotEmpty()
            } ?: TeamHelperEx.getTeamMemberDisplayName(tid, teamMemberId)

        /**
         * Uses the contact email unless it is null or empty, then the NIM user's email if the info
         * is a NimUserInfo, and otherwise returns the original value.
         */
        val displayEmail: String?
            get() = contact?.displayEmail.let {
                val userInfo: UserInfo? = NimUIKit.getUserInfoProvider().getUserInfo(teamMemberId)
                if (TextUtils.isEmpty(it) && userInfo is NimUserInfo) {
                    userInfo.email
                } else {
                    it
                }
            }
    }
}
