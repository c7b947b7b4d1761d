/*
 * Wraps network and database calls so that failures become logged values or callbacks instead of
 * thrown exceptions. Remote calls that return IApiResponse go through remoteCallResource. There,
 * Resource.from builds the result and interceptBusinessError lets a subclass inspect it. Any
 * exception is first tried as an HTTP error body and then mapped by its type. The other helpers
 * catch Exception and turn it into null, an empty list, a DB_ERROR resource or an onException
 * callback, and some of them switch to Dispatchers.IO first.
 */
package com.netease.android.core.http

import android.net.Uri
import android.text.TextUtils
import com.google.gson.JsonParseException
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.HttpException

open class BaseRepository {

    /**
     * Reached only when handleApiException gives null, meaning a non-HTTP exception or an HTTP
     * error with an empty body. Anything that is neither cancellation nor JSON parsing goes to
     * Resource.netError.
     */
    private fun <T> handleOtherException(e: Exception): Resource<T> {

        val error: Resource<T> = when (e) {
            is CancellationException -> {
                Resource.error(LocalErrorCode.COROUTINES_CANCELLATION.name, "Request Cancel")
            }
            is JsonParseException -> {
                if (AppContext.isDebug) {
                    e.printStackTrace()
                    Resource.error(LocalErrorCode.JSON_PARSE_ERROR.name, "Json Parse Error", null)
                } else {
                    e.printStackTrace()
                    Resource.error(LocalErrorCode.JSON_PARSE_ERROR.name, "Json Parse Error", null)
                }
            }
            else -> Resource.netError(e)
        }
        Logger.d(e)
        return error

    }

    /**
     * Returns null for any non-HttpException so the caller can fall back. A body of
     * {"code":401,"message":"x"} yields error("401","x"). If "code" is missing, optInt gives 0, so
     * the code becomes "0".
     */
    fun <T> handleApiException(e: Exception): Resource<T>? {
        var resource: Resource<T>? = null
        var errorText: String? = null
        if (e is HttpException) {
            try {
                val response = e.response()
                // Reading the body with string() consumes it, so errorText keeps the text for the
                // catch branch to reuse.
                val errorBody = response?.errorBody()?.string()
                errorText = errorBody
                resource = if (errorBody != null && !TextUtils.isEmpty(errorBody)) {
                    val errJo = JSONObject(errorBody)
                    val code = errJo.optInt("code").toString()
                    val message = errJo.optString("message")
                    Resource.error(code, message, null)
                } else {
                    null
                }
                if (AppContext.isDebug) {
                    val url = response?.raw()?.request?.url
                    // Only the URL path is logged, for example /v1/items, without host or query.
                    val api = if (url != null) Uri.parse(url.toString())?.path ?: "" else ""
                    Logger.d("httpcode:${e.code()}\napi:${api}")
                }
            } catch (ex: Exception) {
                val code = e.code().toString()
                val message = errorText ?: ""
                resource = Resource.error(code, message, null)
            }
        }
        return resource
    }

    /**
     * Runs the non-suspending call on the IO dispatcher. Exceptions are logged and passed to
     * onException, and nothing is returned.
     */
    suspend fun callOnIOWithCatching(
        onException: ((Exception) -> Unit)? = null,
        call: () -> Unit,
    ) = withContext(Dispatchers.IO) {
        try {
            call()
        } catch (e: Exception) {
            Logger.d(e)
            onException?.invoke(e)
        }
    }

    /**
     * Catches like callOnIOWithCatching but stays on the caller's dispatcher, so call may suspend
     * and must switch threads itself if needed.
     */
    suspend fun callWithCatching(
        onException: ((Exception) -> Unit)? = null,
        call: suspend () -> Unit,
    ) {
        try {
            call()
        } catch (e: Exception) {
            Logger.d(e)
            onException?.invoke(e)
        }
    }

    /**
     * Any failure becomes an empty list, so a caller cannot tell an error from a query with no
     * rows.
     */
    suspend fun <T> dbCallDataList(query: suspend () -> List<T>): List<T> {
        return try {
            query()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * A null result means either a failure or a query that itself returned null.
     */
    suspend fun <T> dbCallData(query: suspend () -> T): T? {
        return try {
            query()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun <T> dbCallResource(query: suspend () -> T): Resource<T> {
        val data = try {
            // The query runs directly, so a failure here yields DB_ERROR rather than a success
            // holding null.
            query()
        } catch (e: Exception) {
            return Resource.error(LocalErrorCode.DB_ERROR.name, "Database error.")
        }
        return try {
            Resource.success(data)
        } catch (e: Exception) {
            Resource.error(LocalErrorCode.DB_ERROR.name, "Database error.")
        }
    }

    /**
     * Runs call on the IO dispatcher and logs any exception, returning null in that case.
     */
    suspend fun <T> callOriginalDataOnIOWithCatching(
        call: () -> T,
    ): T? {
        return withContext(Dispatchers.IO) {
            try {
                call()
            } catch (e: Exception) {
                Logger.d(e)
                handleApiException<T>(e)
                null
            }
        }
    }

    /**
     * Prints the stack trace instead of logging through Logger, notifies onException and returns
     * null on failure.
     */
    suspend fun <T> remoteCallData(
        onException: ((Exception) -> Unit)? = null,
        call: suspend () -> T,
    ): T? {
        return try {
            call()
        } catch (e: Exception) {
            e.printStackTrace()
            onException?.invoke(e)
            null
        }
    }

    suspend fun <T> remoteCallResource(
        apiCall: suspend () -> IApiResponse<T>
    ): Resource<T> {
        return try {
            val response = apiCall.invoke()
            val resource = Resource.from(response)
            // Runs before the return, so an override sees both the built resource and the raw
            // response. An exception thrown by the override is handled like a failed call.
            interceptBusinessError(resource, response)
            return resource
        } catch (e: Exception) {
            return handleApiException(e) ?: handleOtherException(e)
        }
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    open fun <T> interceptBusinessError(errorResource: Resource<out T>,response:IApiResponse<T>){

    }

    /**
     * Delegates to callWithCatching unchanged, exactly as dbCall does.
     */
    suspend fun remoteCall(
        onException: ((Exception) -> Unit)? = null,
        call: suspend () -> Unit,
    ) {
        callWithCatching(onException, call)
    }

    suspend fun dbCall(
        onException: ((Exception) -> Unit)? = null,
        call: suspend () -> Unit,
    ) {
        callWithCatching(onException, call)
    }
}
