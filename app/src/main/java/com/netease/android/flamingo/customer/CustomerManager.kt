/*
 * Gives other code one entry point for customer data: every public call is passed on to a single
 * shared CustomerViewModel and returns its LiveData, PagingData, PagingSource or suspend result
 * unchanged. The sync helpers return early when AppContext.isWaimao() is false. notifySyncComplete
 * broadcasts the end of a sync through LiveEventBus, under the SYNC_CUSTOMER_COMPLETE key. The
 * view model is created once, the first time the object is accessed, so all callers share its
 * state.
 */
package com.netease.android.flamingo.customer

import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import androidx.paging.PagingSource

import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel
import com.netease.android.flamingo.customer.model.ui.SimpleCustomer

import com.jeremyliao.liveeventbus.LiveEventBus

object CustomerManager {
    /**
     * One instance serves the whole module; CustomerSearchFragment also reads it directly to run
     * searchCustomer.
     */
    internal val customerViewModel = CustomerViewModel()

    /**
     * LiveEventBus key under which observers learn that a customer sync has finished.
     */
    const val SYNC_CUSTOMER_COMPLETE = "SYNC_CUSTOMER_COMPLETE"

    private fun syncAllCustomer() {
        if (!AppContext.isWaimao()) {
            return
        }
        customerViewModel.syncAllCustomer()
    }

    /**
     * Returns without syncing when AppContext.isWaimao() is false, so callers need no check of
     * their own.
     */
    private fun syncMyCustomer() {
        if (!AppContext.isWaimao()) {
            return
        }
        customerViewModel.syncMyCustomer()
    }

    fun notifySyncComplete() {
        // The payload is a new Any; observers react to the event arriving, not to its content.
        LiveEventBus.get<Any>(SYNC_CUSTOMER_COMPLETE).post(Any())
    }

    fun deleteCustomerById(id: String) {
        customerViewModel.deleteCustomerById(id)
    }

    fun getSimpleCustomer(email: String): LiveData<SimpleCustomer?> {
        return customerViewModel.getSimpleCustomer(email)
    }

    fun listColleague(): LiveData<Resource<List<ColleagueUiModel>>> {
        return customerViewModel.listColleague()
    }

    suspend fun listContactByCompanyId(
        companyId: String,
        limit: Int
    ): List<CustomerContactUiModel> {
        return customerViewModel.listCustomerContactSuspend(companyId, limit)
    }

    suspend fun listContactByEmail(emailList: List<String>): List<CustomerContactUiModel> {
        return customerViewModel.listContactByEmail(emailList)
    }

    fun listCustomer(): LiveData<PagingData<CustomerUiModel>> {
        return customerViewModel.listCustomer()
    }

    fun listCustomerContact(companyId: String): LiveData<PagingData<CustomerContactUiModel>> {
        return customerViewModel.listCustomerContact(companyId)
    }

    /**
     * The default argument is evaluated on every call, so it uses the account email current at
     * that moment. A PagingSource is returned rather than LiveData, so the caller must build its
     * own Pager around it.
     */
    fun listMyCustomer(myEmail: String = AccountManager.getEmail()): PagingSource<Int, CustomerUiModel> {
        return customerViewModel.listMyCustomer(myEmail)
    }

    suspend fun searchCustomer(keywords: String): List<CustomerUiModel> {
        return customerViewModel.searchCustomerSuspend(keywords)
    }

    suspend fun searchCustomerContact(keywords: String): List<CustomerContactUiModel> {
        return customerViewModel.searchCustomerContact(keywords)
    }

    /**
     * Public sync entry; it runs only the my-customer sync, behind the same isWaimao gate.
     */
    fun syncCustomer() {
        syncMyCustomer()
    }
}
