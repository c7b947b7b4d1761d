/*
 * Wraps a no-argument callback that asks the activity to list the given contact's mail groups.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.contact.data.Contact

internal class ListMailGroupAction(
    private val activity: ContactDetailsActivity,
    private val contact: Contact
) : () -> Unit {

    override fun invoke() {
        activity.listMailGroup(contact)
    }
}
