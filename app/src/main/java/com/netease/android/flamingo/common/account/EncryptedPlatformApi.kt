/*
 * Retrofit calls for changing a password. One fetches the password rule for a domain. The other
 * posts the new and old password. Both send the Qiye-Header header with the value "anticsrf" by
 * default, and both take domain as a query parameter.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.model.PwdRule
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface EncryptedPlatformApi {

    @POST("pwdRule")
    suspend fun getChangePwdCheckRule(
        @Header("Qiye-Header") value: String? = "anticsrf",
        @Query("domain") domain: String?,
    ): SecondSignInApiResponse<PwdRule>


    @FormUrlEncoded
    @POST("changePwd")
    suspend fun updatePassword(
        @Header("Qiye-Header") value: String? = "anticsrf",
        @Field("password") newPassword: String?,
        @Field("old_pass") old_pass: String?,
        @Query("domain") domain: String?,
        @Field("passType") passType: Int = 1,
        @Field("passchange_req") passchange_req: Int = 0
    ): SecondSignInApiResponse<Boolean>
}
