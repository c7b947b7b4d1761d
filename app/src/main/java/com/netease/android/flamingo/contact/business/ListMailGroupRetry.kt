/*
 * Retry callback that reruns the activity's mail group listing for the same contact it was created
 * with.
 */
package com.netease.android.flamingo.contact.business

import com.netease.android.flamingo.contact.data.ContactUiModel

internal class ListMailGroupRetry(
    private val activity: ContactDetailsActivity,
    private val contact: ContactUiModel
) : () -> Unit {
    override fun invoke() {
        activity.listMailGroup(contact)
    }
}
