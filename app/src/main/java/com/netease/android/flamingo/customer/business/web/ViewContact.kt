/*
 * Builds the contact view page URL for one customer and contact. It adds deleteable and editable
 * flags from the user's CONTACT DELETE and OP authorities.
 */
package com.netease.android.flamingo.customer.business.web

import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.http.host.HostProvider

class ViewContact(private val customerID: String, private val contactID: String) : WebPageItem {
    override fun toUrl(): String {
        val hasDeletePermission : Boolean = AuthorityManager.hasWaimaoAuthority("CONTACT", AccessType.DELETE.name)
        val hasEditPermission : Boolean = AuthorityManager.hasWaimaoAuthority("CONTACT", AccessType.OP.name)
        // The authorities are checked on every call. For example, delete allowed and edit denied
        // gives ...&deleteable=true&editable=false.
        return HostProvider.WMWebHost + "/page/contact/view?customer_id=$customerID&contact_id=$contactID&deleteable=$hasDeletePermission&editable=$hasEditPermission"
    }
}
