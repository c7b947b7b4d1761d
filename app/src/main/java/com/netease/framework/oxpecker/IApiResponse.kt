package com.netease.framework.oxpecker

/**
 * Outcome of an HTTP call: a success check plus a mutable error code and message.
 */
interface IApiResponse {
    // 是否请求成功
    fun isSuccess(): Boolean
    // 错误码
    var code: Int
    // 错误信息
    var message: String?
}
