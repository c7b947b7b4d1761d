/*
 * Callbacks for adapters told of added and removed contact lists; adapters are not selectable
 * unless they override isSelectable.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.common.export.ContactItemType

interface IContactSelectAdapter {

    fun onAdded(contactList: List<ContactItemType>)

    fun onRemoved(contactList: List<ContactItemType>)

    fun isSelectable() = false
}
