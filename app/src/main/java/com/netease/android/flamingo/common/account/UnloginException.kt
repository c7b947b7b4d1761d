/*
 * Exception data class that carries a code and a message, either of which may be null.
 */
package com.netease.android.flamingo.common.account

data class UnloginException(val code: String?, val msg: String?) : Exception()
