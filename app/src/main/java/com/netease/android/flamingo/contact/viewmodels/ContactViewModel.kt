/*
 * Provides one ViewModel for the contact screens: it pages company and group members, runs
 * full-text contact searches with highlighting and ranking, and creates, updates and deletes
 * personal contacts and groups through ContactRepository and ContactGroupRepo. After a successful
 * create or update, the contact is written straight into ContactDatabase, its group links are
 * reconciled, and ContactManager is notified, so local queries and open screens see the change.
 * Most reads are returned as LiveData built with liveData blocks. Heavier list builders are handed
 * off to companion factory lambdas. The searchResult field is shared state that deleteContact
 * trims when contacts are removed.
 */
package com.netease.android.flamingo.contact.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.extension.containsHanzi
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.pinyin.HZPinyin
import com.netease.android.core.pinyin.PinyinIndexHelper
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.UpdateUserQiyeAccountId
import com.netease.android.flamingo.common.commweb.data.MailGroup
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.ContactSearchResultGrader
import com.netease.android.flamingo.contact.GroupSelectItem
import com.netease.android.flamingo.contact.data.ContactDatabase
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactGroupRelation
import com.netease.android.flamingo.contact.data.ContactGroupRepo
import com.netease.android.flamingo.contact.data.ContactRepository
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.CreateContactGroupResult
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.Organization
import com.netease.android.flamingo.contact.data.PersonalContactDomainModel
import com.netease.android.flamingo.contact.data.SimpleContact
import com.netease.android.flamingo.contact.data.asContact

