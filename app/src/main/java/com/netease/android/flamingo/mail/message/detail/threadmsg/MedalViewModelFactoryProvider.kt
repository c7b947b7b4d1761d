/*
 * Acts as a no-argument function yielding a ViewModelProvider.Factory: each invoke wraps
 * MedalOkHttpClient.medalApi in a new MedalRepository and hands that to a new
 * MedalViewModelFactory.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.medal.MedalOkHttpClient
import com.netease.android.flamingo.mail.medal.MedalRepository
import com.netease.android.flamingo.mail.medal.MedalViewModelFactory

/**
 * 创建一个[ViewModelProvider.Factory]：[MedalViewModelFactory]
 */
internal object MedalViewModelFactoryProvider : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return MedalViewModelFactory(
            MedalRepository(MedalOkHttpClient.medalApi)
        )
    }
}
