package com.netease.android.flamingo.common.checker

/**
 * 文 件 名: Checker
 */
interface Checker {

    /**
     * 验证给定字符串是否符合要求
     * @param str 要验证的字符串
     * @return 验证结果：符合要求时返回true，不符合要求时返回false
     */
    fun check(str: String): Boolean

    /**
     * 当验证不通过的时候，返回提示信息
     */
    fun notPassMessage(): String?{
        // Defaults to no message; each checker below returns the one it was given.
        return null
    }
}