import java.util.LinkedList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactViewModel(
    internal val contactRepo: ContactRepository,
    private val contactGroupRepo: ContactGroupRepo
) : BaseViewModel() {

    /**
     * Each refresh calls the factory lambda for a fresh paging source for unitId. With the
     * defaults, the first load asks for 40 rows, later pages for 20, and the next page is fetched
     * when 10 rows remain. cachedIn keeps the loaded pages for as long as viewModelScope lives.
     */
    fun listContactByUnitIdPaging(
        unitId: String,
        pageSize: Int = 20
    ): LiveData<PagingData<ContactUiModel>> {
        val pager = Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 10,
                initialLoadSize = 40
            ),
            pagingSourceFactory = { contactRepo.listCompanyContactByUnitIdPaging(unitId) }
        )
        return pager.flow.asLiveData().cachedIn(viewModelScope)
    }

    /**
     * A null data field in the repository Resource becomes an empty list, so a failed call returns
     * no members instead of throwing.
     */
    suspend fun listGroupMembers(groupId: String): List<ContactUiModel> {
        return contactGroupRepo.listGroupMembers(groupId).data.orEmpty()
    }

    /**
     * Uses the same paging configuration as listContactByUnitIdPaging, but its rows come from the
     * group paging source for groupId.
     */
    fun listGroupMembersPaging(
        groupId: String,
        pageSize: Int = 20
    ): LiveData<PagingData<ContactUiModel>> {
        val pager = Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 10,
                initialLoadSize = 40
            ),
            pagingSourceFactory = {
                contactGroupRepo.listContactByGroupIdPaging(groupId)
            }
        )
        return pager.flow.asLiveData().cachedIn(viewModelScope)
    }

    /**
     * A null search result becomes an empty list. Highlight ranges are then written into the
     * returned models in place.
     */
    suspend fun remoteSearch(searchKey: String): List<ContactUiModel> {
        return (contactRepo.search(searchKey) ?: emptyList()).apply {
            markHighlightWords(this, searchKey)
        }
    }

    /**
     * Holds the last list of search results shown. deleteContact drops removed accounts from it
     * with postValue, so it can be updated from a background coroutine.
     */
    val searchResult: MutableLiveData<List<ContactUiModel>> = MutableLiveData()

    /**
     * Created on first use and then reused for every later sortSearchResult call on this instance.
     */
    private val resultComparator: ContactSearchResultGrader by lazy {
        ContactSearchResultGrader()
    }

    /**
     * Grades are written onto the models themselves. distinctBy keeps the first model for each
     * mainEmail, and the stable descending sort keeps input order among equal grades. Example:
     * grades a=3, b=5, a-duplicate=9 become [b(5), a(3)], because the duplicate is dropped before
     * sorting.
     */
    fun sortSearchResult(searchList: List<ContactUiModel>, query: String): List<ContactUiModel> {
        searchList.forEach { it.grade = resultComparator.grade(it, query) }
        return searchList.distinctBy { it.mainEmail }.sortedByDescending { it.grade }
    }

    suspend fun getSearchResult(
        query: String,
        type: Int,
        limit: Int,
        expandMultiEmailContact: Boolean = false,
        onlyIMContact: Boolean = false,
        orgIds: List<String>? = null,
    ): List<ContactUiModel> {
        // An empty query returns at once, without touching the database or the highlighter.
        if (query.isEmpty()) {
            return emptyList()
        }
        // Search, expansion and highlighting run on Dispatchers.Default, so the caller's
        // dispatcher is not blocked while results are processed.
        return withContext(Dispatchers.Default) {
            val result = performSearch(
                query, type, limit, expandMultiEmailContact, onlyIMContact, orgIds
            )
            markHighlightWords(result, query)
            result
        }
    }

    private suspend fun performSearch(
        query: String,
        type: Int,
        limit: Int,
        expandMultiEmailContact: Boolean,
        onlyIMContact: Boolean,
        orgIds: List<String>? = null,
    ): List<ContactUiModel> {
        // Full-text search with the limit, the IM-only flag and the optional org filter, followed
        // by optional multi-email expansion.
        val result = contactRepo.searchFts(query, type, onlyIMContact, limit, orgIds)
        return operateResult(result, expandMultiEmailContact)
    }

    private fun operateResult(
        list: List<ContactUiModel>,
        expandMultiEmailContact: Boolean = false
    ): List<ContactUiModel> {
        if (expandMultiEmailContact) {
            val result = mutableListOf<ContactUiModel>()
            list.forEach { model ->
                if (model.multiEmail()) {
                    // One entry per email address of a multi-email contact
                    result.addAll(model.emailList.map { email ->
                        val list = listOf(email)
                        val name = EmailHelper.getLocalPartFromEmailAddress(email).orEmpty()
                        model.copy(
                            name = name,
                            mainEmail = email,
                            emailList = list
                        )
                    })
                } else {
                    // A single-email model is skipped if an equal model has already been added.
                    // Personal contacts are always added, even when they are duplicates.
                    if (!result.contains(model) || model.personal) {
                        result.add(model)
                    }
                }
            }
            return result
        }
        return list
    }

    /**
     * Unlike getSearchResult, this path never expands multi-email contacts and never filters to IM
     * contacts. It highlights matches and then ranks them with sortSearchResult before emitting
     * once.
     */
    fun search(query: String, type: Int, limit: Int, orgIds: List<String>?): LiveData<List<ContactUiModel>> = liveData {
        val result = performSearch(query, type, limit, false, false, orgIds)
        markHighlightWords1(result, query)
        val list = sortSearchResult(result, query)
        emit(list)
    }

    fun listAllContactGroup(): LiveData<Resource<List<ContactGroup>>> {
        return liveData {
            val value = contactRepo.listAllContactGroup()
            emit(value)
        }
    }

    suspend fun searchContactGroup(query: String, limit: Int): List<ContactGroup> {
        return contactGroupRepo.searchContactGroup(query, limit)
    }

    /**
     * While personal contacts are syncing, nothing is emitted, so observers get no value at all
     * rather than a partial list.
     */
    fun listPersonalContactNotInGroup(): LiveData<List<ContactUiModel>> = liveData {
        if (ContactManager.syncContactViewModel.isPersonalContactSyncing()) {
            return@liveData
        }
        emit(contactRepo.listPersonalContactNotInGroup())
    }

    fun listMailListMember(accountName: String, domain: String): LiveData<Resource<MailGroup>> = emit {
        contactRepo.getMailListMember(accountName, domain)
    }

    /**
     * Does nothing if there is no current user, if the user already has a qiyeAccountId, or if no
     * company contact matches the user's email. Otherwise it copies that contact's qiyeAccountId
     * into the account record.
     */
    fun fillUserQiyeAccountIdIfNotExist() {
        launch {
            val user = AccountManager.getCurrentUser() ?: return@launch
            if (user.qiyeAccountId.isNotEmpty()) {
                return@launch
            }
            val contactUiModel =
                contactRepo.getCompanyContactByEmail(user.email)
                    ?: return@launch
            AccountManager.updateUserQiyeAccountId(
                UpdateUserQiyeAccountId(
                    user.accountName, contactUiModel.qiyeAccountId
                )
            )
        }
    }

    fun getContactByEmail(address: String): LiveData<Resource<ContactUiModel>> = emit {
        contactRepo.getContactByEmailCompanyFirst(address)
    }

    fun getContactById(id: String): LiveData<Resource<ContactUiModel>> = emit {
        contactRepo.getContactResByQiyeId(id)
    }

    fun createContact(
        comment: String? = "",
        emailList: List<String>,
        name: String,
        phoneList: List<String>? = emptyList(),
        groupIdList: List<String> = emptyList()
    ): LiveData<Resource<PersonalContactDomainModel>> {
        // A failed call or one with no data is returned unchanged, and no local writes are made.
        return emit {
            val result =
                contactRepo.createContact(comment, emailList, name, phoneList, groupIdList)
            // 两个层面更新数据：
            // 1. ContactDatabase.insert(contact)，这样做是保证关联关系一定存在，进而查询可以get到对应联系人的结果。
            // 2. ContactManager.notifyContactChanged，这样做是为了刷新页面/local search等层面。
            if (result.status != Status.SUCCESS || result.data == null) {
                return@emit result
            }
            result.data?.let { model ->
                val contact = model.asContact() ?: return@let
                // The contact row is inserted before its group relations, and ContactManager is
                // notified last, so listeners query data that is already complete.
                ContactDatabase.get().contactDao().insert(contact)
                val accId = contact.qiyeAccountId
                val groupIds = model.personContactGroupList.orEmpty().map { it.groupId }
                updateContactRelation(accId, groupIds)
                ContactManager.notifyContactChanged(
                    ContactManager.ContactChangeType.CREATE,
                    ContactUiModel.fromContact(contact)
                )
            }
            return@emit result
        }
    }

    /**
     * Makes the stored group links of accId match groupIds. Stale links are deleted and every
     * listed link is inserted again. Example: old [g1, g2] and new [g2, g3] delete g1, then insert
     * g2 and g3. An empty groupIds list removes every link.
     */
    private suspend fun updateContactRelation(
        accId: String,
        groupIds: List<String>
    ) {
        val contactDao = ContactDatabase.get().contactDao()
        val oldGroupIds = contactDao.listGroupIdByContactId(accId)
        // 将非现存的关联关系删除
        val oldRelationList = oldGroupIds.filterNot { it in groupIds }
        oldRelationList.forEach {
            contactDao.deleteContactRelation(it, accId)
        }
        // 插入新的关联关系
        contactDao.insertContactGroupRelation(
            groupIds.map { ContactGroupRelation(it, accId) }
        )
    }

    /**
     * Emits the repository result as it comes back. No local database write or notification
     * happens here.
     */
    fun createContactGroup(groupName: String): LiveData<Resource<CreateContactGroupResult>> = liveData {
        val result = contactRepo.createContactGroup(groupName)
        emit(result)
    }

    /**
     * Fire-and-forget version of createContact: no group ids, no relation update and no result for
     * the caller. On success, the contact is saved locally and a CREATE change is broadcast.
     */
    fun createContactSilent(
        comment: String? = "",
        emailList: List<String>,
        name: String,
        phoneList: List<String>? = emptyList(),
    ) {
        launch {
            val resource =
                contactRepo.createContact(comment, emailList, name, phoneList, emptyList())
            val data = resource.data ?: return@launch
            if (resource.status != Status.SUCCESS) return@launch
            data.asContact()?.run {
                ContactDatabase.get().contactDao().insert(this)
                ContactManager.notifyContactChanged(
                    ContactManager.ContactChangeType.CREATE,
                    ContactUiModel.fromContact(this)
                )
            }
        }
    }

    /**
     * Follows the same steps as createContact: server call, local insert, group-link
     * reconciliation. The UPDATE notification carries no model, so listeners must reload what they
     * need.
     */
    fun updateContact(
        accountId: String,
        comment: String? = "",
        emailList: List<String>,
        name: String,
        groupIdList: List<String>,
        phoneList: List<String>? = emptyList(),
    ): LiveData<Resource<PersonalContactDomainModel>> {
        return emit {
            val result = contactRepo.updateContact(
                accountId, comment, emailList, name, groupIdList, phoneList
            )
            if (result.data == null || result.status != Status.SUCCESS) {
                return@emit result
            }

            result.data?.let { model ->
                model.asContact()?.run {
                    ContactDatabase.get().contactDao().insert(this)
                    val accId = this.qiyeAccountId
                    val groupIds = model.personContactGroupList.orEmpty().map { it.groupId }
                    updateContactRelation(accId, groupIds)
                    ContactManager.notifyContactChanged(ContactManager.ContactChangeType.UPDATE)
                }
            }
            return@emit result
        }
    }

    fun updateDecorateUrl(qiyeAccountId: String, decorateUrl: String?) {
        launch {
            contactRepo.updateDecorateUrl(qiyeAccountId, decorateUrl)
        }
    }

    /**
     * The shared domain is removed and a SYNC_COMPLETE notification is sent only when the
     * repository reports that the organization and its contacts were deleted.
     */
    fun deleteOrganizationByOrgId(orgId: String) {
        launch {
            val deleteSuccess = contactRepo.deleteOrganizationAndContactsByOrgId(orgId)
            if (deleteSuccess) {
                AccountManager.deleteRemovedSharedDomain(orgId)
                ContactManager.notifyContactChanged(ContactManager.ContactChangeType.SYNC_COMPLETE)
            }
        }
    }

    /**
     * Success requires both SUCCESS status and data equal to the literal "success". Otherwise, the
     * result is emitted and nothing local changes.
     */
    fun deleteContact(accountIdList: List<String>): LiveData<Resource<String>> = emit {
        val result = contactRepo.deleteContact(accountIdList)
        if (result.status != Status.SUCCESS || result.data != "success") {
            return@emit result
        }
        // If searchResult has no value yet, null is posted again.
        searchResult.postValue(searchResult.value?.filterNot {
            accountIdList.contains(it.qiyeAccountId)
        })
        // Local removal runs one account at a time, then all group relations of these accounts are
        // deleted in one batch call, and the DELETE notification goes out last.
        accountIdList.forEach {
            contactRepo.deleteLocalPersonalContact(it)
        }
        ContactDatabase.get().contactDao().deleteContactRelationByAccIdBatch(
            accountIdList
        )
        ContactManager.notifyContactChanged(ContactManager.ContactChangeType.DELETE)
        return@emit result
    }

    fun getStarContact(email: String): LiveData<Resource<ContactUiModel>> = liveData {
        val list = contactRepo.getStarContact(email)
        emit(list)
    }

    fun isStarContact(qiyeAccId: String): LiveData<Boolean> = liveData {
        emit(contactRepo.isStarContact(qiyeAccId))
    }

    /**
     * The repository list is always wrapped as a success Resource. This builder never emits an
     * error state.
     */
    fun listRootOrganization(orgId: String?): LiveData<Resource<List<Organization>>> = liveData {
        val result = contactRepo.listRootOrganization(orgId)
        emit(Resource.success(result))
    }

    fun listContactByUnitId(unitId: String): LiveData<Resource<List<ContactUiModel>>> = liveData {
        emit(contactRepo.listContactByUnitId(unitId))
    }

    fun listSimpleContactByEmailList(emailList: List<String>, orgId: String): LiveData<List<ContactUiModel>> = liveData {
        emit(contactRepo.listContactByEmailList(emailList, orgId))
    }

    /**
     * The default orgId is read from AccountManager each time the function is called without one.
     */
    suspend fun listContactByEmailList(emailList: List<String>, orgId: String = AccountManager.orgId): List<ContactUiModel> =
        contactRepo.listContactByEmailList(emailList, orgId)

    suspend fun listSimpleContactByEmailsHasUserInfo(emailList: List<String>): List<SimpleContact> =
        contactRepo.listSimpleContactByEmailsHasUserInfo(emailList)

    internal fun getContactListByEmailList(emailList: List<String>): LiveData<Resource<List<ContactUiModel>>> = emit {
        contactRepo.getContactListByEmailList(emailList)
    }

    fun listDepartment(
        id: String?,
        orgId: String,
        excludePublicOrEmailList: Boolean = false
    ): LiveData<ArrayList<ItemDepartment>> =
        liveData(block = Companion.listDepartmentBlock(id, this, orgId, excludePublicOrEmailList))

    /**
     * Emits nothing while the organization is syncing. Rows are sorted by contact count, highest
     * first, with a null count treated as 0. Example: counts 5, null, 12 become 12, 5, 0.
     */
    fun getOrganization(): LiveData<List<ItemDepartment>> = liveData {
        val syncContactViewModel = ContactManager.syncContactViewModel
        // 正在同步组织架构时不处理
        if (syncContactViewModel.isOrganizationSyncing()) {
            return@liveData
        }
        // 可能会获取到多个公司
        val rootOrgData = contactRepo.listRootOrganization(null)
        if (rootOrgData.size > 1) {
            emit(rootOrgData.map {
                ItemDepartment(it, it.contactCount ?: 0)
            }.sortedByDescending { it.contactCount })
            return@liveData
        }
        // 若只有一个公司，从db里取公司
        val accountId = AccountManager.getOrgId()
        val departmentData = contactRepo.getOrganizationFromDb(accountId)
        emit(departmentData.map {
            ItemDepartment(it, it.contactCount ?: 0)
        }.sortedByDescending { it.contactCount })
    }

    /**
     * The flags are passed on to the companion factory, which returns the block that liveData
     * runs.
     */
    fun getSelectedContactList(
        needPersonal: Boolean = true,
        needTeam: Boolean = false,
        needCompany: Boolean = true,
        onlySupportIM: Boolean = false,
        needCustomer: Boolean = true,
        orgId: String?,
    ): LiveData<List<ContactItemType>> =
        liveData(
            block = Companion.selectedContactListBlock(
                needPersonal,
                needCompany,
                this,
                orgId,
                needTeam,
                needCustomer,
                onlySupportIM,
            )
        )

    fun listContact(
        idList: List<String>?,
        emailList: List<String>?,
        yunxinIdList: List<String>?,
        groupIdList: List<String>?,
    ): LiveData<List<ContactItemType>> =
        liveData(
            block = Companion.listContactBlock(
                idList,
                this,
                emailList,
                yunxinIdList,
                groupIdList
            )
        )

    suspend fun listAllEmails(orgId: String): List<String> = contactRepo.listAllEmails(orgId)

    fun listContactGroupByAccountId(qiyeAccountId: String): LiveData<List<ContactGroup>> = liveData {
        emit(contactRepo.listContactGroupByContactId(qiyeAccountId))
    }

    fun listContactGroup(qiyeAccountId: String?): LiveData<List<GroupSelectItem>> =
        liveData(block = Companion.listContactGroupBlock(qiyeAccountId, this))

    fun listPersonalHomePageData(): LiveData<List<ListItem>> =
        liveData(block = Companion.listPersonalHomePageDataBlock())

    /**
     * Walks the organization tree breadth-first from orgId. Each polled unit queues its child
     * units and then adds its own company contacts, so parents come before children. Example: A
     * with children B and C, and B with child D, gives contacts in the order A, B, C, D. The
     * exclude flag only affects which child units are listed.
     */
    suspend fun getCompanyContactRecursive(
        orgId: String,
        excludePublicAccountAndEmailList: Boolean
    ): List<ContactUiModel> {
        val result = ArrayList<ContactUiModel>()
        val queue = LinkedList<String>()
        queue.offer(orgId)
        while (queue.isNotEmpty()) {
            // A null entry is skipped, and the loop goes on with the rest of the queue.
            val currentId = queue.poll() ?: continue
            val data =
                contactRepo.listOrganizationByParentId(currentId, excludePublicAccountAndEmailList)
            data.forEach {
                queue.offer(it.id)
            }

            result.addAll(contactRepo.listCompanyContactByUnitId(currentId))
        }

        return result
    }

    companion object {
        /**
         * One highlighter shared by all ContactViewModel instances. It is created on the first
         * markHighlightWords or markHighlightWords1 call.
         */
        private var helper: PinyinIndexHelper? = null

        /**
         * Each Block factory wraps its work in a suspend lambda with LiveDataScope as receiver.
         * The liveData builder runs that lambda once the LiveData becomes active.
         */
        private fun listDepartmentBlock(
            id: String?,
            viewModel: ContactViewModel,
            orgId: String,
            excludePublicOrEmailList: Boolean
        ): suspend LiveDataScope<ArrayList<ItemDepartment>>.() -> Unit =
            { ListDepartmentBlock(id, viewModel, orgId, excludePublicOrEmailList)(this) }

        private fun selectedContactListBlock(
            needPersonal: Boolean,
            needCompany: Boolean,
            viewModel: ContactViewModel,
            orgId: String?,
            needTeam: Boolean,
            needCustomer: Boolean,
            onlySupportIM: Boolean,
        ): suspend LiveDataScope<List<ContactItemType>>.() -> Unit = {
            selectedContactList(viewModel, orgId, needPersonal, needCompany, needTeam, needCustomer, onlySupportIM)
        }

        private fun listContactBlock(
            idList: List<String>?,
            viewModel: ContactViewModel,
            emailList: List<String>?,
            yunxinIdList: List<String>?,
            groupIdList: List<String>?,
        ): suspend LiveDataScope<List<ContactItemType>>.() -> Unit =
            { listContact(viewModel, idList, emailList, yunxinIdList, groupIdList) }

        private fun listContactGroupBlock(
            qiyeAccountId: String?,
            viewModel: ContactViewModel
        ): suspend LiveDataScope<List<GroupSelectItem>>.() -> Unit =
            { listContactGroup(viewModel, qiyeAccountId) }

        private fun listPersonalHomePageDataBlock(): suspend LiveDataScope<List<ListItem>>.() -> Unit =
            { ListPersonalHomePageBlock()(this) }

        /**
         * Matching is case-sensitive. It is true if any space-separated part of the name contains
         * the query, or any email does, or, when the name contains Hanzi, the pinyin string, any
         * pinyin part or the first-letter pinyin does. Example: name "Ada Stone" and query "Sto"
         * match through the part "Stone".
         */
        fun searchCondition(contact: ContactUiModel, query: String): Boolean {
            return contact.name?.split(" ")?.any { it.contains(query) } == true ||
                    contact.emailList.any { it.contains(query) }
                    || (contact.name?.containsHanzi() == true &&//名字中包含汉字
                    (contact.pinyinStr()?.contains(query) == true
                            || contact.pinyinName?.any { it.contains(query) } == true
                            || contact.firstPinyin?.contains(query) == true))
        }

        /**
         * Has the same body as markHighlightWords and is used by search().
         */
        fun markHighlightWords1(result: List<ContactUiModel>, query: String) {
            if (helper == null) {
                helper = PinyinIndexHelper()
            }
            helper?.indexList(
                result.map {
                    HZPinyin(it).apply {
                        pinyin = it.pinyinName?.toTypedArray()
                        firstSpellLetters = it.firstPinyin
                        pinyinLength = it.pinyinLength()
                    }
                }, query
            )?.map {
                (it.hzPinyin.data as ContactUiModel).apply {
                    this.queryStart = it.start
                    this.queryEnd = it.end
                }
            }.orEmpty()
        }

        /**
         * Each model is wrapped in an HZPinyin carrying its pinyin parts, first letters and
         * length. For each match returned by indexList, its data is cast back to ContactUiModel
         * and gets queryStart and queryEnd set in place. The mapped list is discarded, so the
         * effect comes only from changing the models the caller passed in.
         */
        fun markHighlightWords(result: List<ContactUiModel>, query: String) {
            if (helper == null) {
                helper = PinyinIndexHelper()
            }
            helper?.indexList(
                result.map {
                    HZPinyin(it).apply {
                        pinyin = it.pinyinName?.toTypedArray()
                        firstSpellLetters = it.firstPinyin
                        pinyinLength = it.pinyinLength()
                    }
                }, query
            )?.map {
                (it.hzPinyin.data as ContactUiModel).apply {
                    this.queryStart = it.start
                    this.queryEnd = it.end
                }
            }.orEmpty()
        }
    }
}
