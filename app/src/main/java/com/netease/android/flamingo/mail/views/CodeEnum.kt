/*
 * Language options, each carrying the code string exposed through value.
 */
package com.netease.android.flamingo.mail.views

enum class CodeEnum(val value: String) {
    ZH("zh-CHS"),
    EN("en"),
    JA("ja"),
    KO("ko"),
    AUTO("auto")
}
