/*
 * Creates a new MessageComposeViewModelFactory wrapping a fresh MailRepository on each invoke, so
 * it can serve as a lazy factory producer.
 */
package com.netease.android.flamingo.mail.message.writemessage

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModelFactory

object MessageComposeViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = MessageComposeViewModelFactory(
        MailRepository()
    )
}
