package com.netease.android.flamingo.common.export.contact

/**
 * 简单联系人 model
 */
data class SimpleContact(

    // 邮箱
    var mainMail: String,

    // 头像
    var avatar: String? = null,

    // 名字
    var name: String = ""
) {
}
