/*
 * Wraps a server reply carrying data, code and message, and exposes them through IApiResponse so
 * shared handling can read any client call the same way.
 */
package com.netease.android.flamingo.client.network

import androidx.annotation.Keep
import com.netease.android.core.http.IApiResponse
import java.io.Serializable

@Keep
data class BaseClientResponse<T>(

    val data: T,

    var code: Int = 0,

    var message: String? = null,

    var success: Boolean = false,
) : Serializable, IApiResponse<T> {

    override fun data(): T {
        return data
    }

    override fun code(): Int {
        return code
    }

    /**
     * Only a code of exactly 200 counts as success; the deserialized success field is not
     * consulted.
     */
    override fun isSuccess(): Boolean {
        return code == 200
    }

    override fun message(): String? {
        return message
    }
}
