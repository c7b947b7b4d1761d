/*
 * Runs a contact search by starting one async job per source that the type code and flags select,
 * then awaiting each job. The results are merged in a fixed order and posted to a LiveData.
 * isJobCanceled is shared across the awaits: a cancellation seen while awaiting the contact,
 * remote or team jobs sets it, and the merged list is then not posted.
 */
package com.netease.android.flamingo.contact

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.core.log.Logger
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.runSearch(
    type: Int,
    withContactGroup: Boolean,
    withTeam: Boolean,
    withCustomer: Boolean,
    withCustomerContact: Boolean,
    isJobCanceled: Ref.BooleanRef,
    query: String,
    searchResult: SearchResultLiveData,
    limit: Int,
    expandMultiEmailContact: Boolean,
    onlyIMContact: Boolean,
    orgIds: List<String>?,
) {
    var searchContactResult: List<ContactUiModel> = Collections.emptyList()
    var searchRemoteContactResult: List<ContactUiModel> = Collections.emptyList()
    var searchTeamResult: List<ItemTeam> = Collections.emptyList()
    var searchCustomerResult = listOf<ContactItemType>()
    var searchCustomerContactResult = listOf<ContactItemType>()
    var searchContactGroupResult = listOf<ContactItemType>()

    // Local contacts are searched for every type except 2 and 4, so type 3 still runs this job.
    val searchContactJob = if (type == 2 || type == 4) null else async {
        searchContactResult(query, type, limit, expandMultiEmailContact, onlyIMContact, orgIds)
    }

    // Contact groups are searched only when requested and the type is 0 or 5.
    val searchContactGroupJob = if (withContactGroup && (type == 0 || type == 5)) {
        async {
            searchContactGroup(query, limit)
        }
    } else null

    // The remote search runs only when company contacts are disabled and the type is not 2, 3 or
    // 4; for example, type 0 or 1 qualifies.
    val searchRemoteContactJob = if (type == 2 || type == 4 || type == 3 || AuthorityManager.get().enableCompanyContacts()) null else async {
        remoteContactSearch(query)
    }

    // Teams are searched for type 2 on its own, but for type 0 only when withTeam is set.
    val searchTeamJob = if (type == 2 || (type == 0 && withTeam)) async {
        searchTeamResult(query)
    } else null

    var searchCustomerJob: Deferred<List<ContactItemType>>? = null
    var searchCustomerContactJob: Deferred<List<ContactItemType>>? = null
    // Customer sources are searched only in the isWaimao build, for type 4 or 0, each behind its
    // own flag.
    if (AppContext.isWaimao()) {
        if (type == 4 || type == 0) {
            searchCustomerJob = if (withCustomer) async {
                searchCustomer(query)
            } else null
            searchCustomerContactJob = if (withCustomerContact) async {
                searchCustomerContact(query)
            } else null
        }
    }
    // Each of these three awaits has its own try block, so a failing source keeps its empty
    // default and the other sources still contribute.
    try {
        searchContactJob?.let {
            searchContactResult = it.await()
        }
    } catch (e: Exception) {
        if (e is CancellationException) {
            isJobCanceled.element = true
        }
        Logger.error("getSearchResult: ", e)
    }

    try {
        searchRemoteContactJob?.let {
            searchRemoteContactResult = it.await()
        }
    } catch (e: Exception) {
        if (e is CancellationException) {
            isJobCanceled.element = true
        }
        Logger.error("getRemoteSearchResult: ", e)
    }

    try {
        searchTeamJob?.let {
            searchTeamResult = it.await().map { team -> ItemTeam(team) }
        }
    } catch (e: Exception) {
        if (e is CancellationException) {
            isJobCanceled.element = true
        }
        Logger.error("getSearchTeamResult: ", e)
    }

    // These awaits are not wrapped, so a failure here propagates out of runSearch and nothing is
    // posted.
    searchCustomerResult = searchCustomerJob?.await() ?: listOf()
    searchCustomerContactResult =
        searchCustomerContactJob?.await() ?: listOf()
    searchContactGroupResult = searchContactGroupJob?.await() ?: listOf()

    val contactList = mutableListOf<ContactUiModel>()
    contactList.addAll(searchContactResult)
    contactList.addAll(searchRemoteContactResult)

    // Result order is contact groups first, then sorted contacts, teams, customers and customer
    // contacts.
    val resultList = mutableListOf<ContactItemType>()
    resultList.addAll(searchContactGroupResult)
    // distinctBy keeps the first entry for each qiyeAccountId, so a local contact wins over a
    // remote one for the same account before sorting against the query.
    resultList.addAll((ContactManager.viewModel.sortSearchResult(contactList.distinctBy { it.qiyeAccountId }, query)))
    resultList.addAll(searchTeamResult)
    resultList.addAll(searchCustomerResult)
    resultList.addAll(searchCustomerContactResult)
    Logger.debug(
        "searchResult: type %d, size contact %d team %d",
        type,
        searchContactResult.size,
        searchTeamResult.size
    )
    // postValue allows posting from a background thread.
    if (!isJobCanceled.element) {
        searchResult.postValue(resultList)
    }
}
