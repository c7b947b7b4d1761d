/*
 * Wraps a call's outcome as status, data, code, message and optional exception, built through
 * factories: from maps an IApiResponse's flag to SUCCESS or ERROR, netError tags network failures,
 * and fromOther reuses another result's fields with new data.
 */
package com.netease.android.core.http

import com.netease.android.core.model.BaseModel
import java.util.HashMap

data class Resource<T>(
    val status: Status,
    val data: T?,
    val code: String,
    var message: String?,
    val e: Exception? = null
): BaseModel {

    val isSuccess: Boolean
        get() = status == Status.SUCCESS

    /** The same as [isSuccess], for the callers that ask it as a call. */
    @JvmName("isSuccessCall")
    fun isSuccess(): Boolean = isSuccess

    /**
     * Declared outside the constructor, so the data-class equals, copy and toString ignore it, and
     * fromOther does not carry it.
     */
    var extraMap:HashMap<String, Any?>? = null

    companion object {
        fun <T> error(code:String,msg: String? = null, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, code, msg)
        }

        fun <T> netError(e:Exception? = null): Resource<T> {
            return Resource(Status.NET_ERROR, null, LocalErrorCode.NET_ERROR.name, null, e)
        }

        fun <T> success(data: T?,code: String? = null,message: String?=null): Resource<T> {
            // A null code becomes an empty string, so code is never null.
            return Resource(Status.SUCCESS,data, code?:"", message)
        }

        fun<T> from(response: IApiResponse<T>): Resource<T> {
            return if(response.isSuccess()) {
                success(response.data(), response.stringCode(), response.message())
            } else {
                error(response.stringCode(), response.message(), response.data())
            }
        }

        //从其他Resource一些参数构建
        fun<T> fromOther(src: Resource<*>, data: T?): Resource<T> {
            return Resource(src.status, data, src.code, src.message, src.e)
        }
    }
}
