/*
 * Keeps the local contact database in step with the contact server and serves contact,
 * organization, group and star queries from that database. The three sync entry points (company
 * contacts, personal contacts and organizations) share one pattern: read the stored ContactVersion
 * row for the domain and type, send its update time and version to ContactApi, save the returned
 * rows, and record the new version. Company contacts come in pages: page 1 is fetched first, and
 * companyLoadStrategy then fetches and saves the remaining pages. Most reads are thin wrappers
 * that run a ContactDao query or a top-level helper of this package inside a BaseRepository call
 * wrapper.
 */
package com.netease.android.flamingo.contact.data

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.PagingSource
import com.netease.android.core.AppContext
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.common.commweb.data.MailGroup
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.contact.http.ContactApi
import com.netease.android.flamingo.contact.data.createContactGroup as createContactGroupRequest
import com.netease.android.flamingo.contact.data.getContactListByEmailList as findContactListByEmailList
import com.netease.android.flamingo.contact.data.listContactByEmailListCompanyFirst as findContactByEmailListCompanyFirst
import com.netease.android.flamingo.contact.http.ContactStarType
import com.netease.android.flamingo.contact.http.GroupStarType
import com.netease.android.flamingo.contact.http.StatusCode
import com.netease.android.core.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Has no state of its own besides the shared API client, so callers may create several instances;
 * all of them read and write the same ContactDatabase.get() instance.
 */
class ContactRepository : BaseRepository() {

    internal val contactApi = ContactApi.impl

    /**
     * Syncs company contacts for orgId. Returns error "-1" only when the first page has no data. A
     * false result from companyLoadStrategy ends in netError. Exceptions become netError.
     */
    suspend fun getCompanyContactFromNetWork(
        domain: String,
        orgId: String,
        fetchMode: String
    ): Resource<SyncResult> {
        // Records the requested mode on the tracking link before any database or network work, so
        // even failed syncs leave a trace.
        LinkTracker.track("contact_module", "fetchMode:$fetchMode")
        return withContext(Dispatchers.IO) {
            try {
                // The local row count for orgId decides whether an "increment" request sends the
                // stored update time or 0 (see getLastUpdateTime).
                val db = ContactDatabase.get()
                val dataCount = with(db) {
                    contactDao().getCompanyContactCount(orgId)
                }
                // A null result means the API returned no data for page 1. Exceptions from the
                // fetch or from saving page 1 are caught below and become netError instead.
                val companyResponse = fetchCompanyList(domain, dataCount, db, fetchMode = fetchMode)
                    ?: return@withContext Resource.error<SyncResult>("-1")
                val allPagesSaved = companyLoadStrategy(
                    companyResponse,
                    domain,
                    dataCount,
                    db,
                    fetchMode
                )
                if (!allPagesSaved) return@withContext Resource.netError<SyncResult>()
                Resource.success(SyncResult(isEmpty = false, domain = domain))
            } catch (e: Exception) {
                e.printStackTrace()
                Resource.netError<SyncResult>()
            }
        }
    }

