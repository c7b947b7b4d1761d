/*
 * Holds one shared WaimaoSnapShotMailApi instance, created against mailPlusHost when the object is
 * first initialized.
 */
package com.netease.android.flamingo.mail.data.waimao

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object WaimaoSnapMailHttpClient {

    val mailApi = SiriusHttpClient
        .getRemoteApi(HostProvider.mailPlusHost, WaimaoSnapShotMailApi::class.java)
}
