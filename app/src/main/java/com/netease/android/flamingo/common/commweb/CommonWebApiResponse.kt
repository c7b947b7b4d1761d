/*
 * Adapts the JSON body of web mail endpoints to IApiResponse, with Gson reading the payload from
 * "result" and the error text from "error".
 */
package com.netease.android.flamingo.common.commweb

import com.google.gson.annotations.SerializedName
import com.netease.android.core.http.IApiResponse

/**
 * 适配通用网页接口的api response
 */
data class CommonWebApiResponse<T>(val code: Int?,
                                   val error: String?,
                                   val errorCode: String?,
                                   @SerializedName("result")
                                   val data: T?) : IApiResponse<T> {

    override fun code(): Int? {
        return code
    }

    override fun data(): T? {
        return data
    }

    override fun isSuccess(): Boolean {
        // Only a code of exactly 200 counts as success, so a null code fails.
        return code == 200
    }

    override fun message(): String? {
        return error
    }

    override fun stringCode(): String {
        // A null code becomes the string "null".
        return code.toString()
    }

}
