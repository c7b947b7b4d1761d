/*
 * Builds the TemplateApi once, against the template host, when this object is first accessed.
 */
package com.netease.android.flamingo.mail.template.http

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object TemplateHttpClient {
  val api = SiriusHttpClient.getRemoteApi(HostProvider.getTemplateHost(),TemplateApi::class.java)
}
