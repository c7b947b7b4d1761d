/*
 * Backs the sharing screen for one cloud-disk resource, whose id and type come from saved state.
 * It loads the share-link settings and the caller's own roles, and pages the server's collaborator
 * list through loadPage, which sorts the entries and lets map resolve each one to a contact,
 * department or team item. Teams are resolved through the IM team service. A separate pending list
 * in _uiData is rewritten by the add, modify and delete "Pending" methods and is sent in a single
 * request by postCollaborator. addCollaboratorListPending fills existCollaboratorSet, which marks
 * the pending entries that are already collaborators, and the later pending edits read that map,
 * so it must run first.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.netease.android.core.base.ui.PageStatus
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.ActionResult
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.ShareItem
import com.netease.android.flamingo.clouddisk.ShareLinkTypeData
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.business.ShareRepository
import com.netease.android.flamingo.clouddisk.modeldata.AddCollaboratorsRequest
import com.netease.android.flamingo.clouddisk.modeldata.Collaborator
import com.netease.android.flamingo.clouddisk.modeldata.CollaboratorPageResponse
import com.netease.android.flamingo.clouddisk.modeldata.Operator
import com.netease.android.flamingo.clouddisk.modeldata.OperatorWithRoleInfo
import com.netease.android.flamingo.clouddisk.modeldata.RoleType
import com.netease.android.flamingo.clouddisk.modeldata.ShareLinkInfoResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudResourceType
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.common.innershare.Role
import com.netease.android.flamingo.contact.data.ContactRepository
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import com.netease.android.core.log.Logger
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * The SavedStateHandle is read once, at construction, so the resource id and type are fixed for
 * the life of the view model.
 */
