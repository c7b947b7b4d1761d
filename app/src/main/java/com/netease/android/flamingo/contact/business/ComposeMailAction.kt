/*
 * Opens the activity's compose flow with a single recipient built from the given name and address.
 */
package com.netease.android.flamingo.contact.business

import com.netease.android.flamingo.common.model.MailAddress

internal class ComposeMailAction(private val activity: ContactDetailsActivity) :
    (String, String) -> Unit {
    override fun invoke(name: String, address: String) {
        activity.compose(listOf(MailAddress(name, address)))
    }
}
