/*
 * Retrofit API on the account host for security device certificates: one call checks device info
 * for a certificate serial, the other renews the certificate for an account. api is built once,
 * the first time the companion object is used. Its base URL is the account host read at that
 * moment. It uses a shared OkHttp client set up with SiriusHttpClient's normal request builder.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.http.LxHttpClient
import com.netease.android.flamingo.common.account.model.data.RenewCertModel
import com.netease.android.flamingo.common.account.model.data.SecCertInfo
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider
import retrofit2.http.GET
import retrofit2.http.Query

interface CertService {

    @GET("checkSecDeviceInfo")
    suspend fun checkSecDeviceInfo(@Query("domain") domain: String?, @Query("secCertSn") secCertSn: String?): AccountApiResponse<RenewCertModel>

    @GET("customization/renewCertificate")
    suspend fun renewCertificate(
        @Query("domain") domain: String?,
        @Query("account_name") accountName: String?,
        @Query("secCertSn") secCertSn: String?,
        @Query("p") p: String?,
        @Query("output") output: String? = "json",
    ): AccountApiResponse<SecCertInfo>

    companion object {
        val api: CertService = LxHttpClient.getService(
            service = CertService::class.java,
            baseUrl = HostProvider.getAccountHost(),
            okHttpClient = LxHttpClient.getSharedOkHttpClient(SiriusHttpClient.getNormalRequestBuilder())
        )
    }
}
