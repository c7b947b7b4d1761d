/*
 * Acts as the process-wide entry point for contact data. It forwards queries, syncs and
 * recent-contact calls to the view models and DAOs it owns, and fans contact change events out to
 * registered listeners. Syncs announce SYNC_START through notifyContactChanged, which hands each
 * event to every LifeBoundsContactChangeListener on the UI thread; that wrapper then calls the
 * matching OnContactChangeListener callback. All searches share one job field, so starting a
 * search cancels the one before it. On first use the object also deletes the organizations of
 * removed shared domains, both those already recorded and those announced later on the event bus.
 */
package com.netease.android.flamingo.contact

import androidx.annotation.CallSuper
import androidx.annotation.WorkerThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.http.Resource
import com.netease.android.core.listener.LifecycleBoundListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.model.SharedDomainEvent
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.data.ContactDatabase
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactGroupRepo
import com.netease.android.flamingo.contact.data.ContactRepository
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.IMContact
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.contact.data.RecentContactRepository
import com.netease.android.flamingo.contact.data.TeamRepository
import com.netease.android.flamingo.contact.data.UpdateYuxinInfoModel
import com.netease.android.flamingo.contact.viewmodels.ContactViewModel
import com.netease.android.flamingo.contact.viewmodels.RecentContactViewModel
import com.netease.android.flamingo.contact.viewmodels.SyncContactViewModel
import com.netease.android.flamingo.contact.viewmodels.TeamViewModel
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

object ContactManager {
    /**
     * Holds wrappers rather than raw listeners. It is guarded by synchronizing on the list itself
     * in add, remove and notify.
     */
    private val contactChangeListeners = ArrayList<LifeBoundsContactChangeListener>()
    private val contactRepository = ContactRepository()
    private val contactGroupRepo = ContactGroupRepo()
    /**
     * Points at the latest search coroutine, and search cancels it before starting another. An
     * empty query leaves it pointing at the cancelled job.
     */
    var searchJob: Job? = null
    /**
     * Created directly rather than through a ViewModelProvider, so it lives as long as this
     * object, and its viewModelScope, which also runs searches, is not tied to any screen.
     */
    val viewModel = ContactViewModel(contactRepository, contactGroupRepo)
    val syncContactViewModel = SyncContactViewModel(contactRepository)
    val teamViewModel = TeamViewModel(TeamRepository())
    private val recentContactViewModel =
        RecentContactViewModel(RecentContactRepository())


    init {
        //监听移除共享域名事件
        LiveEventBus.get<SharedDomainEvent>("REMOVE_SHARED_DOMAIN")
            .observe(ProcessLifecycleOwner.get()) {
                it.deletedOrgIdList.forEach { orgId ->
                    viewModel.deleteOrganizationByOrgId(orgId)
                }
                // Only an event that brings a new organization starts an incremental sync; pure
                // removals just delete local data.
                if (it.hasNewOrg) {
                    syncContactForLoginUserIncrement()
                }
            }
        //处理已移除的共享域名
        AccountManager.getRemovedSharedDomainList()?.forEach { orgId ->
            viewModel.deleteOrganizationByOrgId(orgId)
        }
    }

    fun fillUserQiyeAccountIdIfNotExist() {
        viewModel.fillUserQiyeAccountIdIfNotExist()
    }

    fun flatContact(
        listTeam: ArrayList<ItemTeam>,
        filterPublicContactAndEmailGroup: Boolean,
        includeMe: Boolean,
        listDepartment: ArrayList<ItemDepartment>,
        listContactGroup: ArrayList<ContactGroup>,
        listCustomer: ArrayList<CustomerUiModel>,
        listCustomerContact: ArrayList<CustomerContactUiModel>
    ): LiveData<List<ContactUiModel>> = liveData {
        // The liveData builder's scope is passed in. Its block starts only once the returned
        // LiveData has an active observer.
        flatContactBlock(
            this, listDepartment, listContactGroup, listCustomerContact,
            listCustomer, listTeam, includeMe, filterPublicContactAndEmailGroup
        )
    }


    fun syncContact(email: String, fetchMode: String) {
        // Returns silently when logged out, so no SYNC_START event is sent.
        if (!AccountManager.isLogin()) return
        // Core mail accounts sync only personal contacts and ignore fetchMode. For them SYNC_START
        // is sent after the sync call, not before it.
        if (AccountManager.currentUser?.isCoreMail == true) {
            syncContactViewModel.syncPersonalContact(email)
            notifyContactChanged(ContactChangeType.SYNC_START)
            return
        }

        // For other accounts, listeners hear SYNC_START before the address-book sync is started.
        notifyContactChanged(ContactChangeType.SYNC_START)
        syncContactViewModel.syncAddressBook(email, fetchMode)
    }

