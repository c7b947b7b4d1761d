/*
 * Singleton producer that builds a new MedalViewModelFactory on each call, backed by a new
 * MedalRepository over MedalOkHttpClient's medalApi.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelProvider
import com.netease.android.flamingo.mail.medal.MedalOkHttpClient
import com.netease.android.flamingo.mail.medal.MedalRepository
import com.netease.android.flamingo.mail.medal.MedalViewModelFactory

internal object MedalViewModelFactoryProvider : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = MedalViewModelFactory(
        MedalRepository(MedalOkHttpClient.medalApi)
    )
}
