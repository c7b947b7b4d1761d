package com.netease.android.flamingo.customer.business

/**
 * A failed page load, carrying the server's response code and message.
 */
class LoadError(val code: String, val msg: String?) : Exception(msg)
