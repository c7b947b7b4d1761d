/*
 * Builds a MessageDetailViewModelFactory around a new MailRepository each time it is invoked. The
 * class is internal, so it is usable only within this module.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModelFactory

internal class MessageDetailViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return MessageDetailViewModelFactory(MailRepository())
    }
}
