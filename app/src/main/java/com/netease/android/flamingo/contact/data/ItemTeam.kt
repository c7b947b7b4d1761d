/*
 * Wraps one TeamData as a list item of the team view type, starting unchecked and without an
 * order.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.flamingo.common.export.ContactItemType

/**
 * A team (IM group) row.
 */
data class ItemTeam(
    val teamData: TeamData
) : ContactItemType {
    override val itemType: Int = ContactItemType.TYPE_TEAM
    override var checked: Boolean = false
    override var order: Int? = null
}
