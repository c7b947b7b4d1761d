/*
 * Retrofit definitions for the attachment upload endpoint: an OPTIONS preflight whose query
 * parameters identify the session and mailbox, then a POST of a multipart body. Both send fixed
 * browser-style Referer, Origin and Host headers. Neither returns a value, so callers learn of a
 * failure only through a thrown exception.
 */
package com.netease.android.flamingo.mail.attachment

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.OPTIONS
import retrofit2.http.POST
import retrofit2.http.Query

interface AttachmentApi {
    /**
     * Announces the custom upload headers and the POST method that the following upload will use.
     */
    @Headers(
        "Access-Control-Request-Headers: content-type,mail-upload-cmc,mail-upload-length,mail-upload-modtime,mail-upload-name,mail-upload-size,mail-upload-type,mail-upload-urs",
        "Access-Control-Request-Method: POST",
        "Referer: https://mail.example/",
        "Origin: https://mail.example",
        "Host: upload.example",
        "Sec-Fetch-Mode: cors",
        "Sec-Fetch-Dest: empty",
        "Sec-Fetch-Site: same-site",
    )
    @OPTIONS("/upxmail/upload")
    suspend fun uploadPreflight(
        @Query("sid") sid: String,
        @Query("uid") uid: String,
        @Query("cid") cid: String,
        @Query("host") host: String,
        @Query("ver") ver: String,
        @Query("agent") agent: String,
    )

    @POST("/upxmail/upload")
    @Headers(
        "Accept: */*",
        "Accept-Encoding: gzip, deflate, br",
        "Connection: keep-alive",
        "Accept-Language: zh-CN,zh;q=0.9,en;q=0.8",
        "Referer: https://mail.example/",
        "Origin: https://mail.example",
        "Host: upload.example",
        "Sec-Fetch-Mode: cors",
        "Sec-Fetch-Dest: empty",
        "Sec-Fetch-Site: same-site",
    )
    /**
     * The identifying values are not sent as query parameters here; the multipart body carries
     * them as form fields.
     */
    suspend fun uploadFile(@Body body: MultipartBody)
}
