/*
 * Lets other components move focus between the subject, body and start fields, and enable or
 * disable sending.
 */
package com.netease.android.flamingo.mail.message.writemessage

interface IViewInteract {
    /**
     * 请求 Subject 视图焦点
     */
    fun requestSubjectFocus()

    /**
     * 请求正文视图焦点
     */
    fun requestContentFocus()

    /**
     * 请求起始位置的焦点
     */
    fun requestStartFocus()

    // 设置发送按钮
    fun setSendButton(enable: Boolean)
}
