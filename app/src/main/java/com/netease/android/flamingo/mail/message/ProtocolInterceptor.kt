package com.netease.android.flamingo.mail.message

// Returns true when the URL has been handled
interface ProtocolInterceptor {
    /**
     * url may be null; false means it was not handled.
     */
    fun intercept(url: String?): Boolean
}
