package com.netease.android.flamingo.common.export.mail

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 邮件配置信息服务
 */
interface MailConfigService : IProvider {

    /**
     * 是否是系统发件人
     */
    fun isSystemSender(email: String): Boolean
}
