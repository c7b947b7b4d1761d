/*
 * Each call builds a MailInfoViewModelFactory from a new SingleMailOpRepository and a new
 * ConvMailOpRepository, passed in that order, so no repository instance is shared between
 * factories.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory

internal object ThreadMessageMailInfoViewModelFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return MailInfoViewModelFactory(
            SingleMailOpRepository(),
            ConvMailOpRepository(),
        )
    }
}
