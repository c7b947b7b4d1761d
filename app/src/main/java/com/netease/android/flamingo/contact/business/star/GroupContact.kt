/*
 * Wraps a ContactGroup as a GROUP star item whose contactItemType is the group itself. The obtain
 * method only calls the constructor.
 */
package com.netease.android.flamingo.contact.business.star

import com.netease.android.flamingo.contact.data.ContactGroup

class GroupContact(val group: ContactGroup) :
    StarUIModel(StartContactType.GROUP, contactItemType = group) {
    companion object {
        fun obtain(group: ContactGroup) = GroupContact(group)
    }
}
