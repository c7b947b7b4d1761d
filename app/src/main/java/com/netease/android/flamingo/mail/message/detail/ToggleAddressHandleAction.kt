/*
 * Callback that forwards each invocation to the captured MessageReceiverPresenter's
 * toggleAddressHandle, holding no state beyond that presenter reference.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.mail.message.detail.presenter.MessageReceiverPresenter

internal class ToggleAddressHandleAction(private val messageReceiverPresenter: MessageReceiverPresenter) : () -> Unit {

    override fun invoke() {
        toggleAddress()
    }

    private fun toggleAddress() {
        messageReceiverPresenter.toggleAddressHandle()
    }
}
