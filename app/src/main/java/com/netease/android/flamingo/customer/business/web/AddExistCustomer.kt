/*
 * Builds the add-exist-customer page URL, with data placed unchanged in the customer_data query
 * parameter.
 */
package com.netease.android.flamingo.customer.business.web

import com.netease.android.flamingo.common.http.host.HostProvider

class AddExistCustomer(val data: String) : WebPageItem {
    override fun toUrl(): String {
        return "${HostProvider.WMWebHost}/page/add-exist-customer?customer_data=${data}"
    }
}
