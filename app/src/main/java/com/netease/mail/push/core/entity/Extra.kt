package com.netease.mail.push.core.entity

/**
 * Intent extra keys. The extra key and the exception keys are visible only inside this module.
 */
object Extra {
    /**
     * Extra 中 EXTRA_KEY 对应键值
     */
    internal const val PUSH_EXTRA_KEY = "PUSH_EXTRA_KEY"

    /**
     * Extra 中 BUNDLE_KEY 对应键值
     */
    const val PUSH_BUNDLE_KEY = "PUSH_BUNDLE_KEY"

    internal const val PUSH_EXCEPTION_CODE = "PUSH_EXCEPTION_CODE"
    internal const val PUSH_EXCEPTION_MSG = "PUSH_EXCEPTION_MSG"

}
