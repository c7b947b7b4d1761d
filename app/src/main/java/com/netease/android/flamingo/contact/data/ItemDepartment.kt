package com.netease.android.flamingo.contact.data

import com.netease.android.flamingo.common.export.ContactItemType

/**
 * A department row: the organization and how many contacts it holds.
 */
data class ItemDepartment(
    val organization: Organization,
    val contactCount: Int
) : ContactItemType {
    override val itemType: Int = ContactItemType.TYPE_DEPARTMENT
    override var checked: Boolean = false
    override var order: Int? = null
}
