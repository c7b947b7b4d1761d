package com.netease.android.flamingo.common.account.authority

/**
 * 权限资源标签
 */
enum class ResourceLabel {

    /**
     * 邮件分享微信转发
     */
    MAIL_SHARE_WECHAT


}
