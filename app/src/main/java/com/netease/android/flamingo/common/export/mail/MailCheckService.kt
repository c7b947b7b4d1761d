/*
 * Declares an ARouter provider with one suspending call that checks whether a mail exists.
 */
package com.netease.android.flamingo.common.export.mail

import com.alibaba.android.arouter.facade.template.IProvider

interface MailCheckService : IProvider {

    /**
     * 检查邮件是否存在
     *
     * @param mailId 邮件 ID
     */
    suspend fun checkMessageExist(tid: String, mailId: String): String
}
