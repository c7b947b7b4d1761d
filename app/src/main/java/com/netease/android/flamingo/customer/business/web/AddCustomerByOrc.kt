/*
 * Builds the customer-creation page URL, with the recognized data placed as given in the
 * customer_data query parameter.
 */
package com.netease.android.flamingo.customer.business.web

import com.netease.android.flamingo.common.http.host.HostProvider

class AddCustomerByOrc(private val ocrData: String) : WebPageItem {
    override fun toUrl(): String {
        return HostProvider.WMWebHost + "/page/customer/create?customer_data=$ocrData"
    }
}
