package com.netease.framework.oxpecker

import org.json.JSONException
import org.json.JSONObject

/**
 * HTTP access passed to EventHandler and then to UploadHandler. call sends optional headers and
 * body bytes and returns an IApiResponse. doGetRequest returns parsed JSON or null and may throw
 * JSONException.
 */
interface IHttpClient {
    fun call(url: String, headers: Map<String, String>?, body: ByteArray?): IApiResponse
    @Throws(JSONException::class)
    fun doGetRequest(url: String, headers: Map<String, String>?): JSONObject?
}
