/*
 * Maps a request exception to an error Resource, taking the code and message from the JSON body of
 * an HTTP 400 response and otherwise falling back to an empty code with a netError text.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.Resource
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * 网络异常处理
 */
object NetExceptionHandler {

    fun handleException(e: Exception): Resource<Any> {
        return if (e is HttpException && e.code() == 400) {
            try {
                val code: String? = e.response()?.errorBody()?.string()
                val jo = JSONObject(code)
                // If the body has no "code" key, get throws and the catch below builds the
                // fallback error.
                Resource.error("${jo.get("code")}", jo.optString("message"))
            } catch (e1: Exception) {
                Resource.error("", "netError:$e1")
            }
        } else {
            Resource.error("", "netError:$e")
        }
    }

}
