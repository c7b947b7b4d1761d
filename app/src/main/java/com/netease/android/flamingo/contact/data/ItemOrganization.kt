package com.netease.android.flamingo.contact.data

import com.netease.android.flamingo.common.export.ContactItemType

/**
 * A root organization row. hasMultiCompany is set when the account sees more than one root.
 */
data class ItemOrganization(
    val id: String,
    val name: String,
    val parentId: String?,
    val type: Int?,
    val unitRank: Int?,
    val orgId: String
) : ContactItemType {
    override val itemType: Int = ContactItemType.TYPE_ORGANIZATION
    override var checked: Boolean = false
    override var order: Int? = null
    var hasMultiCompany: Boolean = false

    fun asOrganization(): Organization {
        return Organization(id, name, parentId, type, unitRank, orgId = orgId)
    }
}
