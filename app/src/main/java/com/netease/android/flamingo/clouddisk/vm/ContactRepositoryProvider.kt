/*
 * Function object that builds a new ContactRepository on each invocation, visible only within this
 * file.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.flamingo.contact.data.ContactRepository

private object ContactRepositoryProvider : () -> ContactRepository {
    override fun invoke(): ContactRepository {
        return ContactRepository()
    }
}
