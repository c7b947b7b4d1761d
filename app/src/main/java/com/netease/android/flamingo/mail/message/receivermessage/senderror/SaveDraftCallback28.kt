/*
 * Zero-argument action that calls doSaveDraft on its SendErrorView each time;
 * IKnownSaveDraftHandler28 supplies it.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

internal class SaveDraftCallback28(private val errorAction: SendErrorView) : Function0<Unit> {
    override fun invoke() {
        errorAction.doSaveDraft()
    }
}
