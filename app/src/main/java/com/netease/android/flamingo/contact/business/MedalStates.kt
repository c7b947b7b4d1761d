/*
 * Fetches a contact's medal award states through the medal service looked up via ARouter and emits
 * the result into the calling LiveData scope.
 */
package com.netease.android.flamingo.contact.business

import androidx.lifecycle.LiveDataScope
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.mail.IMedalService
import com.netease.android.flamingo.common.export.mail.MedalAwardedStatesResponse
import com.netease.android.flamingo.contact.data.ContactUiModel

internal suspend fun LiveDataScope<Resource<MedalAwardedStatesResponse>>.loadMedalStates(contact: ContactUiModel) {
    // The request is keyed by the contact's qiyeAccountId, and the returned Resource is emitted
    // unchanged.
    val result = ARouter.getInstance().navigation(IMedalService::class.java)
        .getMedalStateList(contact.qiyeAccountId)
    emit(result)
}
