/*
 * Defines a list row holding a string resource for a team heading, with item type 4 and no order.
 */
package com.netease.android.flamingo.contact.data

import androidx.annotation.StringRes
import com.netease.android.flamingo.common.export.ContactItemType

data class ItemTeamTitle(
    @StringRes val nameResId: Int
) : ContactItemType {
    override val itemType: Int = 4
    override var checked: Boolean = false
    override var order: Int? = null
}
