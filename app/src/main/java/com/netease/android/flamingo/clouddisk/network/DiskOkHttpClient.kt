/*
 * Builds both Retrofit services once, on first use of the object; disk calls go to the cloud-disk
 * host, config calls to the mail host.
 */
package com.netease.android.flamingo.clouddisk.network

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object DiskOkHttpClient {
    val diskApi: DiskApi =
        SiriusHttpClient.getRemoteApi(HostProvider.getCloudDiskHost(), DiskApi::class.java)

    val diskConfigApi: DiskConfigApi =
        SiriusHttpClient.getRemoteApi(HostProvider.getLingxiMailHost(), DiskConfigApi::class.java)
}
