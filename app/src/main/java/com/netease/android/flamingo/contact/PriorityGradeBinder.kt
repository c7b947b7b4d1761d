/*
 * Stores a fetched priority on the contact and shows the matching text in the activity's grade
 * view.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.common.export.mail.matchPriorityText
import com.netease.android.flamingo.contact.data.Contact

internal class PriorityGradeBinder(
    private val contact: Contact,
    private val activity: ContactDetailsActivity
) : (PriorityInfo?) -> Unit {

    override fun invoke(info: PriorityInfo?) {
        // A null info or null priority falls back to "-1", which is then both stored and
        // displayed.
        val priority = info?.priority ?: "-1"
        contact.priority = priority
        activity.binding.grade.text = priority.matchPriorityText()
    }
}
