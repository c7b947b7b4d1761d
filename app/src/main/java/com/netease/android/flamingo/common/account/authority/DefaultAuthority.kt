/*
 * Fallback Authority that turns off only read status in mail lists; everything else keeps the
 * interface defaults.
 */
package com.netease.android.flamingo.common.account.authority

/**
 * 默认权限
 */
internal class DefaultAuthority : Authority {
    //默认权限不支持邮件回执
    override fun enableMailListSendMsgReadStatus(): Boolean {
        return false
    }
}
