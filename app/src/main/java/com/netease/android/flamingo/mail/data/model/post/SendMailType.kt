/*
 * Each mail type holds a lowercase string, e.g. Draft holds "draft".
 */
package com.netease.android.flamingo.mail.data.model.post

/**
 * 发送邮件的类型。
 */
enum class SendMailType(val type: String) {
    Empty("empty"),
    Reply("reply"),
    Forward("forward"),
    Draft("draft")
}
