/*
 * Adapts a name and address pair into a one-recipient compose request on the contact details
 * activity.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.common.model.MailAddress

internal class ComposeAddressAction(private val activity: ContactDetailsActivity) :
    (String, String) -> Unit {

    override fun invoke(name: String, email: String) {
        activity.compose(listOf(MailAddress(name, email)))
    }
}
