/*
 * Inspects each response after the request returns. Failed HTTP statuses and non-success body
 * codes are reported to LinkTracker when a lingxi-traceid header is present. A login-required body
 * code or HTTP 401 triggers a blocking auto-login and then resends the same request. The body is
 * read from a cloned buffer, so downstream readers still get it intact. A shared lock, flag and
 * counter let concurrent failing requests share one login: the first to enter logs in, and later
 * ones only resend.
 */
package com.netease.android.flamingo.common.http.interceptor

import com.netease.android.core.AppContext
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AccountTracker
import com.netease.android.flamingo.common.http.ApiErrorCode
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 拦截网络请求返回异常和需要登录的返回
 */
object InvalidSessionInterceptor : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val response = chain.proceed(request)
    //如果服务器接受到请求，并且产生了traceId，并且请求失败，上报请求链接和状态码
    val traceId = response.header("lingxi-traceid")
    if (!response.isSuccessful && !traceId.isNullOrEmpty()) {
      LinkTracker.track("http", "lingxi-traceid = $traceId,${request.url}\thttpcode=${response.code}")
    }
    val body = response.body ?: throw IOException(
      AppContext.getString(R.string.core__s_net_exception_wait_retry)
    )
    val contentLength = body.contentLength()
    val source = body.source()
    // Buffering the whole body and reading a clone leaves the original source unconsumed for the
    // caller.
    source.request(Long.MAX_VALUE)
    val buffer = source.buffer
    val charset = body.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
    if (contentLength != 0L) {
      val responseStr = buffer.clone().readString(charset)
      //自动登录
      val code = try {
        // A body that is not JSON gives an empty code, which the check below treats as not
        // successful.
        JSONObject(responseStr).optString("code")
      } catch (e: Exception) {
        e.printStackTrace()
        ""
      }

      if (code != "0" && code != "200" && code != "S_OK" && !traceId.isNullOrEmpty()) {
        //如果服务器告知出错了，并且有出错响应值，上报请求链接和状态码
        LinkTracker.track("http", "lingxi-traceid = $traceId,${request.url}\tresponseStr=$responseStr")
      }

      if (ApiErrorCode.needLogin(code) || response.code == 401) {
        AccountTracker.track("url: ${request.url}--code: $code")

        // Incrementing before taking the lock counts how many requests are waiting on the login.
        counter.incrementAndGet()
        synchronized(lock) {
          return if (isAutoLoginCompleted.get()) {
            AccountTracker.track("url: ${request.url} 登录完成，继续请求")
            //如果已经触发 登录流程，不再触发登录了
            if (counter.decrementAndGet() == 0) {
              //所有请求都执行了以后，要切换回来。否则会导致登录失败
              isAutoLoginCompleted.compareAndSet(true, false)
            }
            // The resent response replaces the original and is returned without being inspected
            // again.
            chain.proceed(request)
          } else {
            AccountTracker.track("url: ${request.url} 触发自动登录")
            AccountManager.autoLoginBlocking()
            if (counter.decrementAndGet() > 0) {
              isAutoLoginCompleted.compareAndSet(false, true)
            }
            chain.proceed(request)
          }
        }
      }
    }
    return response
  }

  private val lock = Object()
  private val isAutoLoginCompleted = AtomicBoolean(false)

  private val counter = AtomicInteger(0)

}
