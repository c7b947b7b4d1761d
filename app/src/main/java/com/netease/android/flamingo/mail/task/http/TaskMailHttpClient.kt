/*
 * Creates one TaskMailApi bound to the to-do host when the object is first accessed, and shares
 * it.
 */
package com.netease.android.flamingo.mail.task.http

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object TaskMailHttpClient {

    val api = SiriusHttpClient.getRemoteApi(HostProvider.todoHost, TaskMailApi::class.java)

}
