/*
 * Builds a new ContactViewModelFactory on every invoke, backed by a new MailRepository over the
 * database from MessageDatabase.getInstance(). Being an object, it can be passed directly wherever
 * such a producer function is needed.
 */
package com.netease.android.flamingo.calender.create.ui

import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.MessageDatabase
import com.netease.android.flamingo.mail.viewmodels.ContactViewModelFactory

object ContactViewModelFactoryProvider : Function0<ContactViewModelFactory> {
    override fun invoke(): ContactViewModelFactory {
        return ContactViewModelFactory(
            MailRepository(
                MessageDatabase.getInstance()
            )
        )
    }
}
