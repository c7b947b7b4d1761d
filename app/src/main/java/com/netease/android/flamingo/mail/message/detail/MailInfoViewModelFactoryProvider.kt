/*
 * Singleton producer that builds a new MailInfoViewModelFactory on every call, each holding new
 * single-mail and conversation-mail operation repositories that no other call shares.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory

internal object MailInfoViewModelFactoryProvider : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = MailInfoViewModelFactory(
        SingleMailOpRepository(),
        ConvMailOpRepository()
    )
}
