/*
 * Builds the customer edit page URL, with the customer ID in the id query parameter.
 */
package com.netease.android.flamingo.customer.business.web

import com.netease.android.flamingo.common.http.host.HostProvider

class EditCustomerPage(private val customerID: String) : WebPageItem {
    override fun toUrl(): String {
        return HostProvider.WMWebHost + "/page/customer/edit?id=$customerID"
    }
}
