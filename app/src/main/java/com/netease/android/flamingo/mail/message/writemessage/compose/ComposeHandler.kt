/*
 * Base for the send-time checks: interceptor() reports a stop, and process() resumes through
 * engine dispatch when an engine is set.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

/**
 * 邮件编写环节，需编写 拦截处理 当前意图
 *
 */
abstract class ComposeHandler(var engine: ComposEngine?) {

    abstract  fun interceptor(): Boolean

    fun process() {
        engine?.dispatch()
    }

}
