/*
 * Completes one cloud attachment after its upload reports success. It asks the cloud service to
 * finish the upload by fileId and nosKey, then records the returned info on the attachment. A
 * refused finish goes through a new DoUploadAllCloudAttachCallback's onFailure. On success it
 * posts UpLoaded for this file and drops it from currentCloudUploading. When that collection
 * becomes empty, it marks the shared stateData AllUpLoadSuccess and posts it.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import androidx.lifecycle.MutableLiveData

import com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService
import com.netease.android.flamingo.mail.message.writemessage.CloudFileForUploadInfo
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData

class DoUploadAllCloudAttachOnSuccess(
    private val internalService: CloudInternalService,
    private val cloudFileForUploadInfo: CloudFileForUploadInfo,
    private val editAttachment: EditAttachment,
    private val liveData: MutableLiveData<UpLoadAttachStateData>,
    private val model: MessageComposeViewModel,
    private val stateData: UpLoadAttachStateData,
    private val index: Int
) {
    suspend fun process() {
        val res = internalService.finishUploadCloudAttach(
            cloudFileForUploadInfo.tokenInfo!!.fileId,
            cloudFileForUploadInfo.tokenInfo.nosKey
        )
        // A refused finish fails this file through the upload callback's own failure path.
        if (!res.isSuccess) {
            DoUploadAllCloudAttachCallback(editAttachment, liveData, model, internalService, cloudFileForUploadInfo, stateData, index).onFailure()
            return
        }
        val info = res.data
        // 单个文件成功的回调，
        liveData.postValue(
            UpLoadAttachStateData(
                state = AttachmentUploadState.UpLoaded,
                editAttachment
            )
        )
        // The removal must come before the emptiness check below; otherwise the last file to
        // finish would never trigger AllUpLoadSuccess.
        model.currentCloudUploading.remove(editAttachment)
        editAttachment.cloudAttachInfo = info
        stateData.editAttachment = editAttachment
        // index addresses this file's slot in the batch list, and the safe call skips a null slot.
        stateData.editAttachmentList[index]?.cloudAttachInfo = info
        // With three uploads in flight, only the last of them to finish finds the collection empty
        // and posts the batch state.
        if (model.currentCloudUploading.isEmpty()) {
            stateData.state = AttachmentUploadState.AllUpLoadSuccess
            liveData.postValue(stateData)
        }
    }
}
