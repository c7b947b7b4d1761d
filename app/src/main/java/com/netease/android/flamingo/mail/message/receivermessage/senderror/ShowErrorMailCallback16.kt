/*
 * Callback that, when run, passes the stored error's errorEmails to the view's showErrorMail.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

class ShowErrorMailCallback16(
    private val errorAction: SendErrorView,
    private val errorInfo: SendErrorDispatcher.ErrorHandle
) : () -> Unit {
    override fun invoke() {
        errorAction.showErrorMail(errorInfo.errorEmails)
    }
}
