/*
 * Supplies a new MessageDetailViewModelFactory built on a new MailRepository each time it is
 * invoked, so calls never share a repository.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModelFactory

internal object MessageDetailViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return MessageDetailViewModelFactory(MailRepository())
    }
}
