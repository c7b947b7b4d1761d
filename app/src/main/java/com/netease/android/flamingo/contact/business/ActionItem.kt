/*
 * Wraps one PersonalContactAction as a list item that always reports view type 1.
 */
package com.netease.android.flamingo.contact.business

import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.contact.business.group.PersonalContactAction

data class ActionItem(
    val action: PersonalContactAction
) : ListItem {

    override fun viewType(): Int = 1
}
