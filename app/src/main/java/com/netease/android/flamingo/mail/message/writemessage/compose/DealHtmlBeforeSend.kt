/*
 * Lets compose code prepare the personal signature container for sending.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

/**
 * 发送之前处理个性签名容器。
 */
interface DealHtmlBeforeSend {
    fun handPersonalSignContainer()
}
