/*
 * Sends an edited attachment again and reports the outcome. The stored uri is resolved to local
 * file info, and a ReUploadDeferred upload is started as an async job in the caller's scope. The
 * job is recorded in the view model's currentUploading map under the attachment before it is
 * awaited.
 */
package com.netease.android.flamingo.mail.viewmodels

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.message.writemessage.AttachmentUIHelper
import com.netease.android.flamingo.common.util.fetchFileInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ReUploader(
    private val model: MessageComposeViewModel,
    private val editAttachment: AttachmentUIHelper.EditAttachment,
    private val liveData: MutableLiveData<AttachmentUIHelper.UpLoadAttachStateData>
) {
    // scope is the scope of the running upload coroutine
    suspend fun run(scope: CoroutineScope) {
        val uri = Uri.parse(editAttachment.uri)
        val fetchFileInfo = fetchFileInfo(uri)
        val deferred = scope.async {
            ReUploadDeferred(model, fetchFileInfo, editAttachment, liveData).run()
        }
        model.currentUploading[editAttachment] = deferred
        // Any status other than SUCCESS posts SingleUploadError; an exception thrown by the upload
        // is not caught here and propagates out of run.
        if (deferred.await().status == Status.SUCCESS) {
            liveData.postValue(
                AttachmentUIHelper.UpLoadAttachStateData(
                    AttachmentUIHelper.AttachmentUploadState.UpLoaded,
                    editAttachment
                )
            )
        } else {
            liveData.postValue(
                AttachmentUIHelper.UpLoadAttachStateData(
                    AttachmentUIHelper.AttachmentUploadState.SingleUploadError,
                    editAttachment
                )
            )
        }
    }
}