    /**
     * Saves page 1 from companyResponse, then fetches and saves pages startPage..totalPage one by
     * one, and reports the timing to APM. It returns false only when a later page throws. A null
     * response counts as success.
     */
    suspend fun companyLoadStrategy(
        companyResponse: CompanyResponse?,
        domain: String,
        count: Int,
        db: ContactDatabase,
        fetchMode: String,
        startPage: Int = 2
    ): Boolean {
        if (companyResponse == null) return true
        LinkTracker.track("contact_module", "totalPage:${companyResponse.totalPage}")
        var totalCount = 0
        var totalTime: Long = 0
        // Only the time spent in saveCompanyContact is summed into totalTime, because startTime is
        // reset after each page has arrived; network time is not counted.
        var startTime = System.currentTimeMillis()
        //第一页本来就加载了
        if (!companyResponse.contactVOList.isNullOrEmpty()) {
            LinkTracker.track("contact_module", "page:${1}")
            saveCompanyContact(
                companyResponse.contactVOList.asContactList(),
                fetchMode == "increment"
            )
            totalTime += System.currentTimeMillis() - startTime
            totalCount += companyResponse.contactVOList.size
        }
        if (companyResponse.totalPage <= 1) {
            // For single-page results the label is "increment" only when local data already
            // existed (count > 0). The multi-page label below checks fetchMode alone.
            ApmDotClient.dotValue(
                "load_contact",
                if (fetchMode == "increment" && count > 0)
                    "load_contact_increment" else "load_contact_full",
                totalTime.toDouble(),
                hashMapOf("orgPersonTotalCount" to totalCount.toString())
            )
            return true
        }
        try {
            // 总页数大于1，请求下一页
            for (currentPage in startPage..companyResponse.totalPage) {
                // Example: with totalPage 3 and the default startPage 2, this runs for pages 2 and
                // 3. Pages that are null or empty are skipped and add nothing to totalCount.
                val response = fetchCompanyList(
                    domain, count, db, companyResponse.source,
                    currentPage, fetchMode
                )
                if (response != null && !response.contactVOList.isNullOrEmpty()) {
                    LinkTracker.track("contact_module", "page:${currentPage}")
                    startTime = System.currentTimeMillis()
                    saveCompanyContact(
                        response.contactVOList.asContactList(),
                        fetchMode == "increment"
                    )
                    totalTime += System.currentTimeMillis() - startTime
                    totalCount += response.contactVOList.size
                }
            }
            ApmDotClient.dotValue(
                "load_contact",
                if (fetchMode == "increment") "load_contact_increment" else "load_contact_full",
                totalTime.toDouble(),
                hashMapOf("orgPersonTotalCount" to totalCount.toString())
            )
        } catch (e: Exception) {
            // On a failing page the APM dot is not sent, and pages saved before the failure stay
            // in the database.
            Logger.error("fetchCompanyList()", e)
            return false
        }
        return true
    }

    /**
     * Every page call reads the version row again, so each page uses whatever update time and
     * version are stored at the moment it is requested.
     */
    internal suspend fun fetchCompanyList(
        domain: String, count: Int, db: ContactDatabase,
        source: String = "unknown", pageIndex: Int = 1, fetchMode: String
    ): CompanyResponse? {
        val lastUpdateTime = getLastUpdateTime(domain, count, db, ContactDataType.COMPANY, fetchMode)
        LinkTracker.track("contact_module", "lastUpdateTime:$lastUpdateTime")
        val lastVersion = getLastVersion(db, ContactDataType.COMPANY, domain)
        return contactApi.getCompanyContactList(
            domain,
            lastUpdateTime,
            lastVersion,
            fetchMode,
            pageIndex,
            source
        ).data()
    }

    /**
     * Returns 0 when there is no local data or the mode is not "increment", which asks the server
     * for everything. Example: dataCount 0 with "increment" gives 0L. Callers that omit fetchMode
     * get "increment" by default.
     */
    private suspend fun getLastUpdateTime(
        domain: String,
        dataCount: Int,
        db: ContactDatabase,
        type: ContactDataType,
        fetchMode: String = "increment"
    ): Long = if (dataCount <= 0 || fetchMode != "increment") 0L else {
        db.contactVersionDao().getByType(domain, type.name)?.lastUpdateTime ?: 0L
    }

    /**
     * A domain with no stored version row is sent version "0".
     */
    private suspend fun getLastVersion(
        db: ContactDatabase,
        type: ContactDataType,
        domain: String
    ): String = db.contactVersionDao().getByType(domain, type.name)?.extVersion ?: "0"

    /**
     * Missing rows give 0L, so any positive rule time from the server counts as newer in
     * getOrganizationFromNetwork.
     */
    suspend fun getRuleLastUpdateTime(
        domain: String,
        db: ContactDatabase,
        type: ContactDataType
    ): Long = db.contactVersionDao().getByType(domain, type.name)?.addressRuleLastUpdateTime ?: 0L

    private suspend fun savePersonalContact(sortedContactList: List<Contact>) {
        dbCall {
            com.netease.android.flamingo.contact.data.savePersonalContact(sortedContactList)
        }
    }

    /**
     * The relation list is built by the package-level helper on the Default dispatcher. Whatever
     * it holds afterwards is inserted in a separate database call.
     */
    private suspend fun savePersonalContactGroupRelation(contactList: List<PersonalContactDomainModel>) {
        val relationList = ArrayList<ContactGroupRelation>()
        withContext(Dispatchers.Default) {
            com.netease.android.flamingo.contact.data.savePersonalContactGroupRelation(contactList, relationList)
        }
        dbCall {
            ContactDatabase.get().contactDao().insertContactGroupRelation(relationList)
        }
    }

