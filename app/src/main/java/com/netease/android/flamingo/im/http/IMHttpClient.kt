/*
 * Holds one IMApi instance built from the shared HTTP client against the IM host, created when the
 * object is first accessed.
 */
package com.netease.android.flamingo.im.http

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

/**
 * Im客户端
 */
object IMHttpClient {
    val imApi: IMApi = SiriusHttpClient.getRemoteApi(HostProvider.getImHost(), IMApi::class.java)
}
