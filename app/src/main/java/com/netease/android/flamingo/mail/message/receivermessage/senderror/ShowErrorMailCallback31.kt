/*
 * Passes the handle's errorEmails to showErrorMail; the property is read on every invoke, not
 * captured at construction.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

internal class ShowErrorMailCallback31(
    private val errorAction: SendErrorView,
    private val errorHandler: SendErrorDispatcher.ErrorHandle
) : Function0<Unit> {
    override fun invoke() {
        errorAction.showErrorMail(errorHandler.errorEmails)
    }
}
