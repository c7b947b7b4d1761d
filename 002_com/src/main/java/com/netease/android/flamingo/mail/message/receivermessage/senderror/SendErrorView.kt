package com.netease.android.flamingo.mail.message.receivermessage.senderror

/**
 * Both list methods take a nullable list, so implementations must accept null.
 */
interface SendErrorView {
    fun showErrorMail(emailsStrList: MutableList<String>?)
    fun deleteError(emailsStrList: MutableList<String>?)
    fun doSaveDraft()
}
