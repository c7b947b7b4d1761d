/*
 * Callback that, when run, asks the wrapped SendErrorView to save the draft.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

class SaveDraftCallback20(private val errorAction: SendErrorView) : () -> Unit {
    override fun invoke() {
        errorAction.doSaveDraft()
    }
}
