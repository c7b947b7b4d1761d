/*
 * Wraps an organization as a contact-list row of item type 3 with a checked flag, and converts it
 * back to the Organization entity.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.flamingo.mail.contact.ContactItemType
import com.netease.android.flamingo.mail.data.db.entity.Organization

data class ItemOrganization(
    val id: String?,
    val name: String?,
    val parentId: String?,
) : ContactItemType {

    override fun getItemType() = 3

    override var checked: Boolean = false

    /**
     * Only id, name and parentId carry over; the checked state is dropped.
     */
    fun asOrganization(): Organization {
        return Organization(id, name, parentId)
    }
}
