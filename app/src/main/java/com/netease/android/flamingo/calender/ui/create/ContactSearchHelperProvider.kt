/*
 * Acts as a no-argument function that returns a new ContactSearchHelper on every call.
 */
package com.netease.android.flamingo.calender.ui.create

import com.netease.android.flamingo.contact.ContactSearchHelper

object ContactSearchHelperProvider : () -> ContactSearchHelper {
    override fun invoke(): ContactSearchHelper {
        return ContactSearchHelper()
    }
}
