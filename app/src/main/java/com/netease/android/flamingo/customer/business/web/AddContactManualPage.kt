/*
 * Builds the contact-creation page URL for one customer, passing the init flag as the text true or
 * false.
 */
package com.netease.android.flamingo.customer.business.web

import com.netease.android.flamingo.common.http.host.HostProvider

class AddContactManualPage(private val customerID: String, private val init: Boolean) : WebPageItem {
    override fun toUrl(): String {
       return HostProvider.WMWebHost + "/page/contact/create?customer_id=$customerID&init=$init"
    }
}
