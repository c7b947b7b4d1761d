/*
 * Gathers contacts from several selected sources into one list and emits it once to the given
 * LiveDataScope. Departments and contact groups are loaded one at a time on the IO dispatcher.
 * Customer contacts come from the passed list plus those fetched per customer company. Team
 * members are fetched in parallel, deduplicated by account and resolved to contacts. Unless
 * includeMe is set, entries whose mainEmail equals the current account's email are dropped, while
 * duplicates across different sources are kept.
 */
package com.netease.android.flamingo.contact

import androidx.lifecycle.LiveDataScope
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.customer.CustomerManager
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel
import com.netease.nimlib.sdk.team.model.TeamMember
import com.netease.android.core.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun flatContactBlock(
    liveDataScope: LiveDataScope<List<ContactUiModel>>,
    listDepartment: ArrayList<ItemDepartment>,
    listContactGroup: ArrayList<ContactGroup>,
    listCustomerContact: ArrayList<CustomerContactUiModel>,
    listCustomer: ArrayList<CustomerUiModel>,
    listTeam: ArrayList<ItemTeam>,
    includeMe: Boolean,
    filterPublicContactAndEmailGroup: Boolean
) {
    val cacheResult = mutableListOf<ContactUiModel>()
    // 查询组织架构中的联系人
    listDepartment.forEach {
        // Each department is queried in turn, so cacheResult keeps the order of listDepartment.
        val loadDepartmentResult = withContext(Dispatchers.IO) {
            ContactManager.viewModel.getCompanyContactRecursive(it.organization.id, filterPublicContactAndEmailGroup)
        }
        cacheResult.addAll(loadDepartmentResult)
    }
    // 查询群组里的联系人
    listContactGroup.forEach {
        val listGroupMembers = withContext(Dispatchers.IO) {
            ContactManager.viewModel.listGroupMembers(it.groupId)
        }
        cacheResult.addAll(listGroupMembers)
    }
    // 增加客户联系人
    val customerContactList = mutableListOf<CustomerContactUiModel>()
    customerContactList.addAll(listCustomerContact)
    // 增加客户中的联系人
    if (listCustomer.isNotEmpty()) {
        // All customer companies are fetched inside one IO context, and this call suspends until
        // every company has been read.
        withContext(Dispatchers.IO) {
            listCustomer.forEach {
                val listContactResult =
                    CustomerManager.listContactByCompanyId(it.companyId, 500)
                customerContactList.addAll(listContactResult)
            }
        }
    }
    if (customerContactList.isNotEmpty()) {
        val customerContactSelectList = customerContactList.map {
            // Customer contacts have no account, unit or avatar, so those fields are set to empty
            // strings, and a null localPart also becomes an empty string.
            ContactUiModel(
                qiyeAccountId = "",
                unitId = "",
                avatar = "",
                name = it.contactName,
                localPart = it.localPart ?: "",
                mainEmail = it.email,
                emailList = listOf<String>(it.email)
            )
        }
        cacheResult.addAll(customerContactSelectList)
    }

    if (listTeam.isNotEmpty()) {
        withContext(Dispatchers.Default){
            val ms1 = System.currentTimeMillis()
            val accountIds = mutableListOf<TeamMember>()

            // If any member fetch throws, awaitAll fails and coroutineScope cancels the other
            // fetches. The exception is only logged, accountIds stays empty, and no team contacts
            // are added.
            try {
                coroutineScope { listTeam.map {
                    async(Dispatchers.IO) {
                        ContactManager.teamViewModel.getTeamMember(it.teamData.team.id)
                    }
                }.awaitAll() }.forEach {
                    accountIds.addAll(it)
                }
            } catch (e: Exception) {
                Logger.error("getContact failed on awaitAll teamMember", e)
            }

            val idSet = HashSet<String>()
            val distinctTeamMember = mutableListOf<TeamMember>()
            // Only the first member seen for each account is kept; for example, an account that
            // belongs to two teams is resolved once.
            accountIds.forEach {
                if (idSet.add(it.account)) {
                    distinctTeamMember.add(it)
                }
            }

            val ms2 = System.currentTimeMillis()
            val cost1 = ms2 - ms1
            val teamMembers = distinctTeamMember.map {
                it.account
            }
            val teamContactMap = ContactManager.teamViewModel.getContactFromTeamMember(teamMembers)
            val ms3 = System.currentTimeMillis()
            val cost2 = ms3 - ms2
            Logger.debug("getContact cost step1: %d   step2: %d", cost1, cost2)
            // Only the map's values are added; its keys are discarded.
            cacheResult.addAll(teamContactMap.values)
        }
    }

    // With includeMe, the email to exclude is null, so no entry that has a real email address is
    // removed below.
    val mainEmail = if (includeMe) {
        null
    } else {
        AccountManager.getEmail()
    }
    val saveResult = mutableListOf<ContactUiModel>()
    // 排除掉自己
    cacheResult.forEach {
        if (it.mainEmail != mainEmail) {
            saveResult.add(it)
        }
    }

    // The list is emitted once, after every source has been read.
    liveDataScope.emit(saveResult)
}
