/*
 * Send-chain step that runs DealHtmlBeforeSend's personal signature container handling, then
 * returns false.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

/**
 * 处理个签容器
 */
class PersonalContainerProcessor(engine: ComposEngine, var dealHtmlBeforeSend: DealHtmlBeforeSend):
    ComposeProcessor(engine) {
    override fun interceptor(): Boolean {
        dealHtmlBeforeSend.handPersonalSignContainer()
        return false
    }
}
