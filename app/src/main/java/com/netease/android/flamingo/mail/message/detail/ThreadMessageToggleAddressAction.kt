/*
 * Turns the receiver presenter into a no-argument callback that passes each call on to
 * toggleAddressHandle.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.mail.message.detail.presenter.MessageReceiverPresenter

internal class ThreadMessageToggleAddressAction(
    private val messageReceiverPresenter: MessageReceiverPresenter,
) : () -> Unit {
    override fun invoke() {
        messageReceiverPresenter.toggleAddressHandle()
    }
}
