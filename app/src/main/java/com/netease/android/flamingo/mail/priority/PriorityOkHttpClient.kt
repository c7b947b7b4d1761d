/*
 * Holds one PriorityApi instance, built by SiriusHttpClient against HostProvider.contactHos the
 * first time the object is accessed.
 */
package com.netease.android.flamingo.mail.priority

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object PriorityOkHttpClient {

    val priorityApi: PriorityApi = SiriusHttpClient.getRemoteApi(
        HostProvider.contactHos, PriorityApi::class.java
    )
}
