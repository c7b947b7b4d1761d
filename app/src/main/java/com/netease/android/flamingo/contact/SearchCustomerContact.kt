/*
 * Searches customer contacts. The work is done entirely by CustomerManager.searchCustomerContact,
 * whose list is returned directly.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.customer.CustomerManager
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel

suspend fun searchCustomerContact(query: String): List<CustomerContactUiModel> {
    return CustomerManager.searchCustomerContact(query)
}
