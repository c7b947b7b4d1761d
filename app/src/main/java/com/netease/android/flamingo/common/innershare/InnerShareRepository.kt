/*
 * Wraps the two link-resolution endpoints as suspend calls. Each builds the InnerShareApi service
 * against HostProvider.othersHost through SiriusHttpClient and hands the call to
 * remoteCallResource from BaseRepository, which produces the returned result.
 */
package com.netease.android.flamingo.common.innershare

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

class InnerShareRepository : BaseRepository() {
  suspend fun parseLxShareLink(link: String)
    = remoteCallResource {
      SiriusHttpClient.getRemoteApi(
        HostProvider.othersHost,
        InnerShareApi::class.java
      )
        .parseLink(link)
    }

  suspend fun parseLxShareLinks(linkUrls: List<String>)
      = remoteCallResource {
          SiriusHttpClient.getRemoteApi(HostProvider.othersHost, InnerShareApi::class.java)
              .parseLinks(linkUrls)
      }
}
