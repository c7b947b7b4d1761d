/*
 * Lazily builds and caches three Retrofit service proxies through SiriusHttpClient: two on the
 * mail-plus host and one on the workbench host. Each getter creates its proxy on first read and
 * returns the cached one after that. destroy clears all three, so the next read builds a new proxy
 * from whatever host HostProvider returns at that time.
 */
package com.netease.android.flamingo.customer.http

import com.netease.android.flamingo.common.http.IHttpClient
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object CustomerHttpClient : IHttpClient {

  private var customerApiField: CustomerApi? = null

  private var customerMailApiField: CustomerMailApi? = null

  private var workBenchApiField: WorkDeskApi? = null

  /**
   * Only drops the cached references; nothing is closed or cancelled here.
   */
  override fun destroy() {
    customerApiField = null
    customerMailApiField = null
    workBenchApiField = null
  }

  val customerMailApi: CustomerMailApi
    get() {
      if (customerMailApiField == null) {
        customerMailApiField = SiriusHttpClient.getRemoteApi(
            HostProvider.getMailPlusHost(),
            CustomerMailApi::class.java
        )
      }

      return customerMailApiField!!
    }


  val customerApi: CustomerApi
    get() {
      if (customerApiField == null) {
        customerApiField = SiriusHttpClient.getRemoteApi(
            HostProvider.getMailPlusHost(),
            CustomerApi::class.java
        )
      }

      return customerApiField!!
    }

  val workBenchApi: WorkDeskApi
    get() {
      if (workBenchApiField == null) {
        workBenchApiField = SiriusHttpClient.getRemoteApi(
            HostProvider.getWMWorkBench(),
            WorkDeskApi::class.java
        )
      }

      return workBenchApiField!!
    }
}
