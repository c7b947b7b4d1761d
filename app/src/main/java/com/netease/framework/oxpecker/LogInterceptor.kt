package com.netease.framework.oxpecker

/**
 * A hook that receives one log string and returns a Boolean decision about it.
 */
interface LogInterceptor {
    fun intercept(log: String): Boolean
}
