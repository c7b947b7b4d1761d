/*
 * Wraps a ContactGroup as a list item of view type 3.
 */
package com.netease.android.flamingo.contact.business

import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.contact.data.ContactGroup

data class GroupItem(val contactGroup: ContactGroup) : ListItem {
    override fun contentSame(item: ListItem): Boolean {
        // Items count as unchanged when group name and member count both match; other fields are
        // ignored.
        return item is GroupItem && item.contactGroup.groupName == contactGroup.groupName && contactGroup.memberCount == item.contactGroup.memberCount
    }

    override fun viewType(): Int {
        return 3
    }
}
