package com.netease.android.flamingo.mail.data.model

/**
 * 邮件跟踪状态枚举
 */
enum class MailTrackStatusEnum {
    TRUE,//开启
    FALSE,//关闭
    /**
     * Third state, used when tracking is known neither on nor off.
     */
    UNKNOWN //情况未知
}