    /**
     * Replaces the whole star-contact table: delete everything first, then insert only entries
     * whose marked value is above 0. An input with no marked contacts leaves the table empty.
     */
    private suspend fun saveStarContact(contactList: List<PersonalContactDomainModel>) {
        dbCall {
            ContactDatabase.get().contactDao().deleteAllStarContact()
        }
        contactList.filter { (it.marked ?: 0) > 0 }
            .map {
                // The !! cannot fail here, because the filter already mapped null to 0 and kept
                // only values above 0.
                StarContacts(
                    it.qiyeAccountId, ContactStarType.value,
                    it.marked!!
                )
            }
            .let { list ->
                dbCall {
                    ContactDatabase.get().contactDao().insertStarContact(list)
                }
            }
    }

    /**
     * Replaces the star table's group entries the same way saveStarContact does for contacts,
     * keyed by groupId and GroupStarType.
     */
    private suspend fun saveStarGroup(contactList: List<ContactGroup>) {
        dbCall {
            ContactDatabase.get().contactDao().deleteAllStarGroup()
        }
        contactList.filter { (it.marked ?: 0) > 0 }
            .map {
                StarContacts(
                    it.groupId,
                    GroupStarType.value,
                    it.marked!!
                )
            }
            .let { list ->
                dbCall {
                    ContactDatabase.get().contactDao().insertStarContact(list)
                }
            }
    }

    /**
     * 将联系人按照首字母分组并排序
     */
    fun sortContactUiModel(contactList: List<ContactUiModel>):
            List<ContactUiModel> {
        // sortedBy plus groupBy keeps the groups in ascending letter order. "#" sorts before
        // letters in string order, so it is skipped in the loop and appended last. Example:
        // letters B, #, A give the A group, then B, then #.
        return mutableListOf<ContactUiModel>().let { list ->
            contactList.sortedBy { it.firstLetter }.groupBy { it.firstLetter }.apply {
                forEach { (firstLetter, contacts) ->
                    if (firstLetter != "#") list.addAll(contacts.sortedWith(LetterGroupPinyinComparator))
                }
                get("#")?.let {
                    list.addAll(it.sortedWith(HashGroupPinyinComparator))
                }
            }
            list
        }
    }

    /**
     * This and the list/get wrappers below run one query through the BaseRepository wrappers and
     * add no logic of their own.
     */
    suspend fun listRootOrganization(orgId: String?) = dbCallDataList {
        com.netease.android.flamingo.contact.data.listRootOrganization(orgId)
    }

    suspend fun listOrganizationByParentId(
        parentId: String,
        excludePublicOrEmailList: Boolean
    ) = dbCallDataList {
        com.netease.android.flamingo.contact.data.listOrganizationByParentId(excludePublicOrEmailList, parentId)
    }

    suspend fun listPrimaryDepartment(
        orgId: String,
        excludePublicOrEmailList: Boolean
    ) = dbCallDataList {
        com.netease.android.flamingo.contact.data.listPrimaryDepartment(excludePublicOrEmailList, orgId)
    }

    /**
     * Unlike the paging and plain variants below, this one sorts its result with
     * sortContactUiModel before wrapping it in a Resource.
     */
    suspend fun listContactByUnitId(unitId: String): Resource<List<ContactUiModel>> =
        dbCallResource {
            val contactDao = ContactDatabase.get().contactDao()
            val contactList = contactDao.listContactByUnitId(
                unitId
            )
            sortContactUiModel(contactList)
        }

    /**
     * Returns the DAO's PagingSource directly, without a dispatcher switch or wrapper; ordering
     * comes from the query alone.
     */
    fun listCompanyContactByUnitIdPaging(unitId: String): PagingSource<Int, ContactUiModel> =
        ContactDatabase.get().contactDao()
            .listCompanyContactByUnitIdPaging(unitId)

    suspend fun listCompanyContactByUnitId(unitId: String) = dbCallDataList {
        ContactDatabase.get().contactDao().listCompanyContactByUnitId(
            unitId
        )
    }

    suspend fun listPersonalContact(onlySupportIm: Boolean) = dbCallDataList {
        com.netease.android.flamingo.contact.data.listPersonalContact(onlySupportIm)
    }

    suspend fun listPersonalContactNotInGroup() = dbCallDataList {
        com.netease.android.flamingo.contact.data.listPersonalContactNotInGroup()
    }

