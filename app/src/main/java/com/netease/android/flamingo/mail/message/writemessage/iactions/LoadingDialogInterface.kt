/*
 * Lets callers show a loading dialog and later hide it.
 */
package com.netease.android.flamingo.mail.message.writemessage.iactions

interface LoadingDialogInterface {
    fun showLoadingDialog()
    fun hideLoadingDialog()
}
