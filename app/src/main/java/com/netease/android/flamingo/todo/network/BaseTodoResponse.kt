package com.netease.android.flamingo.todo.network

import com.netease.android.core.http.IApiResponse
import java.io.Serializable

data class BaseTodoResponse<T>(
        val data: T,
        var code: Int = 0,
        var message: String? = null,
        var success: Boolean = false) : Serializable, IApiResponse<T> {
    override fun code(): Int {
        return code
    }

    override fun data(): T {
        return data
    }

    override fun isSuccess(): Boolean {
        return success
    }

    override fun message(): String? {
        return message
    }

    /**
     * Gives the numeric code as text, so a code of 0 becomes "0".
     */
    override fun stringCode(): String {
        return code.toString()
    }
}
