/*
 * Marks the shown contact with the given priority through the routed priority service, then emits
 * the service's result into the LiveData scope.
 */
package com.netease.android.flamingo.contact

import androidx.lifecycle.LiveDataScope

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.mail.IPriorityService
import com.netease.android.flamingo.common.export.mail.PrioritySetResponse
import com.netease.android.flamingo.common.model.MailAddress

import com.alibaba.android.arouter.launcher.ARouter

internal suspend fun LiveDataScope<Resource<PrioritySetResponse>>.emitPersonalPriority(
    activity: ContactDetailsActivity,
    priority: String
) {
    // Both non-null assertions throw if the activity has no contact, so the contact must be set
    // before this runs.
    val composeAddress = MailAddress(activity.contact!!.name, activity.contact!!.email(), true).toComposeAddress()
    val resource = ARouter.getInstance().navigation(IPriorityService::class.java)
        .markPriority(priority, listOf(composeAddress))
    this.emit(resource)
}
