/*
 * Builds a mail info view model factory on each call, handing it new repositories for single-mail
 * and conversation operations. Nothing is kept between calls.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory

internal class MailInfoViewModelFactoryProvider : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return MailInfoViewModelFactory(SingleMailOpRepository(), ConvMailOpRepository())
    }
}
