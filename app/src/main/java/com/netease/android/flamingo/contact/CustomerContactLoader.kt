/*
 * Loads one company's customer contacts, with limit passed through, and hands them to onResult
 * instead of returning them.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.customer.CustomerManager
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel

suspend fun loadCustomerContact(
    companyId: String,
    limit: Int,
    onResult: (List<CustomerContactUiModel>) -> Unit
) {
    onResult(CustomerManager.listContactByCompanyId(companyId, limit))
}
