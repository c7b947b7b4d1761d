/*
 * Fetches a contact's medal award states from the medal service and emits them into a LiveData
 * builder scope.
 */
package com.netease.android.flamingo.contact

import androidx.lifecycle.LiveDataScope

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.mail.IMedalService
import com.netease.android.flamingo.common.export.mail.MedalAwardedStatesResponse
import com.netease.android.flamingo.contact.data.Contact

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Emits exactly one Resource, looked up by the contact's qiyeAccountId.
 */
internal suspend fun LiveDataScope<Resource<MedalAwardedStatesResponse>>.emitMedalStates(contact: Contact) {
    // The service is looked up through ARouter on every call, and its Resource is passed on
    // unchanged, error states included.
    val resource = ARouter.getInstance().navigation(IMedalService::class.java).getMedalStateList(contact.qiyeAccountId)
    this.emit(resource)
}