    suspend fun listAllEmails(orgId: String) = dbCallDataList {
        ContactDatabase.get().contactDao().listAllEmails(orgId)
    }

    suspend fun listContactByEmailList(emailList: List<String>, orgId: String)
            : List<ContactUiModel> = dbCallDataList {
        val contactList = ContactDatabase.get().contactDao()
            .listContactByEmailList(emailList, orgId)
        contactList
    }

    suspend fun listContactByQiyeId(idList: List<String>): List<ContactUiModel> = dbCallDataList {
        val contactList = ContactDatabase.get().contactDao()
            .listContactByQiyeId(idList.toTypedArray())
        contactList
    }

    suspend fun listContactByYunxinId(idList: List<String>): List<ContactUiModel> = dbCallDataList {
        val contactList = ContactDatabase.get().contactDao()
            .listContactByYunxinId(idList.toTypedArray())
        contactList
    }

    /**
     * Runs on IO without a catching wrapper, so a DAO exception reaches the caller.
     */
    suspend fun getCompanyContactByEmail(
        email: String
    ): ContactUiModel? = withContext(Dispatchers.IO) {
        val contact = ContactDatabase.get().contactDao().getCompanyContactByEmail(
            email
        )
        contact
    }

    suspend fun getOrganizationFromDb(orgId: String): List<Organization> = dbCallDataList {
        com.netease.android.flamingo.contact.data.getOrganizationFromDb(orgId)
    }

    suspend fun deleteOrganizationAndContactsByOrgId(orgId: String): Boolean =
        withContext(Dispatchers.IO) {
            com.netease.android.flamingo.contact.data.deleteOrganizationAndContactsByOrgId(orgId)
        }

    suspend fun getOrganizationByOriUnitId(id: String): Organization? =
        callOriginalDataOnIOWithCatching {
            ContactDatabase.get().organizationDao().getOrganizationByOriUnitId(id)
        }

    /**
     * Search results from the server are written into the local contact table before being mapped
     * to UI models. A null response yields null and saves nothing.
     */
    suspend fun search(searchKey: String): List<ContactUiModel>? = remoteCallData {
        val contactDaoList = contactApi.search(searchKey).data()
            ?.itemList?.asContactList()
        contactDaoList?.let { saveContacts(it) }
        contactDaoList?.map { ContactUiModel.fromContact(it) }
    }

    suspend fun saveContacts(contactList: List<Contact>) {
        withContext(Dispatchers.IO) {
            ContactDatabase.get().contactDao().insert(contactList)
        }
    }

    suspend fun getContactByQiyeId(id: String) = dbCallData {
        ContactDatabase.get().contactDao().getContactByQiyeId(id)
    }

    suspend fun getContactResByQiyeId(id: String) = dbCallResource {
        ContactDatabase.get().contactDao().getContactByQiyeId(id)
    }

    /**
     * personal is passed straight to the package-level helper. getStarContact sets it to true.
     */
    suspend fun getContactByEmail(
        email: String,
        personal: Boolean = false
    ): Resource<ContactUiModel> = com.netease.android.flamingo.contact.data.getContactByEmail(email, personal)

    /**
     * 公司联系人优先查找
     */
    suspend fun getContactByEmailCompanyFirst(email: String): Resource<ContactUiModel> =
        com.netease.android.flamingo.contact.data.getContactByEmailCompanyFirst(email)

    /**
     * The helper's status is dropped: its data, possibly null, is always wrapped in a success
     * Resource.
     */
    suspend fun getContactListByEmailList(emailList: List<String>): Resource<List<ContactUiModel>> =
        withContext(Dispatchers.Default) {
            Resource.success(findContactListByEmailList(emailList).data)
        }

    /**
     * 公司联系人优先查找
     */
    suspend fun listContactByEmailListCompanyFirst(emailList: List<String>): List<ContactUiModel> =
        withContext(Dispatchers.IO) {
            findContactByEmailListCompanyFirst(emailList)
        }

    /**
     * A null count from the wrapper is treated as 0, so the result is false.
     */
    suspend fun hasContactGroup(): Boolean =
        (dbCallData {
            ContactDatabase.get().contactDao().countContactGroup()
        } ?: 0) > 0

