/*
 * Runs the personal signature container step on the HTML as a side effect and always returns
 * false, so it never stops the chain.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

class PersonalContainerHandler(
    engine: ComposEngine?,
    var dealHtmlBeforeSend: DealHtmlBeforeSend
) : ComposeHandler(engine) {
    override fun interceptor(): Boolean {
        //直接处理了。不拦截、分发，只是注册切面
        dealHtmlBeforeSend.handPersonalSignContainer()
        return false
    }
}
