/*
 * Wraps a ContactUiModel as a list row of type ITEM_TYPE_CONTACT; two rows count as the same
 * content when their models are equal.
 */
package com.netease.android.flamingo.contact.business

import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.contact.data.ContactUiModel

data class PersonalContactItem(val contactUiModel: ContactUiModel) : ListItem {
    override fun viewType() = ITEM_TYPE_CONTACT

    override fun contentSame(item: ListItem): Boolean {
        return item is PersonalContactItem && item.contactUiModel == contactUiModel
    }
}
