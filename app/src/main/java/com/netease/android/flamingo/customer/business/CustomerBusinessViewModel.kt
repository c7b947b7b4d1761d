/*
 * Gives the UI customer-business data through one repository. Paged lists are built with a Pager
 * whose factory creates a fresh page source on each refresh. Single results are wrapped in a Flow
 * or LiveData that runs the repository call when collected or observed. The customer list pagers
 * reuse the caller's request model, so each page source made for that pager writes page numbers
 * into the same object.
 */
package com.netease.android.flamingo.customer.business

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.customer.business.data.CustomerBusinessRepo
import com.netease.android.flamingo.customer.business.model.ContactContent
import com.netease.android.flamingo.customer.business.model.CustomerFilterModel
import com.netease.android.flamingo.customer.business.model.CustomerModel
import com.netease.android.flamingo.customer.business.model.post.CustomerPostModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

class CustomerBusinessViewModel: BaseViewModel() {

    private val repo = CustomerBusinessRepo()

    /**
     * Cold flow: the delete request runs again each time the flow is collected, and each run emits
     * one result.
     */
    fun deleteCustomer(id: String): Flow<Resource<Boolean>> = flow {
        val res = repo.deleteCustomer(id)
        emit(res)
    }

    /**
     * maxSize 200 still covers pageSize plus both prefetch distances (20 + 2×10 = 40), which
     * Paging requires. cachedIn keeps loaded pages in the view model's scope and shares them with
     * later collectors.
     */
    fun fetchAllCustomer(postModel: CustomerPostModel): Flow<PagingData<CustomerModel>> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 10,
                enablePlaceholders = false,
                initialLoadSize = 50,
                maxSize = 200
            ),
            initialKey = null,
            pagingSourceFactory = { AllCustomerPageSource(repo,postModel) }
        ).flow.cachedIn(viewModelScope).distinctUntilChanged()
    }

    /**
     * The source behind this pager fetches everything in one 2000-item request and never reports a
     * next page, so these sizes trigger no further loads.
     */
    fun fetchCustomerContacts(companyId: String): Flow<PagingData<ContactContent>> {
        return Pager(
            config = PagingConfig(
                pageSize = 50,
                prefetchDistance = 10,
                enablePlaceholders = false,
                initialLoadSize = 100,
                maxSize = 500
            ),
            initialKey = null,
            pagingSourceFactory = { CustomerContactPageSource(repo,companyId) }
        ).flow.cachedIn(viewModelScope).distinctUntilChanged()
    }

    fun fetchMyCustomer(postModel: CustomerPostModel): Flow<PagingData<CustomerModel>> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 10,
                enablePlaceholders = false,
                initialLoadSize = 50,
                maxSize = 200
            ),
            initialKey = null,
            pagingSourceFactory = { MyCustomerPageSource(repo,postModel) }
        ).flow.cachedIn(viewModelScope).distinctUntilChanged()
    }

    fun searchCustomer(postModel: CustomerPostModel): Flow<PagingData<CustomerModel>> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 10,
                enablePlaceholders = false,
                initialLoadSize = 50,
                maxSize = 200
            ),
            initialKey = null,
            pagingSourceFactory = { SearchCustomerPageSource(repo,postModel) }
        ).flow.cachedIn(viewModelScope).distinctUntilChanged()
    }

    /**
     * Overload of the paged search that looks up one customer's contacts by keyword and emits a
     * single result.
     */
    fun searchCustomer(cusID: String, keyWord: String): LiveData<Resource<List<ContactContent>>> = liveData {
        val currentValue = repo.searchCustomerContact(cusID, keyWord)
        emit(currentValue)
    }

    fun fetchCustomerFilter() : LiveData<Resource<CustomerFilterModel>> = liveData {
        val currentValue = repo.fetchCustomerFilter()
        emit(currentValue)
    }

    /**
     * The first 11 contacts are requested before the detail. They are attached only when the
     * detail succeeds and has data, and a failed contact request leaves an empty list rather than
     * failing the detail.
     */
    fun getCustomerDetailByID(companyId: String, type: String? = null) : LiveData<Resource<CustomerModel>> = liveData {
        val ressList = repo.listCustomerContact(companyId, 1, 11)
        val currentValue = repo.getCustomerDetailById(companyId, type)
        if (currentValue.isSuccess) {
            currentValue.data?.apply {
                contactList = ressList.data?: emptyList()
            }
        }
        emit(currentValue)
    }

}
