/*
 * Gives every OnSelectedContactChangedListener callback an empty default body, so an implementer
 * overrides only the events it handles, such as onFull or onContactAdded.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.common.export.ContactItemType

/**
 * helper for create ContactSelectManager.OnSelectedContactChangedListener
 */
interface SelectedContactChangeListenerWrapper : ContactSelectManager.OnSelectedContactChangedListener {
    override fun onContactListAdded(contactList: List<ContactItemType>) {}

    override fun onContactAdded(contact: ContactItemType, isSingle: Boolean) {}

    override fun onContactRemoved(contact: ContactItemType) {}

    override fun onContactListRemoved(contactList: List<ContactItemType>) {}

    override fun onFull() {}
}
