/*
 * Builds a new page list view model factory on each call, backed by a new MailRepository each
 * time.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.viewmodels.PageListViewModelFactory

internal class PageListViewModelFactoryProvider : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return PageListViewModelFactory(MailRepository())
    }
}
