/*
 * Serves one customer's details to the UI as LiveData, filled with the repository's result for a
 * company id.
 */
package com.netease.android.flamingo.customer.business.model

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.customer.business.data.CustomerBusinessRepo

class ExportViewCustomerViewModel : AndroidViewModel(AppContext.application) {

    private val repo = CustomerBusinessRepo()

    /**
     * Each call builds a new LiveData, whose fetch runs once it gains an active observer.
     */
    fun getCustomerDetailByID(companyId: String): LiveData<Resource<CustomerModel>>  = liveData {
        emit(repo.getCustomerDetailById(companyId))
    }
}
