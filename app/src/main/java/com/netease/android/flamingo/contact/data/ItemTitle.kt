/*
 * Defines a list row carrying a plain text title, with item type 2 and no order.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.flamingo.common.export.ContactItemType

data class ItemTitle(
     val title: String
) : ContactItemType {
    override val itemType: Int = 2
    override var checked: Boolean = false
    override var order: Int? = null
}