    /**
     * Fetches a mail group from the server and then overwrites each unit's count with the number
     * of local contacts under that unit. The database reads run in the caller's coroutine context.
     */
    suspend fun getMailListMember(accountName: String, domain: String): Resource<MailGroup> {
        val response = remoteCallResource {
            com.netease.android.flamingo.contact.data.getMailListMember(accountName, domain)
        }
        // Unwraps the nested response data while keeping the outer Resource's status.
        val result = Resource.fromOther(response, response.data?.data)
        //将名称绑定的  组织结构和联系人组织结构匹配
        result.data?.unitList?.forEach { unit ->
            val unitId = unit.unitId ?: return@forEach
            val contacts = ContactDatabase.get().contactDao().listContactByUnitId(unitId)
            // unitList is a list of lists; a contact counts when any inner list has an entry whose
            // oriUnitId equals this unit's id. Units without a unitId are skipped and keep their
            // server count.
            unit.count = contacts.count { contact ->
                contact.unitList?.find { units ->
                    units?.find { it.oriUnitId == unitId } != null
                } != null
            }
        }

        return result
    }

    suspend fun listContactGroup(groupIdList: List<String>): List<ContactGroup> {
        return dbCallDataList {
            ContactDatabase.get().contactDao().listContactGroup(groupIdList)
        }
    }

    suspend fun listContactGroupByContactId(qiyeAccountId: String): List<ContactGroup> {
        return dbCallDataList {
            ContactDatabase.get().contactDao().listContactGroupByQiyeAccountId(qiyeAccountId)
        }
    }

    /**
     * Reads the DAO directly, with no dispatcher switch or wrapper, so exceptions reach the
     * caller.
     */
    suspend fun isStarContact(qiyeAccountId: String): Boolean {
        return ContactDatabase.get().contactDao().getStarContactQiyeAccId(qiyeAccountId) != null
    }

    suspend fun listStarContact(): Resource<List<ContactItemType>> {
        val contactDao = ContactDatabase.get().contactDao()
        return dbCallResource {
            com.netease.android.flamingo.contact.data.listStarContact(contactDao)
        }
    }

    suspend fun updateDecorateUrl(qiyeAccountId: String, decorateUrl: String?) {
        callOnIOWithCatching {
            ContactDatabase.get().contactDao()
                .updateDecorate(decorateUrl, qiyeAccountId)
        }
    }

    suspend fun filterCompanyContact(
        emailList: List<String>
    ) = dbCallDataList {
        ContactDatabase.get().contactDao().listSimpleContactCompany(emailList)
    }

    suspend fun listSimpleContactByEmailsHasUserInfo(
        emailList: List<String>
    ) = dbCallDataList {
        ContactDatabase.get().contactDao().listSimpleContactByEmailsHasUserInfo(emailList)
    }

    /**
     * The helper takes its arguments in a different order (key, limit, type, im flag, orgIds) from
     * this method's parameters.
     */
    suspend fun searchFts(
        searchKey: String,
        type: Int,
        onlySupportIm: Boolean,
        limit: Int,
        orgIds: List<String>? = null
    ) = dbCallDataList {
        com.netease.android.flamingo.contact.data.searchFts(searchKey, limit, type, onlySupportIm, orgIds)
    }

    suspend fun listAllContactGroup(): Resource<List<ContactGroup>> = dbCallResource {
        com.netease.android.flamingo.contact.data.listAllContactGroup()
    }

    suspend fun listContactGroup(): List<ContactGroup> = dbCallDataList {
        ContactDatabase.get().contactDao().listContactGroup()
    }

