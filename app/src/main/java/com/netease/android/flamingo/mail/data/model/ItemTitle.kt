/*
 * Provides a contact-list title row of item type 2, unchecked by default.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.flamingo.mail.contact.ContactItemType

data class ItemTitle(val title: String?): ContactItemType {

    override fun getItemType() = 2

    override var checked: Boolean = false

}
