package com.netease.android.flamingo.common.util

/**
 * 验证接口
 */
interface Verifier {
    /**
     * 是否可通过验证
     * @param input 辅助验证信息
     * @return boolean
     */
    fun verify(input: String): Boolean
}
