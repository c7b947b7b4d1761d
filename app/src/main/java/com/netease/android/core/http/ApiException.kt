/*
 * Server error details carried as an IOException.
 */
package com.netease.android.core.http

import com.google.gson.annotations.SerializedName

import java.io.IOException

data class ApiException(
    var code: String?,
    var msg: String?,
    var errorRcpts: String?,
    var mtaCode: Int = -1
) : IOException() {

    /**
     * Gson fills it from err_msg; as a body property, data-class equals, hashCode and copy ignore
     * it.
     */
    @SerializedName("err_msg")
    var errMsg: String? = ""


}