    fun syncContactForLoginUserIncrement() {
        // Does nothing when there is no current user.
        AccountManager.currentUser?.let {
            syncContactIncrement(it.email)
        }
    }

    fun syncContactIncrement(email: String) {
        syncContact(email, "increment")
    }

    /**
     * Private; it is reached through LifeBoundsContactChangeListener.removeListener.
     */
    private fun removeOnContactChangeListener(listener: LifeBoundsContactChangeListener) {
        synchronized(contactChangeListeners) {
            contactChangeListeners.remove(listener)
        }
    }

    fun addOnContactChangeListener(
        lifecycleOwner: LifecycleOwner?,
        onContactChangeListener: OnContactChangeListener
    ) {
        synchronized(contactChangeListeners) {
            // Duplicates are not checked, so registering the same listener twice wraps it twice
            // and it is called twice per event.
            contactChangeListeners.add(
                LifeBoundsContactChangeListener(
                    lifecycleOwner,
                    onContactChangeListener
                )
            )
        }
    }

    internal fun notifyContactChanged(
        changeType: ContactChangeType,
        contactUiModel: ContactUiModel? = null
    ) {
        // The lock covers posting to the UI thread. The listener list is copied under the lock and
        // walked later, on the UI thread.
        synchronized(contactChangeListeners) {
            UIThreadHelper.runOnUIThread {
                // Iterating a copy lets a callback add or remove listeners during dispatch without
                // a ConcurrentModificationException. Listeners added after the copy is taken miss
                // this event.
                synchronized(contactChangeListeners) { ArrayList(contactChangeListeners) }.forEach {
                    it.notifyContactChanged(changeType, contactUiModel)
                }
            }
        }
    }

    fun getCustomerContact(
        companyId: String, limit: Int,
        externalScope: CoroutineScope = GlobalScope,
        onResult: (List<CustomerContactUiModel>) -> Unit
    ) {
        // The result callback runs on the main dispatcher. With the default GlobalScope the work
        // outlives the caller, so pass a scope that should cancel it.
        externalScope.launch(Dispatchers.Main) {
            loadCustomerContact(companyId, limit, onResult)
        }
    }

    fun getContact(
        teamItemList: List<ItemTeam>,
        listener: OnContactFromTeamListener?,
        externalScope: CoroutineScope = GlobalScope,
        defaultDispatcher: CoroutineDispatcher = Dispatchers.Main
    ) {
        // The nullable listener is passed through to loadContactFromTeam unchanged.
        externalScope.launch(defaultDispatcher) {
            loadContactFromTeam(teamItemList, listener)
        }
    }

    /**
     * This and the two recent-contact methods below all default conditionType to 1 and forward it
     * unchanged.
     */
    fun getRecentContact(conditionType: Int = 1) =
        recentContactViewModel.getRecentContact(conditionType)

    fun addRecentContact(conditionType: Int = 1, emails: List<String>) =
        recentContactViewModel.addRecentContact(conditionType, emails)

    fun deleteRecentContact(conditionType: Int = 1, emails: List<String>) =
        recentContactViewModel.deleteRecentContact(conditionType, emails)

    @WorkerThread
    fun getContactByYunxinId(id: String) = ContactDatabase.get().contactDao()
        .getContactByYunxinId(id = id)

    @WorkerThread
    fun getOrganizationById(id: String) = ContactDatabase.get().organizationDao()
        .getOrganizationById(id = id)

    @WorkerThread
    fun listOrganizationByIds(ids: List<String>) = ContactDatabase.get().organizationDao()
        .listOrganizationByIds(ids = ids.toTypedArray())

    /**
     * Any exception other than cancellation gives null, so callers can tell a failed query from an
     * empty result.
     */
    suspend fun listContactByYunxinIds(ids: List<String>): List<ContactUiModel>? =
        try {
            ContactDatabase.get().contactDao().listContactByYunxinId(ids.toTypedArray())
        } catch (e: CancellationException) {
            // Rethrowing keeps the caller's coroutine cancellable, instead of cancellation turning
            // into a null result.
            throw e
        } catch (e: Exception) {
            null
        }

    @WorkerThread
    fun updateYunxinInfo(imContacts: List<IMContact>) {
        // One IMContact can yield several update models. All of them are collected for a single
        // DAO call, so empty input sends an empty list.
        val list = ArrayList<UpdateYuxinInfoModel>()
        imContacts.forEach {
            list.addAll(it.convertToUpdateYuxinInfoModels())
        }
        ContactDatabase.get().contactDao().updateYunxinInfos(list)
    }

    fun getContactById(id: String) = viewModel.getContactById(id)
    fun getContactByEmail(address: String) = viewModel.getContactByEmail(address)

