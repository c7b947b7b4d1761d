/*
 * Wraps an ItemHeader as a title list item of view type 2.
 */
package com.netease.android.flamingo.contact.business

import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.contact.business.group.ItemHeader

data class GroupTitleItem(val titleItem: ItemHeader) : ListItem {
    override fun viewType(): Int {
        return 2
    }
}
