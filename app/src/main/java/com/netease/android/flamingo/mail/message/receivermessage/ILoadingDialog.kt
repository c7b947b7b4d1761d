/*
 * Lets a host show and hide a loading dialog on request.
 */
package com.netease.android.flamingo.mail.message.receivermessage

interface ILoadingDialog {
    fun showLoadingDialog()
    fun hideLoadingDialog()
}
