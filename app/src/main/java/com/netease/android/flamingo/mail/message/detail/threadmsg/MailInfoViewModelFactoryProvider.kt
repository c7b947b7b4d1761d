/*
 * Acts as a no-argument function that yields a ViewModelProvider.Factory: every invoke constructs
 * a new MailInfoViewModelFactory fed with a new SingleMailOpRepository and a new
 * ConvMailOpRepository, in that argument order.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory

/**
 * 创建一个[ViewModelProvider.Factory]：[MailInfoViewModelFactory]
 */
internal object MailInfoViewModelFactoryProvider : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return MailInfoViewModelFactory(SingleMailOpRepository(), ConvMailOpRepository())
    }
}
