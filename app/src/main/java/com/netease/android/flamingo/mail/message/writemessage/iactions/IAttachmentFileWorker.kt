/*
 * Contract for checking and uploading attachments: a batch from content URIs, or one iCalendar
 * file with an optional upload callback.
 */
package com.netease.android.flamingo.mail.message.writemessage.iactions

import android.net.Uri
import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.mail.message.writemessage.AttachUploadCallback

interface IAttachmentFileWorker {

    fun checkAndUploadAttachment(uriList: List<Uri>)

    fun checkAndUploadIcs(icsFileInfo: UriUtils.LocalFileInfo, callback: AttachUploadCallback? = null)
}
