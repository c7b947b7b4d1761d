/*
 * Exposes the user's customer list to the UI as a paged stream. It builds a Pager over
 * CustomerManager and caches it in this ViewModel's scope.
 */
package com.netease.android.flamingo.mail.data.waimao

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.customer.CustomerManager
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class WaimaoCustomerViewModel : BaseViewModel() {

    fun fetchFlow(): Flow<PagingData<CustomerUiModel>> {
        // Loads 50 items per page and asks for the next page when 10 items remain. It holds at
        // most 500 loaded items and drops older pages past that.
        val pager = Pager(
            PagingConfig(
                pageSize = 50,
                initialLoadSize = 50,
                prefetchDistance = 10,
                enablePlaceholders = false,
                maxSize = 500
            )
        ) {
            // Paging calls this factory again after each invalidation, so it must return a new
            // source every time.
            CustomerManager.listMyCustomer()
        }
        // Each call builds a new Pager, so collectors share cached pages only when they collect
        // the same returned flow.
        return pager.flow.cachedIn(viewModelScope).distinctUntilChanged()
    }
}
