/*
 * Declares a single callback that pushes a fragment for a given contact group.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.contact.data.ContactGroup

interface ContactGroupStack {
    fun pushFragment(contactGroup: ContactGroup)
}
