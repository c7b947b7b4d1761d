package com.netease.android.flamingo.contact.http

/**
 * 服务端错误码
 */
enum class StatusCode(val code: Int) {
    /**
     * Compare server responses against code, not ordinal; only 0 is the normal result.
     */
    NORMAL(0), // 正常
    DISABLE(50101), // 禁用
    UNCHANGED(106000) // 未发生变化
}
