/*
 * Uploads one existing attachment again from its stored URI. The upload runs as an async child of
 * the caller's scope and is tracked in currentUploading while it runs. Its outcome is emitted on
 * the upload flow as either an uploaded or a single-error state.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import android.net.Uri

import com.netease.android.core.http.Status
import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentStatePool
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.reProcessUpload(
    attachment: EditAttachment,
    viewModel: AttachmentUploadViewModel
) {
    val uri = Uri.parse(attachment.uri)
    val fileInfo = UriUtils.fetchFileInfo(uri)
    val uploadDeferred = this.async {
        // Each progress callback stores the value on the attachment and emits an uploading state
        // for it.
        val requestBody = viewModel.fetchRequestBody(fileInfo) {
            attachment.progress = it
            viewModel._uploadSharedFlow.emit(AttachmentStatePool.obtainUploading(attachment))
        }

        // Offset 0 sends the whole file from its start, under the attachment's existing compose
        // and attachment ids.
        val options = hashMapOf<String, Any>(
            "composeId" to attachment.mailID,
            "attachmentId" to attachment.attachedID,
            "offset" to 0
        )
        viewModel.mailRepository.realUpLoad(requestBody, options)
    }
    viewModel.currentUploading[attachment] = uploadDeferred
    val uploadResource = uploadDeferred.await()
    viewModel.currentUploading.remove(attachment)
    if (uploadResource.status == Status.SUCCESS) {
        viewModel._uploadSharedFlow.emit(AttachmentStatePool.obtainUploaded(attachment))
    } else {
        viewModel._uploadSharedFlow.emit(AttachmentStatePool.obtainSingleError(attachment))
    }
}
