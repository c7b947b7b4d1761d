/*
 * Adapts a response whose payload arrives under the JSON key "result" to IApiResponse, treating
 * only code 200 as success and also exposing the code as a string.
 */
package com.netease.android.flamingo.common.account

import com.google.gson.annotations.SerializedName
import com.netease.android.core.http.IApiResponse

data class SecondSignInApiResponse<T>(
    private val code: Int,
    @SerializedName("result")
    val data: T,
    val message: String?
) : IApiResponse<T> {
    override fun code(): Int {
        return code
    }

    override fun data(): T {
        return data
    }

    override fun isSuccess(): Boolean {
        return code == 200
    }

    override fun message(): String? {
        return message
    }

    override fun stringCode(): String {
        return code.toString()
    }
}
