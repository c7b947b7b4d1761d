/*
 * Singleton producer of the message-detail ViewModel factory, wired to a repository.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModelFactory

internal object MessageDetailVmFactoryProducer: () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Each call builds a new factory around a freshly constructed MailRepository; nothing is
        // reused between calls.
        return MessageDetailViewModelFactory(MailRepository())
    }
}
