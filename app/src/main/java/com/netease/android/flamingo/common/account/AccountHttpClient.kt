/*
 * Builds the AccountApi for the account host over its own OkHttp client and keeps that client's
 * cookies in memory, keyed by host name. The cookie jar saves response cookies per host, replacing
 * same-named ones. On load it returns the stored cookies plus any staged by prepareCookie. Staged
 * cookies are dropped once merged with stored ones, but are resent while the host has none stored.
 * cleanCookie wipes the store and cleanOldCookie drops staged cookies. Requests run on a dedicated
 * thread pool, and uncaught errors on its threads are reported as an event.
 */
package com.netease.android.flamingo.common.account

import android.net.Uri
import com.netease.android.core.base.dot.HubbleDotClient
import okhttp3.logging.HttpLoggingInterceptor
import com.netease.android.core.http.LxHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.Dispatcher
import okhttp3.HttpUrl
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AccountHttpClient {

    /**
     * Host name to that host's cookies; every read and write locks on this map itself.
     */
    private val cookieStore = HashMap<String, MutableSet<Cookie>>()

    private var host = HostProvider.getAccountHost()

    /**
     * Cookies staged by prepareCookie and added to outgoing requests by loadForRequest.
     */
    private var willLoginUserCookies: List<Cookie>? = null

    lateinit var api: AccountApi

    // Declared before init so that buildService() sees an initialized executor
    private val executorService = ThreadPoolExecutor(
        0,
        Int.MAX_VALUE,
        60,
        TimeUnit.SECONDS,
        SynchronousQueue()
    ) { r ->
        val thread = Thread(r, "I OkHttp Dispatcher")
        // With core size 0 and a SynchronousQueue, each request takes an idle thread or a new one,
        // and idle threads end after 60 seconds.
        thread.isDaemon = false
        // Reports the exception text under the okhttp_error event.
        thread.setUncaughtExceptionHandler { _, e ->
            HubbleDotClient.trackEvent("okhttp_error", mapOf("error" to e.toString()))
        }
        thread
    }

    init {
        // Assigns the lateinit api, so it is usable once the constructor returns.
        buildService()
    }

    @Suppress("DEPRECATION")
    private fun buildService() {
        val builder = LxHttpClient.Builder().apply {
            addInterceptor(LoginBasicParamsInterceptor)
            // BASIC logging of each call is sent to AccountTracker.
            addNetworkInterceptor(HttpLoggingInterceptor { message ->
                AccountTracker.track(message)
            }.apply {
                level = HttpLoggingInterceptor.Level.BASIC
            })
            setCookJar(object : CookieJar {

                override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
                    // A copy is taken under the lock so it can be used after the lock is released.
                    val current = synchronized(cookieStore) { cookieStore[url.host]?.toList() }
                    // With nothing stored for this host, the staged cookies are sent (and kept for
                    // later requests), or else an empty list.
                    return if (current.isNullOrEmpty()) {
                        willLoginUserCookies?.toMutableList() as MutableList<Cookie>? ?: mutableListOf()
                    } else {
                        with(current.toMutableList()) {
                            // Staged cookies are appended once and then cleared, so later requests
                            // carry only stored cookies.
                            willLoginUserCookies?.let {
                                addAll(it)
                                willLoginUserCookies = null
                            }
                            AccountTracker.track("url:${url.host}${url.encodedPath},cookie:${this.map { it.name }}")
                            this
                        }
                    }
                }

                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>): Unit = synchronized(cookieStore) {
                    val current = cookieStore[url.host]
                    // First cookies for this host start a new set.
                    if (current.isNullOrEmpty()) {
                        val newCookies = HashSet<Cookie>().apply {
                            addAll(cookies)
                        }
                        cookieStore[url.host] = newCookies
                    } else {
                        // Same-name replacement: stored {A, B} with response {B'} removes B, then
                        // adds B', giving {A, B'}.
                        cookies.forEach { cookie ->
                            val old = current.find { it.name == cookie.name }
                            old?.let {
                                current.remove(it)
                            }
                        }
                        current.addAll(cookies)
                    }
                }
            })
        }
        api = LxHttpClient.getService(
            AccountApi::class.java,
            host,
            LxHttpClient.getNewOkHttpClient(builder, Dispatcher(executorService))
        )
    }

    fun getCookie(): List<Cookie>? {
        return try {
            // Any parse failure returns null. Null also comes back when the host has no stored
            // cookies.
            val url = Uri.parse(host)
            synchronized(cookieStore) { cookieStore[url.host]?.toList() }
        } catch (e: Exception) {
            null
        }
    }

    internal fun prepareCookie(oldCookieList: List<Cookie>?) {
        willLoginUserCookies = oldCookieList
        AccountTracker.track("will login user cookie: ${willLoginUserCookies?.map { it.name }}")
    }

    internal fun cleanCookie() {
        // Staged cookies are left untouched; cleanOldCookie clears those.
        synchronized(cookieStore) { cookieStore.clear() }
    }

    internal fun cleanOldCookie() {
        willLoginUserCookies = null
    }
}
