/*
 * Holds the remote API for mail teams, built on the IM team host.
 */
package com.netease.android.flamingo.im.mail_team

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object MailTeamHttpClient {
    val suspendTeamApi = SiriusHttpClient.getRemoteApi(
        HostProvider.imTeamHost,
        MailTeamApi::class.java
    )
}