class CloudShareViewModel(mStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Used only by map, to look up employees by account id and departments by unit id; it is
     * created on first use.
     */
    private val contactRepository: ContactRepository by lazy {
        ContactRepository()
    }

    /**
     * Tries the first key, then the second; if neither holds a Long the id is 0, and loadPage then
     * returns an empty list without calling the server.
     */
    val resourceId = mStateHandle.get<Long>("KEY_RESOURCE_ID") ?: mStateHandle.get<Long>(
        "cloud_disk/share_id"
    ) ?: 0L
    /**
     * Uses the same two-key fallback as resourceId. It is compared with the DIR type to choose
     * between the directory and file detail calls and the creator rule in hasDeleteAuth.
     */
    val resourceType =
        mStateHandle.get<String>("KEY_RESOURCE_TYPE") ?: mStateHandle.get<String>(
            "cloud_disk/share_type"
        ) ?: ""
    /**
     * parentName, myRoleInfoList and creator are filled by loadParentNameAndMyRoleInfo.
     * hasDeleteAuth reads the last two each time map builds an item, so with the defaults every
     * item gets no delete permission.
     */
    var parentName: String = ""
    var myRoleInfoList: List<Role> = emptyList()
    var creator: String = ""
    /**
     * Options for the link-type picker, rebuilt by getShareLinkInfo: the ONLY_COLLABORATOR entry
     * first, then one entry per VIEW, EDIT or MANAGE role the server allows.
     */
    private val _shareLinkTypeData = MutableLiveData<List<ShareLinkTypeData>>(emptyList())
    val shareLinkTypeData: LiveData<List<ShareLinkTypeData>> = _shareLinkTypeData

    // 协作人信息--变更时刷新
    private val _shareLinkInfoData = MutableLiveData<ShareLinkInfoResponse?>()
    /**
     * Null until the first successful getShareLinkInfo. Its availableShareTypes is copied into
     * every collaborator item built here, so items built before it loads carry a null available
     * list.
     */
    val shareLinkInfo: LiveData<ShareLinkInfoResponse?> = _shareLinkInfoData

    /**
     * Shared by several operations. Each one sets it to true or false directly, and nothing counts
     * how many are running at once.
     */
    private val _loadingState = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = _loadingState

    /**
     * Pending edit list: an optional ExitCollaboratorTip followed by collaborator items.
     * postCollaborator sends the collaborator items from this list.
     */
    private val _uiData = MutableLiveData<List<ShareItem>>(emptyList())
    val uiData: LiveData<List<ShareItem>> = _uiData
    /**
     * Null until the first successful loadPage, which writes it once and skips it on every later
     * page.
     */
    private val _collaboratorCount = MutableLiveData<Int?>(null)
    val collaboratorCount: LiveData<Int?> = _collaboratorCount
    /**
     * Set while addCollaboratorListPending is still building the list, so hasCollaborators reports
     * true before the new items appear.
     */
    private var loadingExitCollaborator = false
    /**
     * Passed as the first argument of AddCollaboratorsRequest in postCollaborator.
     */
    var needNotifyCollaborator = true

    /**
     * Keys are an id followed by the operator type value, for example a contact's qiyeAccountId
     * followed by the EMPLOYEE type, so the same id under two different types never collides.
     */
    private var existCollaboratorSet: Map<String, ShareItem> = emptyMap()

    companion object {
        private const val DEFAULT_PAGE_SIZE = 50
        private const val DEFAULT_PRE_FETCH_DISTANCE = 50
        private const val START_PAGE = 1
        // Page size and initial load size are equal, so the first load fetches exactly one page
        // and every page key advances by one per 50 items.
        val PAGE_CONFIG = PagingConfig(
            pageSize = DEFAULT_PAGE_SIZE, initialLoadSize = DEFAULT_PAGE_SIZE
        )

        // Sorts by ShareConstant.sortValue in ascending order. sortedWith is stable, so
        // collaborators with equal values keep the order the server sent.
        private fun compareCollaborators(o1: Collaborator, o2: Collaborator): Int {
            return ShareConstant.sortValue(o1).compareTo(ShareConstant.sortValue(o2))
        }

        // Matches only the three resolved collaborator kinds; tip items and FakeCollaboratorTeam
        // items do not count as collaborators.
        val collaboratorFilter: (ShareItem) -> Boolean = { o ->
            o is ShareItem.CollaboratorContact || o is ShareItem.CollaboratorDepartment || o is ShareItem.CollaboratorTeam
        }

        // Turns the IM team search callback into a suspend call. A success resumes with the team,
        // which may be null; a failure code becomes a RuntimeException; an exception is rethrown
        // to the caller. No cancellation handler is registered, so cancelling the caller does not
        // reach the request.
        suspend fun searchTeam(teamId: String): Team? {
            return suspendCancellableCoroutine { continuation ->
                NIMClient.getService(TeamService::class.java).searchTeam(teamId)
                    .setCallback(object : RequestCallback<Team> {
                        override fun onSuccess(team: Team?) {
                            // If the coroutine was cancelled before the callback arrives, the team
                            // is dropped and only the log line runs.
                            continuation.resume(team, onCancellation = { Logger.d("cancel") })
                        }

                        override fun onFailed(code: Int) {
                            continuation.resumeWithException(RuntimeException("searchTeam failed"))
                        }

                        override fun onException(ex: Throwable?) {
                            continuation.resumeWithException(ex!!)
                        }
                    })
            }
        }

        // Batch form of the search. Ids that do not parse as Long are silently skipped, and the
        // rest are turned back into strings, so ["12", "abc", "007"] is sent as ["12", "7"]. Its
        // results and errors follow the same rules as the single search.
        suspend fun searchTeam(teamIdList: List<String>): List<Team>? {
            return suspendCancellableCoroutine { continuation ->
                val ids = ArrayList<Long>(10)
                teamIdList.forEach {
                    try {
                        ids.add(it.toLong())
                    } catch (e: Exception) {
                    }
                }
                NIMClient.getService(TeamService::class.java).searchTeam(ids.map { it.toString() })
                    .setCallback(object : RequestCallback<List<Team>?> {
                        override fun onSuccess(team: List<Team>?) {
                            continuation.resume(team, onCancellation = { Logger.d("cancel") })
                        }

                        override fun onFailed(code: Int) {
                            continuation.resumeWithException(RuntimeException("searchTeam failed"))
                        }

                        override fun onException(ex: Throwable?) {
                            continuation.resumeWithException(ex!!)
                        }
                    })
            }
        }
    }


    /**
     * Reads page 1 with a page size of 999 through loadPage, so the mapping, team searches and
     * collaborator count side effects all apply. Entries that map could not resolve are absent,
     * and only the collaborators on that one page are considered.
     */
    private suspend fun getAllExistCollaborators(): Map<String, ShareItem> {
        val tempSet = HashMap<String, ShareItem>()
        val allCollaborators = loadPage(resourceId, resourceType, 1, 999)
        allCollaborators.forEach { shareItem ->
            when (shareItem) {
                is ShareItem.CollaboratorContact -> {
                    tempSet[shareItem.collaborator.qiyeAccountId + ShareConstant.OperatorType.EMPLOYEE.type] =
                        shareItem
                }

                is ShareItem.CollaboratorDepartment -> {
                    tempSet[shareItem.collaborator.oriUnitId + ShareConstant.OperatorType.DEPARTMENT.type] =
                        shareItem
                }

                is ShareItem.CollaboratorTeam -> {
                    tempSet[shareItem.collaborator.id + ShareConstant.OperatorType.GROUP.type] =
                        shareItem
                }

                is ShareItem.FakeCollaboratorTeam -> {
                    // Fake teams use the GROUP key, the same as resolved teams, so a lookup by
                    // team id finds either kind.
                    tempSet[shareItem.id + ShareConstant.OperatorType.GROUP.type] = shareItem
                }

                else -> {}
            }
        }
        return tempSet
    }

    /**
     * Rebuilds the pending list from a new selection. Every previous collaborator item is dropped
     * and one item is added per selected entry. An entry that already exists on the server keeps
     * its server roles and canModify flag. A new entry gets every available share type as its role
     * list and canModify set to true.
     */
    fun addCollaboratorListPending(collaborator: List<ContactItemType>) {
        this.loadingExitCollaborator = true;
        // Read when the method is called, before the coroutine starts; it is null if link info has
        // not loaded yet.
        val availableShareTypes = shareLinkInfo.value?.availableShareTypes;
        viewModelScope.launch {
            try {
            _loadingState.value = true
            // Replaced on every call from a fresh server read, so it is what later pending edits
            // compare against.
            existCollaboratorSet = getAllExistCollaborators()
            // Non-collaborator entries of the current list, such as an earlier tip, pass this
            // filter and keep their order ahead of the new items.
            val tempUiData = _uiData.value?.filter {
                !(it is ShareItem.CollaboratorContact || it is ShareItem.CollaboratorDepartment ||
                        it is ShareItem.CollaboratorTeam)
            }?.toMutableList()
            var hasExitCollaborator = false
            collaborator.forEach { cType ->
                when (cType) {
                    is ContactUiModel -> {
                        val exist =
                            existCollaboratorSet[cType.qiyeAccountId + ShareConstant.OperatorType.EMPLOYEE.type]
                        if (exist != null) {
                            hasExitCollaborator = true
                            tempUiData?.add(
                                ShareItem.CollaboratorContact(
                                    cType, (exist as ShareItem.CollaboratorContact).roleInfoList,
                                    availableShareTypes, exist.canModify()
                                )
                            )
                        } else {
                            // The whole available list is stored as the role list;
                            // postCollaborator later reduces it to one role through
                            // getDefaultRoleInfo.
                            tempUiData?.add(
                                ShareItem.CollaboratorContact(
                                    cType, availableShareTypes, availableShareTypes, true
                                )
                            )
                        }
                    }

                    is ItemDepartment -> {
                        val exist =
                            existCollaboratorSet[cType.organization.oriUnitId + ShareConstant.OperatorType.DEPARTMENT.type]
                        if (exist != null) {
                            hasExitCollaborator = true
                            tempUiData?.add(
                                ShareItem.CollaboratorDepartment(
                                    cType.organization, (exist as ShareItem.CollaboratorDepartment).roleInfoList,
                                    availableShareTypes, exist.canModify()
                                )
                            )
                        } else {
                            tempUiData?.add(
                                ShareItem.CollaboratorDepartment(
                                    cType.organization, availableShareTypes, availableShareTypes,
                                    true
                                )
                            )
                        }
                    }

                    is ItemTeam -> {
                        val team = cType.teamData.team
                        // The team is resolved again through IM, one call per team, in selection
                        // order. A null result drops the team from the list, and a failed search
                        // ends the batch in the catch below, which clears the loading flags.
                        val tempTeam = searchTeam(team.id)
                        if (tempTeam != null) {
                            val exist =
                                existCollaboratorSet[tempTeam.id + ShareConstant.OperatorType.GROUP.type]
                            if (exist != null) {
                                hasExitCollaborator = true
                                tempUiData?.add(
                                    ShareItem.CollaboratorTeam(
                                        tempTeam, (exist as ShareItem.CollaboratorTeam).roleInfoList,
                                        availableShareTypes, exist.canModify()
                                    )
                                )
                            } else {
                                tempUiData?.add(
                                    ShareItem.CollaboratorTeam(
                                        tempTeam, availableShareTypes, availableShareTypes,
                                        true
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Cleared before the list is published, so from here on hasCollaborators reads the new
            // list.
            this@CloudShareViewModel.loadingExitCollaborator = false
            if (hasExitCollaborator) {
                // The tip goes to index 0 only when at least one selected entry was already a
                // collaborator.
                tempUiData?.add(0, ShareItem.ExitCollaboratorTip())
            }
            _uiData.value = tempUiData ?: emptyList()
            _loadingState.value = false
            } catch (e: Exception) {
                Logger.d("Exception  ${e.localizedMessage}")
                this@CloudShareViewModel.loadingExitCollaborator = false
                _loadingState.value = false
            }
        }
    }

    /**
     * Converts server collaborators, in their given order, into items. Employees and departments
     * come from the contact repository and are dropped when not found. Teams are looked up in one
     * batch search, with a single search for any id the batch missed. When the IM switch is off,
     * teams become FakeCollaboratorTeam items that hold only the id. Operator types other than the
     * three known ones produce no item, so the output can be shorter than the input.
     */
    private suspend fun map(collaboratorList: List<Collaborator>): List<ShareItem> {
        if (collaboratorList.isEmpty()) {
            return emptyList()
        }
        val list = mutableListOf<ShareItem>()
        val teamOperator: MutableList<Collaborator> = mutableListOf()
        collaboratorList.forEach { c ->
            if (c.operator.operatorType == ShareConstant.OperatorType.GROUP.type) {
                teamOperator.add(c)
            }
        }
        val teamMap: HashMap<String, Team> = HashMap()
        when {
            // Skips the batch search when there are no teams or the IM switch is off; the per-item
            // branch below handles both cases.
            teamOperator.isEmpty() || !IMPrivilegeManager.initializeSwitch -> {

            }

            else -> {
                val teamIdList = teamOperator.map { c ->
                    c.operator.operatorId
                }
                // A null batch result leaves teamMap empty, so every team falls back to its own
                // search below.
                searchTeam(teamIdList)?.forEach { team ->
                    teamMap[team.id] = team
                }
            }
        }
        collaboratorList.forEach { collaborator ->
            when (collaborator.operator.operatorType) {
                ShareConstant.OperatorType.EMPLOYEE.type -> {
                    val contact =
                        contactRepository.getContactByQiyeId(collaborator.operator.operatorId)
                    if (contact != null) {
                        // Each item carries the server role list, the current available types, the
                        // server canModify flag and the delete permission from hasDeleteAuth.
                        list.add(
                            ShareItem.CollaboratorContact(
                                contact, collaborator.role, shareLinkInfo.value?.availableShareTypes,
                                collaborator.canModify, hasDeleteAuth(collaborator.operator.operatorId)
                            )
                        )
                    }
                }

                ShareConstant.OperatorType.DEPARTMENT.type -> {
                    val department =
                        contactRepository.getOrganizationByOriUnitId(collaborator.operator.operatorId)
                    if (department != null) {
                        list.add(
                            ShareItem.CollaboratorDepartment(
                                department, collaborator.role, shareLinkInfo.value?.availableShareTypes,
                                collaborator.canModify, hasDeleteAuth(collaborator.operator.operatorId)
                            )
                        )
                    }
                }

                ShareConstant.OperatorType.GROUP.type -> {
                    if (IMPrivilegeManager.initializeSwitch) {
                        val team = collaborator.operator.operatorId
                        // Uses a batch hit when there is one; otherwise it searches again. A
                        // failed search throws out of map and fails the whole page load.
                        val finalTeam =
                            if (teamMap.containsKey(team)) teamMap[team] else searchTeam(team)
                        if (finalTeam != null) {
                            list.add(
                                ShareItem.CollaboratorTeam(
                                    finalTeam, collaborator.role, shareLinkInfo.value?.availableShareTypes,
                                    collaborator.canModify, hasDeleteAuth(collaborator.operator.operatorId)
                                )
                            )
                        }
                    } else {
                        list.add(
                            ShareItem.FakeCollaboratorTeam(
                                collaborator.operator.operatorId, shareLinkInfo.value?.availableShareTypes
                            )
                        )
                    }
                }
            }
        }
        return list
    }

    /**
     * True only when the caller holds MANAGE and the target is not the creator of a non-directory
     * resource. For example, on a file whose creator is "42", operator "42" gets false whatever
     * the roles; on a directory the creator check is skipped, so the same operator with MANAGE
     * gets true.
     */
    private fun hasDeleteAuth(operatorId: String): Boolean {
        return (resourceType != CloudResourceType.DIR.type && operatorId == creator).not()
                && myRoleInfoList.any { it.roleId == RoleType.MANAGE.value }
    }

    /**
     * Starts as Loading. getShareLinkInfo moves it to Idle or Error only while no link info has
     * loaded, so a failed later refresh does not replace a page that is already shown.
     */
    private val _pageStatus = MutableLiveData<PageStatus?>(PageStatus.Loading)
    val pageStatus: LiveData<PageStatus?> = _pageStatus
    /**
     * Each refresh calls the factory for a new source. cachedIn keeps loaded pages for new
     * collectors, and stateIn keeps the upstream alive for 5 seconds after the last collector
     * leaves, starting from empty PagingData.
     */
    val collaboratorPageDataFlow: Flow<PagingData<ShareItem>> = Pager(
        PAGE_CONFIG, pagingSourceFactory = {
            CollaboratorPageDataSource(
                resourceId,
                resourceType,
                START_PAGE,
                PAGE_CONFIG.pageSize
            )
        }).flow.flowOn(Dispatchers.IO).cachedIn(viewModelScope).stateIn(
        scope = viewModelScope, started = SharingStarted.WhileSubscribed(5000),
        initialValue = PagingData.empty()
    )

    /**
     * Inner so that load can call the view model's loadPage, and through it map and the
     * collaborator count.
     */
    inner class CollaboratorPageDataSource(
        private val resourceId: Long,
        private val resourceType: String,
        private val startPage: Int,
        private val pageSize: Int,
    ) : PagingSource<Int, ShareItem>() {
        // Returning null makes every refresh restart at startPage instead of near the current
        // scroll position.
        override fun getRefreshKey(state: PagingState<Int, ShareItem>): Int? {
            return null
        }

        // The key is a page number starting at startPage. There are no previous pages, and paging
        // stops at the first page that comes back empty after mapping. With 120 collaborators and
        // a page size of 50, pages 1 to 3 return 50, 50 and 20 items, page 4 returns none, and
        // nextKey becomes null. params.loadSize is not used; every request asks for pageSize.
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShareItem> {
            try {
                val currentPage = params.key ?: startPage
                val collaborators = loadPage(resourceId, resourceType, currentPage, pageSize)
                Logger.d("page  " + currentPage + "  " + collaborators.size)
                return LoadResult.Page(
                    data = collaborators,
                    prevKey = null,
                    nextKey = if (collaborators.isEmpty()) null else currentPage + 1
                )
            } catch (e: Exception) {
                Logger.d("Exception  ${e.localizedMessage}")
                // Returning the error instead of throwing lets Paging put the load state into
                // error so the UI can retry.
                return LoadResult.Error(e)
            }
        }
    }

    /**
     * Makes no request when the type is empty or the id is not positive. A server failure with a
     * message throws; a failure without one returns an empty list, which ends paging. On success
     * it sets the count once, then sorts and maps the entries.
     */
    private suspend fun loadPage(
        rid: Long, resourceType: String, page: Int, pageSize: Int
    ): List<ShareItem> {
        if (resourceType.isEmpty() || rid <= 0L) {
            return emptyList()
        }
        val response = DiskOkHttpClient.diskApi
            .getCollaboratorList(page, pageSize, rid, resourceType)
        return if (!response.success) {
            if (response.message.isNullOrEmpty().not()) {
                throw Exception(response.message)
            } else {
                emptyList()
            }
        } else {
            // Switches to the main thread because LiveData.setValue must run there, while the
            // pager runs this on the IO dispatcher.
            withContext(Dispatchers.Main) {
                if (_collaboratorCount.value == null) {
                    _collaboratorCount.value = (response.data as CollaboratorPageResponse?)?.totalCount ?: 0
                    // A non-positive or missing total with a non-empty first page is raised to 1;
                    // for example, totalCount 0 with 3 entries gives a count of 1.
                    if (_collaboratorCount.value?.let { it <= 0 } == true) {
                        if ((response.data as CollaboratorPageResponse?)?.collaborators.isNullOrEmpty()
                                .not()
                        ) {
                            _collaboratorCount.value = 1
                        }
                    }
                }
            }
            val list =
                (response.data as CollaboratorPageResponse?)?.collaborators?.sortedWith(::compareCollaborators)
                    ?: emptyList()
            map(list)
        }
    }

    /**
     * Called after link info changes. Items that are not in existCollaboratorSet are reset to the
     * new available types, with canModify set to true; items that already exist stay unchanged.
     * Only collaborator items are copied over, so tip items are dropped from the result.
     */
    fun freshCollaboratorRoleInfo(shareLinkInfoResponse: ShareLinkInfoResponse?) {
        val availableShareTypes = shareLinkInfoResponse?.availableShareTypes
        val tempUiData = mutableListOf<ShareItem>()
        _uiData.value?.forEach { data ->
            if (data is ShareItem.CollaboratorContact) {
                val existItem =
                    existCollaboratorSet[data.collaborator.qiyeAccountId + ShareConstant.OperatorType.EMPLOYEE.type]
                if (existItem != null) {
                    tempUiData.add(data)
                } else {
                    tempUiData.add(
                        data.copy(
                            collaborator = data.collaborator,
                            roleInfoList = availableShareTypes,
                            availableInfoList = availableShareTypes, canModify = true
                        )
                    )
                }
            } else if (data is ShareItem.CollaboratorDepartment) {
                val existItem =
                    existCollaboratorSet[data.collaborator.oriUnitId + ShareConstant.OperatorType.DEPARTMENT.type]
                if (existItem != null) {
                    tempUiData.add(data)
                } else {
                    tempUiData.add(
                        data.copy(
                            collaborator = data.collaborator,
                            roleInfoList = availableShareTypes,
                            availableInfoList = availableShareTypes, canModify = true
                        )
                    )
                }
            } else if (data is ShareItem.CollaboratorTeam) {
                val existItem =
                    existCollaboratorSet[data.collaborator.id + ShareConstant.OperatorType.GROUP.type]
                if (existItem != null) {
                    tempUiData.add(data)
                } else {
                    tempUiData.add(
                        data.copy(
                            collaborator = data.collaborator,
                            roleInfoList = availableShareTypes,
                            availableInfoList = availableShareTypes, canModify = true
                        )
                    )
                }
            }
        }
        _uiData.value = tempUiData
    }

    /**
     * Removes the item of the same kind with the same id. If none of the remaining items is an
     * existing server collaborator, the tip is removed too; for example, deleting the only
     * existing contact out of one existing and two new contacts removes the tip.
     */
    fun deleteCollaboratorPending(shareItem: ShareItem) {
        var deleteCollaborator = _uiData.value?.filterNot { data ->
            (data is ShareItem.CollaboratorContact && shareItem is ShareItem.CollaboratorContact && data.collaborator.qiyeAccountId == shareItem.collaborator.qiyeAccountId) ||
                    (data is ShareItem.CollaboratorDepartment && shareItem is ShareItem.CollaboratorDepartment && data.collaborator.oriUnitId == shareItem.collaborator.oriUnitId) ||
                    (data is ShareItem.CollaboratorTeam && shareItem is ShareItem.CollaboratorTeam && data.collaborator.id == shareItem.collaborator.id)
        } ?: emptyList()
        val existInNewAdd: Boolean = deleteCollaborator.any { coll ->
            when (coll) {
                is ShareItem.CollaboratorContact -> {
                    existCollaboratorSet.containsKey(coll.collaborator.qiyeAccountId + ShareConstant.OperatorType.EMPLOYEE.type)
                }

                is ShareItem.CollaboratorDepartment -> {
                    existCollaboratorSet.containsKey(coll.collaborator.oriUnitId + ShareConstant.OperatorType.DEPARTMENT.type)
                }

                is ShareItem.CollaboratorTeam -> {
                    existCollaboratorSet.containsKey(coll.collaborator.id + ShareConstant.OperatorType.GROUP.type)
                }

                else -> {
                    false
                }
            }
        }
        if (!existInNewAdd) {
            deleteCollaborator = deleteCollaborator.toMutableList().apply {
                removeAll { coll ->
                    (coll is ShareItem.ExitCollaboratorTip)
                }
            }
        }
        _uiData.value = deleteCollaborator
    }

    /**
     * Gives the matching item a single chosen role, refreshes its available list from the current
     * link info and keeps its canModify flag. All other items keep their positions unchanged.
     */
    fun modifyCollaboratorRoleInfoPending(shareItem: ShareItem, roleInfo: Role) {
        val tempUiData = mutableListOf<ShareItem>()
        _uiData.value?.forEach { data ->
            if (data is ShareItem.CollaboratorContact && shareItem is ShareItem.CollaboratorContact && data.collaborator.qiyeAccountId == shareItem.collaborator.qiyeAccountId) {
                tempUiData.add(
                    data.copy(
                        collaborator = data.collaborator,
                        roleInfoList = listOf(roleInfo),
                        availableInfoList = shareLinkInfo.value?.availableShareTypes,
                        canModify = data.canModify()
                    )
                )
            } else if (data is ShareItem.CollaboratorDepartment && shareItem is ShareItem.CollaboratorDepartment && data.collaborator.oriUnitId == shareItem.collaborator.oriUnitId) {
                tempUiData.add(
                    data.copy(
                        collaborator = data.collaborator,
                        roleInfoList = listOf(roleInfo),
                        availableInfoList = shareLinkInfo.value?.availableShareTypes,
                        canModify = data.canModify()
                    )
                )
            } else if (data is ShareItem.CollaboratorTeam && shareItem is ShareItem.CollaboratorTeam && data.collaborator.id == shareItem.collaborator.id) {
                tempUiData.add(
                    data.copy(
                        collaborator = data.collaborator,
                        roleInfoList = listOf(roleInfo),
                        availableInfoList = shareLinkInfo.value?.availableShareTypes,
                        canModify = data.canModify()
                    )
                )
            } else {
                tempUiData.add(data)
            }
        }
        _uiData.value = tempUiData
    }

    /**
     * Reports true during an add in progress; otherwise it checks for any resolved collaborator
     * item and is false when the list is null.
     */
    fun hasCollaborators(): Boolean {
        if (loadingExitCollaborator) {
            return true
        }
        return _uiData.value?.let { it.any(collaboratorFilter) } ?: false
    }

    /**
     * Picks the directory or file detail call by resourceType. Missing detail leaves parentName
     * empty, the role list empty and creator "0". Call it before pages are mapped so that
     * hasDeleteAuth sees the roles.
     */
    suspend fun loadParentNameAndMyRoleInfo() {
        if(resourceType!=CloudResourceType.DIR.type){
            val data=CloudFileUtil.fetchShareFileDetail(resourceId).data
            parentName = data?.parentName ?: ""
            myRoleInfoList = data?.authorityDetail?.roleInfos ?: emptyList()
            // Stored as a string because hasDeleteAuth compares it with string operator ids.
            creator = (data?.createUserId ?: 0L).toString()
        } else {
            val data=CloudFileUtil.fetchShareDirDetail(resourceId).data
            parentName = data?.parentName ?: ""
            creator = (data?.createUserId ?: 0L).toString()
            myRoleInfoList = data?.authorityDetail?.roleInfos ?: emptyList()
        }
    }

    /**
     * Starts the load without waiting for it; callers that need the result call getShareLinkInfo
     * directly.
     */
    fun loadShareLinkInfo() = viewModelScope.launch { getShareLinkInfo() }

    /**
     * Returns the fresh link info on success and null on failure. It also refreshes shareLinkInfo,
     * the link-type options and, on first load only, pageStatus.
     */
    suspend fun getShareLinkInfo(): ShareLinkInfoResponse? {
        var shareLinkInfoResponse: ShareLinkInfoResponse? = null
        if (_loadingState.value == false) {
            _loadingState.value = true
        }
        try {
            val resource = CloudFileUtil.getShareLindInfo(resourceId, resourceType)
            // Cleared as soon as the response arrives, before any other state is updated.
            _loadingState.value = false
            val data = resource.data
            if (resource.status == Status.SUCCESS && data != null) {
                if (_shareLinkInfoData.value == null) {
                    _pageStatus.value = PageStatus.Idle
                }
                _shareLinkInfoData.value = data
                shareLinkInfoResponse = data
                val typeData = mutableListOf<ShareLinkTypeData>()
                // Becomes true when the current share type is among the available types; otherwise
                // ONLY_COLLABORATOR is marked as selected. For example, if VIEW and EDIT are
                // available and the current type is MANAGE, only-collaborator is selected.
                var currentTypeHasZone = false
                data.availableShareTypes.forEach {
                    if (data.shareType.roleId == it.roleId) {
                        currentTypeHasZone = true
                    }
                    // Role ids other than VIEW, EDIT and MANAGE add no option.
                    when (it.roleId) {
                        RoleType.VIEW.value -> {
                            typeData.add(
                                ShareLinkTypeData(
                                    ShareConstant.ShareLinkType.VIEW,
                                    R.string.cloud__t_share_type_view,
                                    it.roleId == data.shareType.roleId
                                )
                            )
                        }

                        RoleType.EDIT.value -> {
                            typeData.add(
                                ShareLinkTypeData(
                                    ShareConstant.ShareLinkType.EDIT,
                                    R.string.cloud__t_share_type_edit,
                                    it.roleId == data.shareType.roleId
                                )
                            )
                        }

                        RoleType.MANAGE.value -> {
                            typeData.add(
                                ShareLinkTypeData(
                                    ShareConstant.ShareLinkType.MANAGE,
                                    R.string.cloud__t_share_type_manage,
                                    it.roleId == data.shareType.roleId
                                )
                            )
                        }
                    }
                }
                typeData.add(
                    0,
                    ShareLinkTypeData(
                        ShareConstant.ShareLinkType.ONLY_COLLABORATOR,
                        R.string.cloud__t_share_type_only_collaborator,
                        !currentTypeHasZone
                    )
                )
                _shareLinkTypeData.value = typeData
            } else {
                // The error page is shown only if nothing has loaded yet; later failures keep the
                // current page.
                if (_shareLinkInfoData.value == null) {
                    _pageStatus.value = PageStatus.Error(resource.message ?: "")
                }
            }
        } catch (e: Exception) {
            _loadingState.value = false
            if (_shareLinkInfoData.value == null) {
                _pageStatus.value = PageStatus.Error("")
            }
        }
        return shareLinkInfoResponse
    }

    /**
     * The liveData block runs once observed. An empty pending list fails with an empty message and
     * makes no request. Each collaborator item becomes an OperatorWithRoleInfo whose role comes
     * from ShareConstant.map of its default role, or ROLE_USER_SHOW when it has none. Tip and fake
     * team items are not sent.
     */
    fun postCollaborator(): LiveData<ActionResult> = liveData {
        if (_uiData.value.isNullOrEmpty()) {
            emit(ActionResult(false, ""))
            return@liveData
        }
        _loadingState.value = true
        val operatorList = mutableListOf<OperatorWithRoleInfo>()
        _uiData.value?.forEach {
            if (it is ShareItem.CollaboratorContact) {
                val selfRole = ShareConstant.getDefaultRoleInfo(it.roleInfoList)
                operatorList.add(
                    OperatorWithRoleInfo(
                        it.collaborator.qiyeAccountId,
                        ShareConstant.OperatorType.EMPLOYEE.type, selfRole?.let { role ->
                            ShareConstant.map(role.roleId).type
                        } ?: ShareConstant.OperatorRoleType.ROLE_USER_SHOW.type
                    )
                )
            } else if (it is ShareItem.CollaboratorDepartment) {
                val selfRole = ShareConstant.getDefaultRoleInfo(it.roleInfoList)
                operatorList.add(
                    OperatorWithRoleInfo(
                        it.collaborator.oriUnitId ?: "",
                        ShareConstant.OperatorType.DEPARTMENT.type, selfRole?.let { role ->
                            ShareConstant.map(role.roleId).type
                        } ?: ShareConstant.OperatorRoleType.ROLE_USER_SHOW.type
                    )
                )
            } else if (it is ShareItem.CollaboratorTeam) {
                val selfRole = ShareConstant.getDefaultRoleInfo(it.roleInfoList)
                operatorList.add(
                    OperatorWithRoleInfo(
                        it.collaborator.id ?: "",
                        ShareConstant.OperatorType.GROUP.type, selfRole?.let { role ->
                            ShareConstant.map(role.roleId).type
                        } ?: ShareConstant.OperatorRoleType.ROLE_USER_SHOW.type
                    )
                )
            }
        }

        val addCollaboratorsRequest = AddCollaboratorsRequest(
            needNotifyCollaborator,
            operatorList,
            resourceId,
            resourceType
        )
        try {
            val resource = ShareRepository.addCollaborators(addCollaboratorsRequest)
            if (resource.isSuccess.not()) {
                emit(ActionResult(false, resource.message ?: ""))
                _loadingState.value = false
            } else {
                emit(ActionResult(true, ""))
            }
        } catch (e: Exception) {
            _loadingState.value = false
            emit(ActionResult(false, ""))
        }
    }

    /**
     * Changes a role on the server right away. On success it starts a link-info reload without
     * waiting for it and emits success; any exception is reported as a failure with an empty
     * message.
     */
    fun modifyCollaborator(operator: Operator, roleInfo: Role) = liveData {
        try {
            val resource =
                ShareRepository.modifyCollaborator(resourceId, resourceType, operator, roleInfo)
            if (resource.isSuccess.not()) {
                emit(ActionResult(false, resource.message ?: ""))
            } else {
                loadShareLinkInfo()
                emit(ActionResult(true, ""))
            }
        } catch (e: Exception) {
            emit(ActionResult(false, ""))
        }
    }

    /**
     * Deletes on the server right away; unlike modifyCollaborator, success triggers no reload
     * here.
     */
    fun deleteCollaborator(operator: Operator) = liveData {
        try {
            val resource = ShareRepository.deleteCollaborator(resourceId, resourceType, operator)
            if (resource.isSuccess.not()) {
                emit(ActionResult(false, resource.message ?: ""))
            } else {
                emit(ActionResult(true, ""))
            }
        } catch (e: Exception) {
            emit(ActionResult(false, ""))
        }
    }


    /**
     * On success, loadShareLinkInfo clears the loading flag once the reload finishes; on failure
     * it is cleared here.
     */
    fun switchShareType(type: ShareConstant.ShareLinkType) = viewModelScope.launch {
        _loadingState.value = true
        try {
            val resource = ShareRepository.switchShareType(resourceId, resourceType, type)
            if (resource.isSuccess) loadShareLinkInfo() else _loadingState.value = false
        } catch (e: Exception) {
            _loadingState.value = false
        }
    }
}
