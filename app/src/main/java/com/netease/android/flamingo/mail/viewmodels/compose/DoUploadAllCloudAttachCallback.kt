/*
 * Receives progress and outcome events for one file's cloud attachment upload and turns each into
 * an UpLoadAttachStateData posted to the shared LiveData. Cancel and failure post their states and
 * take the attachment out of the view model's currentCloudUploading. Success hands off to
 * DoUploadAllCloudAttachOnSuccess in a coroutine launched on the view model. stateData and index
 * are carried only so that finishing step can update the batch's attachment list.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import androidx.lifecycle.MutableLiveData

import com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachUploadCallback
import com.netease.android.flamingo.mail.message.writemessage.CloudFileForUploadInfo
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData

class DoUploadAllCloudAttachCallback(
    private val editAttachment: EditAttachment,
    private val liveData: MutableLiveData<UpLoadAttachStateData>,
    private val model: MessageComposeViewModel,
    private val internalService: CloudInternalService,
    private val cloudFileForUploadInfo: CloudFileForUploadInfo,
    private val stateData: UpLoadAttachStateData,
    private val index: Int
) :
    CloudAttachUploadCallback {
    override fun onCanceled() {
        liveData.postValue(
            UpLoadAttachStateData(
                state = AttachmentUploadState.SingleUploadCancel,
                editAttachment
            )
        )
        // Removing the attachment keeps currentCloudUploading limited to uploads still in flight.
        // The success path checks it for emptiness to decide when the whole batch is done.
        model.currentCloudUploading.remove(editAttachment)
    }

    override fun onFailure() {
        // A general ErrorOther is posted first, then SingleUploadError naming this attachment.
        liveData.postValue(
            UpLoadAttachStateData(
                state = AttachmentUploadState.ErrorOther,
                null
            )
        )
        liveData.postValue(
            UpLoadAttachStateData(
                state = AttachmentUploadState.SingleUploadError,
                editAttachment
            )
        )
        model.currentCloudUploading.remove(editAttachment)
    }

    override fun onProcess(current: Long, total: Long) {
        val state = AttachmentUploadState.Uploading
        // progress holds the raw count current as reported; total is not stored on the attachment.
        editAttachment.progress = current
        liveData.postValue(
            UpLoadAttachStateData(
                state,
                editAttachment
            )
        )
    }

    override fun onSuccess() {
        // Finishing needs a suspend call to the service, so it runs in a coroutine launched from
        // the view model rather than in the callback itself.
        model.launch {
            DoUploadAllCloudAttachOnSuccess(
                internalService,
                cloudFileForUploadInfo,
                editAttachment,
                liveData,
                model,
                stateData,
                index
            ).process()
        }
    }
}
