/*
 * Syncs customer and colleague data from the HTTP APIs into CustomerDatabase and serves lists,
 * paging sources and searches back from that local store. A customer sync reads a stored cursor
 * (lastId, lastUpdateTime) per managerType and picks a fetch mode from it. fetchCustomer then
 * requests page after page, saving each batch and storing the new cursor before the next request,
 * until the server returns an empty page. Searches query the database, grade and sort the hits
 * with SearchResultGrader, and then write pinyin-based highlight ranges onto the returned items in
 * place.
 */
package com.netease.android.flamingo.customer.model

import androidx.paging.PagingSource
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.core.pinyin.HZPinyin
import com.netease.android.core.pinyin.PinyinIndexHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.util.IHighlight
import com.netease.android.flamingo.common.util.SearchResultGrader
import com.netease.android.flamingo.customer.CustomerManager
import com.netease.android.flamingo.customer.db.CustomerDatabase
import com.netease.android.flamingo.customer.http.CustomerHttpClient
import com.netease.android.flamingo.customer.http.CustomerPostBody
import com.netease.android.flamingo.customer.model.db.CustomerVersion
import com.netease.android.flamingo.customer.model.db.MyCustomer
import com.netease.android.flamingo.customer.model.domain.CustomerDomainModel
import com.netease.android.flamingo.customer.model.domain.asBusinessDbList
import com.netease.android.flamingo.customer.model.domain.asColleagueDbList
import com.netease.android.flamingo.customer.model.domain.asCustomerContactDbList
import com.netease.android.flamingo.customer.model.domain.asCustomerDbList
import com.netease.android.flamingo.customer.model.domain.asDbContactLabelList
import com.netease.android.flamingo.customer.model.domain.asDbCustomerLabelList
import com.netease.android.flamingo.customer.model.domain.asDbManagerList
import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel
import com.netease.android.flamingo.customer.model.ui.SimpleCustomer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Connects the application to the data source.
 */
class CustomerRepo : BaseRepository() {

    /**
     * Set for the duration of syncMyCustomer and cleared in its finally block, so it is reset even
     * when the fetch throws.
     */
    private val isMyCustomerSyncing = AtomicBoolean(false)
    /**
     * Created on first use without synchronization, so concurrent first access from several
     * threads may build more than one grader.
     */
    private val searchResultGrader by lazy(LazyThreadSafetyMode.NONE) { SearchResultGrader() }

    /**
     * Only a successful fetch touches the cache. The delete uses the email from AccountManager,
     * while the final read uses the account argument. Either way, the result is whatever the
     * database holds afterwards.
     */
    suspend fun listColleagueFromNetwork(account: String): Resource<List<ColleagueUiModel>> {
        val fetchRes = remoteCallResource {
            CustomerHttpClient.customerMailApi.fetchColleagueList()
        }
        if (fetchRes.isSuccess) {
            val database = CustomerDatabase.get()
            val currentMail = AccountManager.getEmail()
            database.colleagueDao().deleteByAccount(currentMail)
            // A successful response with null data inserts an empty list, which leaves the current
            // email with no colleague rows.
            database.colleagueDao().insert(
                fetchRes.data?.asColleagueDbList() ?: emptyList()
            )
        }
        return listColleagueFromDb(account)
    }

    /**
     * Pages through the server by recursion: each non-empty page is saved, its cursor is stored,
     * and the next call reads that cursor back. Only the first call's Resource reaches the caller;
     * the results of later pages are discarded.
     */
    private suspend fun fetchCustomer(
        managerType: Int,
        fetchMode: Int
    ): Resource<CustomerDomainModel> {
        val customerDatabase = CustomerDatabase.get()
        val customerVersion = customerDatabase.versionDao().getCustomerVersion(managerType)
        // A missing version row becomes an empty lastId and time 0, the same state that
        // getFetchMode maps to mode 0.
        val lastId = customerVersion?.lastId ?: ""
        val lastUpdateTime = customerVersion?.lastUpdateTime ?: 0L

        val fetchRes = remoteCallResource {
            CustomerHttpClient.customerApi.fetchCustomer(
                CustomerPostBody(
                    lastId,
                    lastUpdateTime,
                    fetchMode,
                    managerType
                )
            )
        }

        if (fetchRes.isSuccess) {
            // A success with a null body returns early, without saving, moving the cursor or
            // notifying CustomerManager.
            val body = fetchRes.data ?: return fetchRes

            saveCustomer(body, customerDatabase)
            // For managerType 1, each customer that is not flagged deleted is also recorded in the
            // MyCustomer table by companyId.
            if (managerType == 1) {
                body.customerList?.filter {
                    (it.delFlag == null || it.delFlag == false)
                }?.map {
                    MyCustomer(it.companyId)
                }?.let {
                    customerDatabase.customerDao().insertMyCustomer(it)
                }
            }

            // An empty page ends the loop. For managerType 0 the stored lastId is forced to "0",
            // so the next getFetchMode(0) returns 1 even though the server sent no id.
            if (body.customerList == null || body.customerList.isEmpty()) {
                val lastId = if (managerType == 0) "0" else body.lastId
                customerDatabase.versionDao().insert(
                    CustomerVersion(
                        managerType,
                        lastId,
                        body.lastUpdateTime
                    )
                )

                CustomerManager.notifySyncComplete()
            } else {
                customerDatabase.versionDao().insert(
                    CustomerVersion(
                        managerType,
                        body.lastId,
                        body.lastUpdateTime
                    )
                )
                // Runs only after the cursor insert above, so the next request carries the new
                // lastId and lastUpdateTime. If a later page fails, the loop stops there.
                fetchCustomer(managerType, fetchMode)
            }
        }

        return fetchRes
    }

