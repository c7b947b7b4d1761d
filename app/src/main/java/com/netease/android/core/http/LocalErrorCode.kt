/*
 * Names of locally raised failures; netError stores the NET_ERROR name as its code.
 */
package com.netease.android.core.http

enum class LocalErrorCode {
    NET_ERROR,
    COROUTINES_CANCELLATION,
    JSON_PARSE_ERROR,
    DB_ERROR,
}
