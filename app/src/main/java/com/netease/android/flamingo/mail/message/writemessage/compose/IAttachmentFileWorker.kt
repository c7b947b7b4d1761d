/*
 * Contract for checking and uploading a batch of file URIs, reporting the outcome through an
 * optional callback that defaults to null.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.net.Uri
import com.netease.android.flamingo.mail.message.writemessage.AttachUploadCallback

interface IAttachmentFileWorker {

    fun checkAndUploadAttachment(uriList: List<Uri>, callback: AttachUploadCallback? = null)

}
