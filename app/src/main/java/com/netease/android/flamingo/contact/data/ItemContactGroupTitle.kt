/*
 * A header row placed above contact groups: it carries only the string resource for its label and
 * starts unchecked and unordered.
 */
package com.netease.android.flamingo.contact.data

import androidx.annotation.StringRes
import com.netease.android.flamingo.common.export.ContactItemType

data class ItemContactGroupTitle(
    @StringRes val nameResId: Int
) : ContactItemType {
    override val itemType: Int = ContactItemType.TYPE_CONTACT_GROUP_TITLE
    override var checked: Boolean = false
    override var order: Int? = null
}