    suspend fun listAllEmails(orgId: String): List<String> = viewModel.listAllEmails(orgId)

    fun getContactListByEmailList(emailList: List<String>): LiveData<Resource<List<ContactUiModel>>> {
        return viewModel.getContactListByEmailList(emailList)
    }

    fun listContactByEmailList(emailList: List<String>, orgId: String): LiveData<List<ContactUiModel>> {
        // Forwards to listSimpleContactByEmailList, which also receives orgId, rather than to the
        // query used above.
        return viewModel.listSimpleContactByEmailList(emailList, orgId)
    }

    fun search(
        query: String,
        type: Int,
        limit: Int,
        expandMultiEmailContact: Boolean = false,
        onlyIMContact: Boolean = false,
        withTeam: Boolean = false,
        withCustomer: Boolean = false,
        withCustomerContact: Boolean = false,
        withContactGroup: Boolean = false,
        orgIds: List<String>? = null
    ): LiveData<List<ContactItemType>> {
        // Cancels before the query is checked, so an empty query also stops a running search.
        searchJob?.cancel()

        // Each call gets its own LiveData, so a cancelled earlier search can only write to the
        // LiveData it returned, never to this one.
        val searchResult = SearchResultLiveData()
        if (query.isEmpty()) {
            // An empty query gives an empty list at once, without starting a coroutine.
            searchResult.postValue(emptyList())
        } else {
            // Runs on Dispatchers.Default inside the view model's scope, and the job is kept so
            // the next call can cancel it.
            searchJob = viewModel.viewModelScope.launch(Dispatchers.Default) {
                runSearch(
                    type, withContactGroup, withTeam, withCustomer, withCustomerContact,
                    Ref.BooleanRef(), query, searchResult, limit,
                    expandMultiEmailContact, onlyIMContact, orgIds
                )
            }
        }
        return searchResult
    }

    fun buildSearchSource(): List<ISearchSource<*>> {
        return mutableListOf<ISearchSource<*>>()
    }

    /**
     * Sent through notifyContactChanged and mapped to callbacks by
     * LifeBoundsContactChangeListener.
     */
    enum class ContactChangeType {
        CREATE,
        UPDATE,
        DELETE,
        SYNC_COMPLETE,
        SYNC_CANCEL,
        SYNC_START
    }

    /**
     * Create, update, delete and sync-complete all funnel into onContactChanged through their
     * default bodies. An override that skips the super call stops onContactChanged from firing for
     * that event.
     */
    interface OnContactChangeListener {

        @CallSuper
        fun onContactCreated(contactUiModel: ContactUiModel?) {
            onContactChanged()
        }

        fun onContactChanged() {}

        @CallSuper
        fun onContactUpdate() {
            onContactChanged()
        }

        @CallSuper
        fun onContactDeleted() {
            onContactChanged()
        }

        @CallSuper
        fun onContactSyncComplete() {
            onContactChanged()
        }

        /**
         * Sync cancel and sync start do not call onContactChanged, so a listener that overrides
         * only onContactChanged never hears about them.
         */
        fun onContactSyncCancel() {

        }

        fun onContactSyncStart() {

        }

    }

    /**
     * Pairs a listener with an optional lifecycle owner. removeListener takes this wrapper out of
     * the manager's list.
     */
    class LifeBoundsContactChangeListener(
        lifecycleOwner: LifecycleOwner?,
        private val onContactChangeListener: OnContactChangeListener
    ) : LifecycleBoundListener(lifecycleOwner) {

        override fun removeListener() {
            ContactManager.removeOnContactChangeListener(this)
        }

        fun notifyContactChanged(
            changeType: ContactChangeType,
            contactUiModel: ContactUiModel?
        ) {
            // Each change type calls exactly one callback, and only CREATE passes the contact
            // model on.
            when (changeType) {
                ContactChangeType.CREATE -> {
                    onContactChangeListener.onContactCreated(contactUiModel)
                }

                ContactChangeType.UPDATE -> {
                    onContactChangeListener.onContactUpdate()
                }

                ContactChangeType.DELETE -> {
                    onContactChangeListener.onContactDeleted()
                }

                ContactChangeType.SYNC_START -> {
                    onContactChangeListener.onContactSyncStart()
                }

                ContactChangeType.SYNC_COMPLETE -> {
                    onContactChangeListener.onContactSyncComplete()
                }

                ContactChangeType.SYNC_CANCEL -> {
                    onContactChangeListener.onContactSyncCancel()
                }
                else -> {}
            }
        }
    }

    interface OnContactFromTeamListener {

        /**
         * Receives the contacts loaded for the teams given to getContact.
         */
        fun onContactFromTeam(contacts: List<ContactUiModel>)

    }

}
