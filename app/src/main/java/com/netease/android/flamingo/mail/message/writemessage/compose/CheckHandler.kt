/*
 * Intercepts sending whenever the header view reports an invalid address. It shows nothing itself
 * and never calls process(), so the chain does not resume from here.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView

class CheckHandler(
    engine: ComposEngine?,
    var composeHeaderView: MessageComposeHeaderView
) : ComposeHandler(engine) {

    override fun interceptor(): Boolean {
        return !composeHeaderView.isAllEmailValid()
    }

}
