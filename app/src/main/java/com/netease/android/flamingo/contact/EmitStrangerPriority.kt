/*
 * Fetches stranger priority info for the contact's main address from the routed priority service
 * and emits it. The call suspends until the result is ready.
 */
package com.netease.android.flamingo.contact

import androidx.lifecycle.LiveDataScope

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.mail.IPriorityService
import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.contact.data.Contact

import com.alibaba.android.arouter.launcher.ARouter

internal suspend fun LiveDataScope<Resource<PriorityInfo>>.emitStrangerPriority(contact: Contact) {
    // The service is looked up again on every call.
    val resource = ARouter.getInstance().navigation(IPriorityService::class.java)
        .getStrangerPriorityInfoFromNet(contact.mainEmail)
    this.emit(resource)
}
