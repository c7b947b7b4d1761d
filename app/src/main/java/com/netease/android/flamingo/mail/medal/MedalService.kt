/*
 * Exposes the awarded-medal state lookup through IMedalService, registered under an ARouter path,
 * and init does nothing.
 */
package com.netease.android.flamingo.mail.medal

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.mail.IMedalService
import com.netease.android.flamingo.common.export.mail.MedalAwardedStatesResponse

@Route(path = "/commend/service")
class MedalService : IMedalService {
    override fun init(context: Context?) {}

    /**
     * Each call builds a new MedalRepository over MedalOkHttpClient.medalApi, so the service keeps
     * no state between calls.
     */
    override suspend fun getMedalStateList(accountId: String): Resource<MedalAwardedStatesResponse> =
        MedalRepository(MedalOkHttpClient.medalApi).getAwardedMedalsStates(accountId)
}
