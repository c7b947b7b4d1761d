/*
 * Declares the base type for mail commands, each run through execute().
 */
package com.netease.android.flamingo.mail.message.receivermessage.mailopertion

abstract class MailOptionCommand { // 创建命令基类
    abstract fun execute()
}
