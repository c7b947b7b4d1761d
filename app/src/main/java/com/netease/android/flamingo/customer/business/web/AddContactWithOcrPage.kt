/*
 * Builds the contact-creation page URL for one customer, with the recognized data placed as given
 * in customer_data and the init flag after it.
 */
package com.netease.android.flamingo.customer.business.web

import com.netease.android.flamingo.common.http.host.HostProvider

class AddContactWithOcrPage(private val customerID: String,
                            private val orcData: String,
                            private val init: Boolean) : WebPageItem {
    override fun toUrl(): String {
        return HostProvider.WMWebHost + "/page/contact/create?customer_id=${customerID}&customer_data=$orcData&init=${init}"
    }
}
