/*
 * Wraps the two scan-login server calls, one that checks a scanned QR code's parameters and one
 * that confirms the login. Each call is wrapped in remoteCallResource, so its result comes back as
 * a Resource.
 */
package com.netease.android.flamingo.qrcode.business

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.qrcode.http.ScanLoginHttpClient
import com.netease.android.flamingo.qrcode.model.ScanLoginRespContent

class ScanLoginRepository : BaseRepository() {

    suspend fun checkQRString(paramMap: Map<String, String>): Resource<ScanLoginRespContent> = remoteCallResource {
        ScanLoginHttpClient.scanLoginApi.checkValidity(paramMap)
    }

    suspend fun login(paramMap: Map<String, String>): Resource<out Any> = remoteCallResource {
        ScanLoginHttpClient.scanLoginApi.login(paramMap)
    }
}
