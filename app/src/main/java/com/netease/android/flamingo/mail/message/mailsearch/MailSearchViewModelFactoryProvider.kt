/*
 * Creates a MailSearchViewModelFactory backed by a new MailRepository each time it is invoked, so
 * no repository instance is shared between factories.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.viewmodels.MailSearchViewModelFactory

class MailSearchViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    /**
     * 创建 ViewModel Factory
     */
    override operator fun invoke(): ViewModelProvider.Factory {
        return MailSearchViewModelFactory(
            MailRepository()
        )
    }
}
