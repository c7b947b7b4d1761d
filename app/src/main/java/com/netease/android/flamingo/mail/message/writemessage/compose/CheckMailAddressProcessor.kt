/*
 * Send-chain step that blocks sending whenever the header view reports any address as invalid;
 * this step itself shows no message.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView

class CheckMailAddressProcessor(
    engine: ComposEngine,
    var composeHeaderView: MessageComposeHeaderView
) : ComposeProcessor(engine) {

    override fun interceptor(): Boolean {
        return !composeHeaderView.isAllEmailValid()
    }
}