    /**
     * Picks the fetch mode from the stored cursor: 0 when nothing has been synced yet, 1
     * otherwise.
     */
    private suspend fun getFetchMode(managerType: Int): Int {
        val customerDatabase = CustomerDatabase.get()
        val customerVersion = customerDatabase.versionDao().getCustomerVersion(managerType)
        val lastId = customerVersion?.lastId ?: ""
        val lastUpdateTime = customerVersion?.lastUpdateTime ?: 0L
        // With no row or ("", 0) the result is 0. With ("0", 5000) it is 1, because either a
        // non-empty id or a non-zero time is enough.
        return if (lastId.isNullOrEmpty() && lastUpdateTime == 0L) 0 else 1
    }

    /**
     * An exact search runs first. Only when it finds nothing does a like search run, and that one
     * is called on the dao directly rather than through dbCallDataList.
     */
    suspend fun searchCustomer(
        keywords: String,
        limit: Int,
        filterHasNoContact: Boolean = false
    ): List<CustomerUiModel> {
        val dao = CustomerDatabase.get().customerDao()
        var result = dbCallDataList({
            dao.search(keywords, limit)
        })
        if (result.isEmpty()) {
            result = dao.likeSearch(keywords, limit)
        }
        // filter out if customer has no contact
        if (filterHasNoContact) {
            // This filter runs after the limit is applied, so fewer than limit customers can come
            // back.
            result = result.filter { it.contactCount > 0 }
        }
        // Grading writes a grade onto each item, and the sorted list holds those same objects. The
        // highlight step then mutates them again.
        val list = sortSearchResult(result, keywords)
        markHighlightWords(list, keywords)
        return list
    }

    suspend fun listCustomerContact(
        companyId: String,
        limit: Int
    ): List<CustomerContactUiModel> {
        return dbCallDataList({
            CustomerDatabase.get().customerContactDao().listByCompanyId(companyId, limit)
        })
    }

    fun listCustomerContact(companyId: String): PagingSource<Int, CustomerContactUiModel> {
        return CustomerDatabase.get().customerContactDao().listContactByCompanyId(companyId)
    }

    /**
     * Uses the same exact-then-like pattern as searchCustomer, but has no contact-count filter.
     */
    suspend fun searchCustomerContact(
        keywords: String,
        limit: Int
    ): List<CustomerContactUiModel> {
        val dao = CustomerDatabase.get().customerContactDao()
        var result = dbCallDataList({
            dao.search(keywords, limit)
        })
        if (result.isNullOrEmpty()) {
            result = dao.likeSearch(keywords, limit)
        }
        val list = sortContactSearchResult(result, keywords)
        markHighlightWords(list, keywords)
        return list
    }

    /**
     * Wraps each item in an HZPinyin that carries the item's precomputed pinyin, first letters and
     * length. The helper returns matches whose hzPinyin.data is the original item, so start and
     * end are written straight back onto the list elements. Items without a match keep their
     * existing query range, and the mapped list is discarded.
     */
    private fun markHighlightWords(
        result: List<IHighlight>,
        keywords: String
    ) {
        val helper = PinyinIndexHelper()
        val input = result.map {
            val hzPinyin = HZPinyin(it)
            hzPinyin.pinyin = it.pinyinName?.toTypedArray()
            hzPinyin.firstSpellLetters = it.firstPinyin
            hzPinyin.pinyinLength = it.pinyinLength()
            hzPinyin
        }
        helper.indexList(input, keywords)?.map {
            (it.hzPinyin.data as IHighlight).apply {
                this.queryStart = it.start
                this.queryEnd = it.end
            }
        }
    }

    /**
     * sortedByDescending is stable, so customers with equal grades keep the order the database
     * returned them in.
     */
    private fun sortSearchResult(
        searchList: List<CustomerUiModel>,
        query: String
    ): List<CustomerUiModel> {
        searchList.forEach {
            val grade = searchResultGrader.grade(it, query)
            it.grade = grade
        }
        return searchList.sortedByDescending { it.grade }
    }

