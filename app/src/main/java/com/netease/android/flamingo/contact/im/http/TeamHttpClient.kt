/*
 * Holds one SuspendTeamApi instance, built through SiriusHttpClient against the IM host when the
 * object is first accessed.
 */
package com.netease.android.flamingo.contact.im.http

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object TeamHttpClient {
    val suspendTeamApi: SuspendTeamApi = SiriusHttpClient.getRemoteApi(
        HostProvider.getImHost(),
        SuspendTeamApi::class.java
    )
}
