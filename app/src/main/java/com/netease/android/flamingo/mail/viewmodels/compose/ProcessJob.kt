/*
 * Uploads one attachment. The request body's progress callback stores the byte count on the
 * attachment and emits an uploading state. The body is posted with the compose id, attachment id
 * and offset, and the result goes to dealDoUpload.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentStatePool

internal suspend fun AttachmentUploadViewModel.processJob(merged: AttachmentUploadViewModel.DoUploadMerged, composeID: String) {
    val requestBody = fetchRequestBody(merged.fileInfo) { progress ->
        merged.editAttachment.progress = progress
        _uploadSharedFlow.emit(AttachmentStatePool.obtainUploading(merged.editAttachment))
    }

    val param = hashMapOf<String, Any>(
        "composeId" to composeID,
        "attachmentId" to merged.editAttachment.attachedID,
        "offset" to 0
    )

    val uploadUrlRes = mailRepository.realUpLoad(requestBody, param)
    if (AppContext.isDebug()) {
        Log.d("LocalAttachmentUpload", "real upLoad result $uploadUrlRes")
    }
    dealDoUpload(AttachmentUploadViewModel.DoUploadResultMerged(merged.editAttachment, uploadUrlRes))
}
