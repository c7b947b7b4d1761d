/*
 * A concrete MailOptionCommand subclass that supplies its own execute() override.
 */
package com.netease.android.flamingo.mail.message.receivermessage.mailopertion

class MarkMailReadCommand : MailOptionCommand() { // 具体命令 标记邮件为已读
    override fun execute() {
        TODO("Not yet implemented")
    }
}
