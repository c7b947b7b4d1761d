/*
 * Uploads local files as attachments for a mail being composed, reporting state through one
 * LiveData shared via a Ref. execute first makes sure the mail has a compose id, then runs the
 * view model's pre-upload, pre-upload handling and upload steps in that order, each fed the
 * previous step's output. It then awaits each in-flight upload in the view model's
 * currentUploading map and passes its result to dealDoUploadResult.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.data.model.AttachUploadResponse
import com.netease.android.flamingo.mail.data.model.post.NoLoseMutableLiveData
import com.netease.android.flamingo.mail.message.writemessage.AttachmentUIHelper
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.LocalFileInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each uploadAttachmentTask correspond to one postLiveData, then dealDoUploadResult update the correspond LiveData.
 */
class UploadAttachmentParallelismTask(
    private val model: MessageComposeViewModel,
    private val localFileInfoList: List<LocalFileInfo>?,
    private val editPostModel: EditableMailModel,
    private val liveData: Ref.ObjectRef<NoLoseMutableLiveData<AttachmentUIHelper.UpLoadAttachStateData>>
) {

    suspend fun CoroutineScope.execute() {
        if (localFileInfoList.isNullOrEmpty()) {
            return
        }
        // An id beginning with "c:" is replaced by one from fetchComposeId before any upload, and
        // a failed fetch or null data posts Error_Other and stops.
        if (editPostModel.id.startsWith("c:")) {
            val res = model.fetchComposeId()
            if (res.status != Status.SUCCESS) {
                liveData.element.postValue(
                    AttachmentUIHelper.UpLoadAttachStateData(
                        AttachmentUIHelper.AttachmentUploadState.Error_Other,
                    )
                )
                return
            }
            if (res.data == null) {
                liveData.element.postValue(
                    AttachmentUIHelper.UpLoadAttachStateData(
                        AttachmentUIHelper.AttachmentUploadState.Error_Other
                    )
                )
                return
            }
            editPostModel.id = res.data ?: "c:"
        }

        val preLoadAllSuccess = model.uploadWithAllPreLoad(liveData.element,
            localFileInfoList, editPostModel)

        // An empty result ends the run, so dealPreUploadSuccess and doUploadAll never run with
        // nothing to do.
        if (preLoadAllSuccess.isEmpty()) {
            return
        }

        val beDoList = model.dealPreUploadSuccess(liveData.element,
            preLoadAllSuccess, editPostModel)

        model.doUploadAll(liveData.element, beDoList, editPostModel)

        for (task in model.currentUploading.entries) {
            // launch returns at once, so execute can finish before these awaits complete, since
            // they run as children of the receiver scope.
            launch {
                val res: Resource<AttachUploadResponse> = task.value.await()
                model.dealDoUploadResult(task.key, liveData.element, res)
            }
        }

    }

}
