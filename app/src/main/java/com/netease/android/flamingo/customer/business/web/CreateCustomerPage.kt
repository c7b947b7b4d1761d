/*
 * Builds the blank customer-creation page URL, the same path as CustomerRouter.createCustomer.
 */
package com.netease.android.flamingo.customer.business.web

import com.netease.android.flamingo.common.http.host.HostProvider

class CreateCustomerPage: WebPageItem {
    override fun toUrl(): String {
        return HostProvider.WMWebHost + "/page/customer/create"
    }
}
