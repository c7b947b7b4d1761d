package com.netease.android.flamingo.qrcode.http

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.qrcode.model.ScanLoginRespContent

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The QR login calls. Each takes the parameters of the scanned login code (plus, for [login], the
 * account that confirms it) as form fields.
 */
interface ScanLoginApi {

    @FormUrlEncoded
    @POST("/sirius/qr/checkValidity")
    suspend fun checkValidity(@FieldMap paramMap: Map<String, String>): ApiResponse<ScanLoginRespContent>

    @FormUrlEncoded
    @POST("/sirius/qr/login")
    suspend fun login(@FieldMap paramMap: Map<String, String>): ApiResponse<Any>
}
