/*
 * Each call returns a new message-detail view-model factory built around a freshly constructed
 * MailRepository.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModelFactory

internal object ThreadMessageDetailViewModelFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        MessageDetailViewModelFactory(MailRepository())
}
