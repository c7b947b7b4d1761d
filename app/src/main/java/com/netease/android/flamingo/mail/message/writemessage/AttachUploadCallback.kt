/*
 * Callback pair reporting whether an attachment upload failed or succeeded.
 */
package com.netease.android.flamingo.mail.message.writemessage

interface AttachUploadCallback {
    fun onUploadFail()
    fun onUploadSuccess()
}
