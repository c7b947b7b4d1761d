package com.netease.android.flamingo.common.http

/**
 * Business codes of server responses.
 */
object ApiErrorCode {

    /** The session is gone: the user must log in again. */
    const val ERR_SESSION_NULL = "ERR.SESSIONNULL"

    const val ERR_UNAUTHORIZED = "401"

    fun needLogin(code: String?): Boolean {
        return code == ERR_SESSION_NULL || code == ERR_UNAUTHORIZED
    }
}
