/*
 * Declares a view contract with two string-list callbacks and one no-argument action.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

interface SendErrorView {
    fun showErrorMail(emailsStrList: List<String>)
    fun deleteError(emailsStrList: List<String>)
    fun doSaveDraft()
}