    private fun sortContactSearchResult(
        searchList: List<CustomerContactUiModel>,
        query: String
    ): List<CustomerContactUiModel> {
        searchList.forEach {
            val grade = searchResultGrader.grade(it, query)
            it.grade = grade
        }
        return searchList.sortedByDescending { it.grade }
    }

    /**
     * Syncs the full customer set (managerType 0), incrementally once a cursor exists.
     */
    suspend fun syncAllCustomer() {
        val fetchMode = getFetchMode(0)
        fetchCustomer(managerType = 0, fetchMode = fetchMode)
    }

    suspend fun syncMyCustomer() {
        isMyCustomerSyncing.set(true)
        try {
            val fetchMode = getFetchMode(1)
            fetchCustomer(managerType = 1, fetchMode = fetchMode)
        } finally {
            // compareAndSet only clears the flag when it is still true.
            isMyCustomerSyncing.compareAndSet(true, false)
        }
    }

    suspend fun listColleagueFromDb(account: String): Resource<List<ColleagueUiModel>> {
        return dbCallResource {
            CustomerDatabase.get().colleagueDao().listAllByAccount(account)
        }
    }

    /**
     * The email is passed to the manager dao, which selects the company ids.
     */
    suspend fun listOtherCompanyId(myEmail: String): List<String> {
        return dbCallDataList({
            CustomerDatabase.get().managerDao().listOtherCompanyId(myEmail)
        })
    }

    fun listCustomer(): PagingSource<Int, CustomerUiModel> {
        return CustomerDatabase.get().customerDao().listCustomer()
    }

    suspend fun listContactByEmail(emailList: List<String>): List<CustomerContactUiModel> {
        return dbCallDataList({
            CustomerDatabase.get().customerContactDao().listContactByEmail(emailList)
        })
    }

    fun listMyCustomer(myEmail: String): PagingSource<Int, CustomerUiModel> {
        return CustomerDatabase.get().customerDao().listMyCustomer()
    }

    /**
     * Looks up a single customer summary by email; null when dbCallData yields none.
     */
    suspend fun getSimpleCustomer(email: String): SimpleCustomer? {
        return dbCallData {
            CustomerDatabase.get().customerDao().getSimpleCustomer(email)
        }
    }

    suspend fun deleteCustomerById(id: String) {
        dbCall {
            CustomerDatabase.get().customerDao().deleteCustomerById(id)
        }
    }

    /**
     * First removes customers flagged deleted, in chunks of at most 999 ids per call. For example,
     * 2500 ids become calls of 999, 999 and 502. The delete goes through CustomerDatabase.get()
     * rather than the database parameter.
     */
    private suspend fun saveCustomer(body: CustomerDomainModel, database: CustomerDatabase) {
        body.customerList?.filter { it.delFlag == true }?.map {
            it.companyId
        }?.chunked(999)?.onEach {
            CustomerDatabase.get().customerDao().deleteCustomerByIds(it)
        }

        // A null customer list stops here, after any deletions and before any inserts.
        val customerList = body.customerList?.filter {
            (it.delFlag == null || it.delFlag == false)
        } ?: return
        // Customer rows are inserted first. The child rows below are keyed by each customer's
        // companyId.
        database.customerDao().insertBatch(customerList.asCustomerDbList())
        customerList.forEach { customerDomain ->
            customerDomain.businessList?.let { businessDomainList ->
                database.businessDao().insert(
                    businessDomainList.asBusinessDbList(companyId = customerDomain.companyId)
                )
            }
            // Contacts are keyed by companyId, and each contact's labels are keyed by its
            // contactId.
            customerDomain.contactList?.let { contactDomainList ->
                database.customerContactDao().insertBatch(
                    contactDomainList.asCustomerContactDbList(
                        companyId = customerDomain.companyId
                    )
                )
                // A contact with a null label list triggers an insert of an empty list.
                contactDomainList.forEach { contactDomain ->
                    database.contactLabelDao().insert(
                        contactDomain.labelList?.asDbContactLabelList(
                            contactDomain.contactId
                        ) ?: emptyList()
                    )
                }
            }
            // Customer-level labels and managers are written only when the server sends those
            // lists. A null list leaves the existing rows untouched.
            customerDomain.labelList?.let { labelList ->
                database.customerLabelDao().insert(
                    labelList.asDbCustomerLabelList(
                        companyId = customerDomain.companyId
                    )
                )
            }
            customerDomain.managerList?.let { managerList ->
                database.managerDao().insert(
                    managerList.asDbManagerList(
                        companyId = customerDomain.companyId
                    )
                )
            }
        }
    }
}
