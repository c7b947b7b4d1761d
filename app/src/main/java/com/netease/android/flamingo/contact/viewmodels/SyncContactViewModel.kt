/*
 * Runs three contact syncs in coroutines: personal contacts, the organization member tree and
 * company-wide contacts. Each sync posts its results to its own LiveData. syncAddressBook is the
 * entry point: it builds a domain list, starts the organization and company syncs, then the
 * personal sync. A volatile flag per sync makes a repeat call return while that sync is running.
 * The personal and company syncs each check the other's flag, so whichever finishes second sends
 * SYNC_COMPLETE.
 */
package com.netease.android.flamingo.contact.viewmodels

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.base.viewmodel.AppViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.account.model.data.SharedDomain
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactRepository
import com.netease.android.flamingo.contact.data.SyncResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncContactViewModel constructor(
    private val contactRepo: ContactRepository
) : AppViewModel() {

    val personalSyncResult = MutableLiveData<Resource<SyncResult>>()
    val organizationSyncResult = MutableLiveData<Resource<SyncResult>>()
    val companySyncResult = MutableLiveData<Resource<SyncResult>>()

    /**
     * Set only inside the launched coroutine and cleared in its finally block, so it also clears
     * when a fetch throws.
     */
    @Volatile
    private var personalContactSyncing = false

    fun isPersonalContactSyncing() = personalContactSyncing

    @Volatile
    private var organizationSyncing = false

    fun isOrganizationSyncing() = organizationSyncing

    @Volatile
    private var companyContactSyncing = false

    fun isCompanyContactSyncing() = companyContactSyncing

    internal fun syncAddressBook(email: String, fetchMode: String) {
        val domain = EmailHelper.getDomainFromEmailAddress(email)
        // When the email yields no domain, the organization and company syncs are skipped and only
        // the personal sync runs.
        domain?.let {
            val domainList = arrayListOf<SharedDomain>()
            // The user's own domain, paired with the account's orgId, goes first, so it is fetched
            // before any shared domain.
            domainList.add(SharedDomain(domain, AccountManager.orgId))
            // 获取配置好的共享通讯录域名
            AccountManager.currentUser?.domainShareList?.forEach {
                domainList.add(it)
            }
            syncOrganization(domainList)
            syncCompanyContact(domainList, fetchMode)
        }
        syncPersonalContact(email)
    }

    fun syncPersonalContact(uid: String) {
        if (personalContactSyncing) {
            return
        }
        launch {
            try {
                personalContactSyncing = true
                // Without a domain part, an empty domain is passed on; groups are fetched before
                // contacts, and only the contact result is posted.
                val domain = EmailHelper.getDomainFromEmailAddress(uid) ?: ""
                contactRepo.getPersonalContactGroupFromNetwork(domain)
                val result = contactRepo.getPersonalContactFromNetwork(uid, domain)
                // Results are posted only while something observes; otherwise they are dropped,
                // not queued.
                if (personalSyncResult.hasObservers()) {
                    personalSyncResult.postValue(result)
                }
            } finally {
                personalContactSyncing = false
                // Sends the notice only when the company sync is idle; otherwise the company
                // sync's finally sends it. The organization sync is never checked.
                if (!companyContactSyncing) {
                    // 若公司与、个人通讯都录未再同步，则发送联系人同步完成通知。
                    ContactManager.notifyContactChanged(ContactManager.ContactChangeType.SYNC_COMPLETE)
                }
            }
        }
    }

    // 全局通讯录同步
    private fun syncCompanyContact(domainList: List<SharedDomain>, fetchMode: String) {
        // Both the company and the organization syncs are skipped when the company-contacts
        // authority is off.
        if (!AuthorityManager.get().enableCompanyContacts()) {
            return
        }
        if (companyContactSyncing) {
            return
        }
        launch {
            // Holds the last domain's result. It stays null for an empty list or a first fetch
            // that throws, and then null is posted at the end.
            var result: Resource<SyncResult>? = null
            try {
                companyContactSyncing = true
                for (it in domainList) {
                    result = contactRepo.getCompanyContactFromNetWork(it.domain, it.orgId, fetchMode)
                    if (companySyncResult.hasObservers()) {
                        companySyncResult.postValue(result)
                    }
                }
            } finally {
                companyContactSyncing = false
                // 标志全部同步完成。
                if (companySyncResult.hasObservers()) {
                    // Marks the last result's data as allCompleted and posts it again. With
                    // domains A and B, observers get A, then B, then B again flagged complete.
                    companySyncResult.postValue(result?.apply { data?.allCompleted = true })
                }
                if (!personalContactSyncing) {
                    // 若公司与、个人通讯都录未再同步，则发送联系人同步完成通知。
                    ContactManager.notifyContactChanged(ContactManager.ContactChangeType.SYNC_COMPLETE)
                }
            }
        }
    }

    // 成员树数据同步
    private fun syncOrganization(domainList: List<SharedDomain>) {
        if (!AuthorityManager.get().enableCompanyContacts()) {
            return
        }
        if (organizationSyncing) {
            return
        }
        launch {
            var result: Resource<SyncResult>? = null
            try {
                organizationSyncing = true
                // The organization fetches run on the IO dispatcher; postValue hands each result
                // back to observers on the main thread.
                withContext(Dispatchers.IO) {
                    domainList.forEach {
                        result = contactRepo.getOrganizationFromNetwork(it.orgId, it.domain)
                        if (organizationSyncResult.hasObservers()) {
                            organizationSyncResult.postValue(result)
                        }
                    }
                }
            } finally {
                // Unlike the other two syncs, this one never sends a SYNC_COMPLETE notice.
                organizationSyncing = false
                if (organizationSyncResult.hasObservers()) {
                    // 标志全部同步完成。
                    organizationSyncResult.postValue(result?.apply { data?.allCompleted = true })
                }
            }
        }
    }
}
