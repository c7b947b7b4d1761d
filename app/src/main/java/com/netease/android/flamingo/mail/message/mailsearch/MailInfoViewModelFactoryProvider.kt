/*
 * Builds a MailInfoViewModelFactory on each call and hands it a new SingleMailOpRepository and
 * ConvMailOpRepository. Nothing is cached here, so every invocation creates fresh repositories.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory

class MailInfoViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return MailInfoViewModelFactory(
            SingleMailOpRepository(),
            ConvMailOpRepository()
        )
    }
}
