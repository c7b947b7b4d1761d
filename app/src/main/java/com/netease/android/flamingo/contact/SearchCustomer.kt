/*
 * Searches customers by delegating to CustomerManager.searchCustomer and returning its list as it
 * is.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.customer.CustomerManager
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

suspend fun searchCustomer(query: String): List<CustomerUiModel> {
    return CustomerManager.searchCustomer(query)
}
