package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

/**
 * Holds a single EncryptedPlatformApi, made by SiriusHttpClient for the account host read when
 * this object is first initialized.
 */
object EncryptedPlatformHttpClient {

    private var host = HostProvider.getAccountHost()

    val encryptedPlatformApi: EncryptedPlatformApi = SiriusHttpClient.getRemoteApi(host, EncryptedPlatformApi::class.java)
}
