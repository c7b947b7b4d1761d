package com.netease.android.flamingo.common.model

/**
 * These are plain Int constants rather than an enum, so they can be stored in Int fields.
 */
object SourceType {
    const val TEXT = 0 // 直接输入文本
    const val MAIL = 1 // 邮件
    const val IM = 2 // 即时通讯消息
}
