/*
 * Pairs a local file chosen for cloud upload with its optional cloud token, and maps the file's
 * details to an attachment entry for the message editor.
 */
package com.netease.android.flamingo.mail.message.writemessage

import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment

data class CloudFileForUploadInfo(
    val localFileInfo: UriUtils.LocalFileInfo,
    val tokenInfo: CloudAttachToken?,
) : BaseModel {

    /**
     * Starts at progress 0 with attachedID "-1" and an empty mailID; a null localUri becomes an
     * empty uri, and tokenInfo is not copied.
     */
    fun convert2EditAttachment() = EditAttachment(
        mimeType = localFileInfo.mimeType,
        size = localFileInfo.fileSize,
        fileName = localFileInfo.fileName,
        progress = 0L,
        attachedID = "-1",
        uri = localFileInfo.localUri.orEmpty(),
        fromLocal = true,
        mailID = "",
        cloudAttach = true
    )
}
