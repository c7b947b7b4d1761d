package com.netease.android.flamingo.qrcode.http

import com.netease.android.flamingo.common.http.SiriusHttpClient

object ScanLoginHttpClient {
    /** Built on first use against the app's server. */
    val scanLoginApi: ScanLoginApi by lazy { SiriusHttpClient.getRemoteApi(ScanLoginApi::class.java) }
}
