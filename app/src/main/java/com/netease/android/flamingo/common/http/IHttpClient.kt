package com.netease.android.flamingo.common.http

/**
 * A client that caches its Retrofit proxies; destroy() drops them so the next use builds them
 * again against the current hosts.
 */
interface IHttpClient {
    fun destroy()
}
