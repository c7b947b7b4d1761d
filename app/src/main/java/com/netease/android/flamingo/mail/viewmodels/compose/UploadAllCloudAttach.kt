/*
 * Starts a cloud upload for every prepared attachment after announcing them all at once. One
 * MultiFetchedAttachmentID state that holds every converted attachment is posted first. Each
 * upload then gets a callback that holds that same state object and the item's index, and the
 * returned job is stored in the view model under its model.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService
import com.netease.android.flamingo.mail.message.writemessage.CloudFileForUploadInfo
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData

import kotlinx.coroutines.CoroutineScope

// 批量上传所有超大附件
suspend fun CoroutineScope.uploadAllCloudAttach(
    cloudAttachList: List<CloudFileForUploadInfo>,
    liveData: MutableLiveData<UpLoadAttachStateData>,
    internalService: CloudInternalService,
    viewModel: MessageComposeViewModel,
) {
    val multiStateData = UpLoadAttachStateData(
        state = AttachmentUploadState.MultiFetchedAttachmentID,
        editAttachmentList = cloudAttachList.map { it.convert2EditAttachment() }.toMutableList()
    )
    liveData.postValue(multiStateData)
    cloudAttachList.forEachIndexed { index, attachInCloud ->
        val model = attachInCloud.convert2EditAttachment()
        // tokenInfo must be non-null; the !! throws NullPointerException otherwise, before any
        // later item starts.
        val job = internalService.uploadCloudAttach(
            AppContext.application,
            attachInCloud.tokenInfo!!.token,
            attachInCloud.tokenInfo.bucketName,
            attachInCloud.tokenInfo.nosKey,
            attachInCloud.localFileInfo.mimeType,
            null,
            Uri.parse(attachInCloud.localFileInfo.localUri)
        , DoUploadAllCloudAttachCallback(model, liveData, viewModel, internalService, attachInCloud, multiStateData, index))
        // The entry is written once per item, so a later item with an equal model replaces the
        // earlier job.
        viewModel.currentCloudUploading[model] = job
    }
}
