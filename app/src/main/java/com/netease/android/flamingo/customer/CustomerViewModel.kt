/*
 * Serves customer and colleague data to the UI by passing each call to a single CustomerRepo. Sync
 * and delete calls run through launch and report no result. One-shot reads come back through
 * liveData builders or suspend functions. Paged lists are Pager flows, turned into LiveData and
 * cached in viewModelScope.
 */
package com.netease.android.flamingo.customer

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn

import com.netease.android.core.base.viewmodel.AppViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.customer.model.CustomerRepo
import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel
import com.netease.android.flamingo.customer.model.ui.SimpleCustomer

class CustomerViewModel : AppViewModel() {

    private val customerRepo = CustomerRepo()

    fun syncAllCustomer() {
        launch {
            customerRepo.syncAllCustomer()
        }
    }

    fun syncMyCustomer() {
        launch {
            customerRepo.syncMyCustomer()
        }
    }

    fun listColleague() = liveData<Resource<List<ColleagueUiModel>>> {
        // 先把旧的读出来，再去服务端获取最新
        val cacheRes = customerRepo.listColleagueFromDb(AccountManager.email)
        // A null or empty cache is not emitted, so observers with no local data see only the
        // network result; with 3 cached colleagues they get two emissions, the cached 3 and then
        // the network Resource.
        if (cacheRes.data?.isNotEmpty() == true) {
            emit(cacheRes)
        }
        emit(customerRepo.listColleagueFromNetwork(AccountManager.email))
    }

    /**
     * initialLoadSize stays 20 whatever pageSize is passed: with pageSize 50 the first load asks
     * for 20 items and later loads ask for 50. A further page is requested once the list is within
     * 10 items of its loaded edge.
     */
    fun listCustomer(pageSize: Int = 20): LiveData<PagingData<CustomerUiModel>> {
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 10,
                initialLoadSize = 20
            ),
            pagingSourceFactory = { customerRepo.listCustomer() }
        ).flow.asLiveData().cachedIn(viewModelScope)
    }

    /**
     * Unlike listCustomer, this returns the bare PagingSource, so the caller must build its own
     * Pager and supply a fresh source after each invalidation.
     */
    fun listMyCustomer(myEmail: String): PagingSource<Int, CustomerUiModel> = customerRepo.listMyCustomer(myEmail)

    fun searchCustomer(keywords: String): LiveData<List<CustomerUiModel>> = liveData {
        emit(customerRepo.searchCustomer(keywords, 200))
    }

    suspend fun searchCustomerSuspend(keywords: String): List<CustomerUiModel> {
        return customerRepo.searchCustomer(keywords, 200)
    }

    suspend fun listCustomerContactSuspend(companyId: String, limit: Int): List<CustomerContactUiModel> {
        return customerRepo.listCustomerContact(companyId, limit)
    }

    suspend fun searchCustomerContact(keywords: String): List<CustomerContactUiModel> {
        return customerRepo.searchCustomerContact(keywords, 200)
    }

    /**
     * The factory lambda captures companyId, so every source it creates after an invalidation
     * pages the same company's contacts.
     */
    fun listCustomerContact(companyId: String, pageSize: Int = 20): LiveData<PagingData<CustomerContactUiModel>> {
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 10,
                initialLoadSize = 20
            ),
            pagingSourceFactory = { customerRepo.listCustomerContact(companyId) }
        ).flow.asLiveData().cachedIn(viewModelScope)
    }

    suspend fun listContactByEmail(emailList: List<String>): List<CustomerContactUiModel> {
        return customerRepo.listContactByEmail(emailList)
    }

    fun deleteCustomerById(id: String) {
        launch {
            customerRepo.deleteCustomerById(id)
        }
    }

    fun getSimpleCustomer(email: String): LiveData<SimpleCustomer?> = liveData {
        emit(customerRepo.getSimpleCustomer(email))
    }
}
