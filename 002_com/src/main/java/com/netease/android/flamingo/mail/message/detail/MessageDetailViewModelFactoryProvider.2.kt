package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModelFactory

internal object MessageDetailViewModelFactoryProvider : () -> ViewModelProvider.Factory {

    /**
     * A new MailRepository is built each time a factory is requested.
     */
    override fun invoke(): ViewModelProvider.Factory =
        MessageDetailViewModelFactory(MailRepository())
}
