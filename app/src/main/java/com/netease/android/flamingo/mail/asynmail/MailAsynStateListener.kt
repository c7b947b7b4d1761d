package com.netease.android.flamingo.mail.asynmail

/**
 * 邮件本地化状态监听，由 MailAsynMonitor 在本地化成功时回调
 */
interface MailAsynStateListener {
    fun onAynSuccess()
}
