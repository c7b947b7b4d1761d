/*
 * Wraps a contact group with a mutable checked flag; contentSame compares only the group and
 * ignores checked, and every item uses view type 0.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.contact.data.ContactGroup

class GroupSelectItem(val contactGroup: ContactGroup) : ListItem {

    var checked = false

    override fun contentSame(item: ListItem): Boolean {
        return item is GroupSelectItem && item.contactGroup == contactGroup
    }

    override fun viewType(): Int {
        return 0
    }
}
