/*
 * Builds the customer view page URL, with deleteable and editable flags taken from the CONTACT
 * authorities when toUrl is called.
 */
package com.netease.android.flamingo.customer.business.web

import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.http.host.HostProvider

class ViewCustomer(private val customerID: String) : WebPageItem {
    override fun toUrl(): String {
        // AccessType.DELETE.name passes the constant's name, DELETE, as the access string. OP
        // works the same way on the next line.
        val hasDeletePermission : Boolean = AuthorityManager.hasWaimaoAuthority("CONTACT", AccessType.DELETE.name)
        val hasEditPermission : Boolean = AuthorityManager.hasWaimaoAuthority("CONTACT", AccessType.OP.name)
        return HostProvider.WMWebHost + "/page/customer/view?id=$customerID&deleteable=$hasDeletePermission&editable=$hasEditPermission"
    }
}
