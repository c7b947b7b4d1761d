package com.netease.android.flamingo.mail.message

/**
 * Which kind of list a message comes from: normal, tag or search.
 */
enum class MessageType {
    // 普通邮件
    NORMAL,

    // 标签邮件
    TAG,

    // 搜索邮件
    SEARCH,
}
