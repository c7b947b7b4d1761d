package com.netease.android.flamingo.contact.business

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.mail.IMedalService
import com.netease.android.flamingo.common.export.mail.MedalAwardedStatesResponse
import com.netease.android.flamingo.contact.data.ContactUiModel

/**
 * Emits one value per run: the medal states for the contact's qiyeAccountId. The cast throws if
 * the object is not an IMedalService.
 */
internal suspend fun LiveDataScope<Resource<MedalAwardedStatesResponse>>.loadMedalStates(contact: ContactUiModel) {
    val result = (androidx.appcompat.graphics.drawable.a.c(IMedalService::class.java) as IMedalService)
        .getMedalStateList(contact.qiyeAccountId)
    emit(result)
}