    /**
     * Incremental personal sync: sends the stored update time when local personal data exists,
     * otherwise 0. A null API result returns error "-1" without a broadcast.
     */
    suspend fun getPersonalContactFromNetwork(email: String, domain: String): Resource<SyncResult> =
        withContext(Dispatchers.IO) {
            try {
                with(ContactDatabase.get()) {
                    val dataCount = contactDao().getPersonalDataCount()
                    val lastUpdateTime = getLastUpdateTime(
                        domain, dataCount, this,
                        ContactDataType.PERSONAL
                    )
                    val lastVersion = getLastVersion(this, ContactDataType.PERSONAL, domain)
                    val response = contactApi.getPersonalContactList(
                        email, lastUpdateTime, lastVersion
                    ).data() ?: return@withContext Resource.error<SyncResult>("-1")

                    // For a NORMAL status the new version row is written, then contacts, group
                    // relations and star contacts are saved. Any other status becomes an error
                    // carrying that status code.
                    val result = if (response.statusCode == StatusCode.NORMAL.code) {
                        // 更新个人通讯录加载时间
                        contactVersionDao()
                            .insert(
                                ContactVersion(
                                    domain,
                                    ContactDataType.PERSONAL.name,
                                    response.lastUpdateTime,
                                    response.extVersion ?: "0"
                                )
                            )
                        // A missing list is treated as empty, which clears the star-contact table
                        // in saveStarContact.
                        val list = response.personContactVOList ?: emptyList()
                        savePersonalContact(list.asContactList())
                        savePersonalContactGroupRelation(list)
                        saveStarContact(list)
                        Resource.success(SyncResult(isEmpty = false, domain = domain))
                    } else {
                        Resource.error<SyncResult>(response.statusCode.toString())
                    }
                    // Sent after both the NORMAL and the other-status outcome, but not after the
                    // early "-1" return or an exception.
                    LocalBroadcastManager.getInstance(AppContext.application)
                        .sendBroadcast(Intent("com.netease.android.flamingo.persionalconcactloaded"))
                    result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Resource.netError<SyncResult>()
            }
        }

    /**
     * Syncs the organization tree for orgId. It has no withContext, so it runs in the caller's
     * context and relies on the suspending DAO and API calls.
     */
    suspend fun getOrganizationFromNetwork(orgId: String, domain: String): Resource<SyncResult> { return try {
        val db = ContactDatabase.get()
        val dataCount = with(db) {
            organizationDao().getOrganizationCount(orgId)
        }
        // Reads the stored address-rule time to compare with the server's flag below.
        val lastRuleUpdate = getRuleLastUpdateTime(domain, db, ContactDataType.ORGANIZATION)
        val lastUpdateTime = getLastUpdateTime(
            domain, dataCount,
            db, ContactDataType.ORGANIZATION
        )
        val lastVersion = getLastVersion(db, ContactDataType.ORGANIZATION, domain)
        var response = contactApi.getOrganization(
            domain, lastUpdateTime, lastVersion
        )
        // 地址规则有更新时，不带本地更新时间重新拉取组织结构
        if (response.data()?.addressRuleUpdateFlag == true &&
            (response.data()?.addressRuleLastUpdateTime ?: 0L) > lastRuleUpdate
        ) {
            // Passing dataCount 0 forces an update time of 0, i.e. a full fetch. Example: stored
            // rule time 100, server rule time 200 with the flag set gives a second request with
            // time 0. The stored version is sent again unchanged.
            val fullUpdateTime = getLastUpdateTime(
                domain, 0,
                db, ContactDataType.ORGANIZATION
            )
            val fullVersion = getLastVersion(db, ContactDataType.ORGANIZATION, domain)
            response = contactApi.getOrganization(
                domain, fullUpdateTime, fullVersion
            )
        }
        // Reads the possibly re-fetched response. A null payload returns error "-1".
        val resource = response.data() ?: return Resource.error("-1")

        // 通讯录没有更新则跳过
        when (resource.statusCode) {
            // NORMAL falls through to saving. DISABLE reports an empty sync, UNCHANGED a non-empty
            // one, and any other code becomes an error string.
            StatusCode.NORMAL.code -> {
            }

            StatusCode.DISABLE.code -> return Resource.success(
                SyncResult(
                    isEmpty = true,
                    domain = domain
                )
            )

            StatusCode.UNCHANGED.code -> return Resource.success(
                SyncResult(
                    isEmpty = false,
                    domain = domain
                )
            )

            else -> return Resource.error(resource.statusCode.toString())
        }
        // An empty unit list is reported as isEmpty and writes no version row, so the next sync
        // sends the same update time.
        if (resource.unitVOList.isNullOrEmpty()) {
            return Resource.success(
                SyncResult(
                    isEmpty = true,
                    domain = domain
                )
            )
        }
        // 保存组织结构，保存成功后更新组织结构版本信息
        val idList = saveOrganizationList(orgId, resource.unitVOList.toMutableList().asDatabaseModelList())
        // The version row, including the rule time, is advanced only when the save returned ids. A
        // null or empty result keeps the old version for the next attempt.
        if (!idList.isNullOrEmpty()) {
            db.contactVersionDao().insert(
                ContactVersion(
                    domain,
                    ContactDataType.ORGANIZATION.name,
                    response.data()?.lastUpdateTime ?: 0L,
                    response.data()?.extVersion ?: "0",
                    response.data()?.addressRuleLastUpdateTime ?: 0L
                )
            )
        }
        Resource.success(SyncResult(isEmpty = false, domain = domain))
    } catch (e: Exception) {
        e.printStackTrace()
        Resource.netError()
    } }

    private suspend fun saveOrganizationList(orgId: String, resultList: List<Organization>) =
        callOriginalDataOnIOWithCatching {
            com.netease.android.flamingo.contact.data.saveOrganizationList(orgId, resultList)
        }

    /**
     * Always requests with update time 0, so the full group list is fetched each time. A null
     * payload returns silently, and exceptions are printed and swallowed.
     */
    suspend fun getPersonalContactGroupFromNetwork(domain: String) {
        withContext(Dispatchers.IO) {
            try {
                with(ContactDatabase.get()) {
                    val resource = contactApi.getPersonalGroupList(0L)
                        .data() ?: return@withContext
                    if (resource.statusCode == StatusCode.NORMAL.code) {
                        // 更新我的联系人组加载时间
                        contactVersionDao().insert(
                            ContactVersion(
                                domain,
                                ContactDataType.PERSONAL_GROUP.name,
                                resource.lastUpdateTime, "0"
                            )
                        )
                        // A null group list leaves the stored groups untouched. A non-null one,
                        // even an empty one, replaces all groups and the star-group entries.
                        resource.personContactGroupList?.let {
                            ContactDatabase.get().contactDao().deleteAllContactGroup()
                            ContactDatabase.get().contactDao().insertContactGroup(it)
                            saveStarGroup(it)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * deleteOldContact comes from companyLoadStrategy's fetchMode check and is passed on to the
     * package-level helper.
     */
    private suspend fun saveCompanyContact(result: List<Contact>, deleteOldContact: Boolean) {
        dbCall {
            com.netease.android.flamingo.contact.data.saveCompanyContact(deleteOldContact, result)
        }
    }

    /**
     * Looks the contact up with personal set to true. On success the model's order is replaced by
     * markerOrder from the star table. Unstarred contacts keep their order, and the same Resource
     * is returned.
     */
    suspend fun getStarContact(email: String) = getContactByEmail(email, true).apply {
        if (isSuccess) {
            data?.let {
                ContactDatabase.get().contactDao().getStarContact(it.qiyeAccountId)?.apply {
                    it.order = this.markerOrder
                }
            }
        }
    }

    suspend fun deleteLocalPersonalContact(id: String) {
        dbCall {
            com.netease.android.flamingo.contact.data.deleteLocalPersonalContact(id)
        }
    }

    /**
     * Null comment and phone list are sent as empty values. The local database is not updated
     * here.
     */
    suspend fun createContact(
        comment: String? = "",
        emailList: List<String>,
        name: String,
        phoneList: List<String>? = emptyList(),
        groupIdList: List<String>
    ): Resource<PersonalContactDomainModel> = remoteCallResource {
        contactApi.createContact(
            comment.orEmpty(), emailList, name,
            phoneList.orEmpty(), groupIdList
        )
    }

    suspend fun updateContact(
        accountId: String,
        comment: String? = "",
        emailList: List<String>,
        name: String,
        groupIdList: List<String>,
        phoneList: List<String>? = emptyList()
    ): Resource<PersonalContactDomainModel> {
        // Reads the current marked value locally before the request so that it is sent along with
        // the update and copied onto the returned model; the star state therefore survives the
        // round trip.
        val marked = ContactDatabase.get().contactDao().getMarkedByAccId(
            accountId
        )
        return remoteCallResource {
            contactApi.updateContact(
                accountId, comment.orEmpty(), emailList,
                name, phoneList.orEmpty(), groupIdList, marked
            ).also { result ->
                result.data()?.marked = marked
            }
        }
    }

    /**
     * Only calls the server. Removing the local rows is left to deleteLocalPersonalContact.
     */
    suspend fun deleteContact(accountIdList: List<String>): Resource<String> = remoteCallResource {
        contactApi.deleteContact(accountIdList)
    }

    suspend fun createContactGroup(groupName: String): Resource<CreateContactGroupResult> =
        remoteCallResource {
            createContactGroupRequest(groupName)
        }

}
