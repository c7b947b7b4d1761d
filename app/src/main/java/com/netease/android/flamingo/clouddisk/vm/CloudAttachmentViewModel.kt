/*
 * Handles the client side of cloud-disk attachment uploads: it obtains an upload token for each
 * picked file, streams the byte upload's progress, finalizes the upload and reports storage quota.
 * getCloudAttachmentToken creates a CloudUploadUiModel per file carrying its token. That model
 * goes to realUploadCloudAttachment, which updates the same instance and re-emits it on every
 * callback. The token's fileId and nosKey are then passed to finishUploadCloudAttachment.
 * fetchCloudAttachmentInfo stands apart and only reads the quota, logging it in debug builds.
 */
package com.netease.android.flamingo.clouddisk.vm

import android.net.Uri
import android.util.Log
import androidx.lifecycle.liveData
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.DigestUtil
import com.netease.android.core.util.formatFileSize
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.business.NosFile
import com.netease.android.flamingo.clouddisk.modeldata.DirInfo
import com.netease.android.flamingo.clouddisk.modeldata.fetchFileInfo
import com.netease.android.flamingo.clouddisk.ui.model.CloudUploadUiModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachUploadCallback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

class CloudAttachmentViewModel : BaseViewModel() {

    companion object {
        private const val START_PAGE = 1
        private const val PAGE_SIZE = 50
    }

    private fun logCloudInfo(cloudAttachmentInfo: Resource<DirInfo>) {
        // Remaining space is the limit minus the used size, with missing values counted as 0; for
        // example, sizeLimit 1000 and totalSize 400 give 600, and a used size above the limit
        // gives a negative number.
        val available =
            (cloudAttachmentInfo.data?.diskVolume?.sizeLimit
                ?: 0L) - (cloudAttachmentInfo.data?.diskVolume?.totalSize ?: 0L)
        val logString =
            "sizeLimit：${cloudAttachmentInfo.data?.diskVolume?.sizeLimit ?: 0L}" +
                    " totalSize：${cloudAttachmentInfo.data?.diskVolume?.totalSize ?: 0L}" +
                    "  available" + formatFileSize(available) + " "
        if (AppContext.isDebug) {
            Log.d("CloudAttachmentInfo", logString)
            Log.d(
                "fetchCloudAttachmentInf",
                "sizeLimit:" + formatFileSize(cloudAttachmentInfo.data?.diskVolume?.sizeLimit ?: 0L) +
                        "  totalSize:" + formatFileSize(cloudAttachmentInfo.data?.diskVolume?.totalSize ?: 0L) +
                        "   available:" + formatFileSize(available) + " "
            )
        }
    }

    /**
     * Emits one model per file in input order, after dropping files whose size is 0 or less; a
     * failed token request does not stop the loop, so later files are still processed.
     */
    fun getCloudAttachmentToken(uriList: List<Uri>) = liveData {
        val fileInfos = uriList.map {
            fetchFileInfo(it)
        }.filter {
            it.fileSize > 0
        }.toMutableList()

        fileInfos.forEach {
            val fileMd5 = DigestUtil.md5(it.inputStream)
            // A null digest is only tracked, and the token request below is still sent with it.
            if (fileMd5 == null) {
                LinkTracker.track("cloud_disk_module_upload_file", "local md5 is null")
            }
            val uploadModel = CloudUploadUiModel.obtain(it)
            val res = NosFile.getUploadToken(it.fileName, it.fileSize, fileMd5)
            // Each model ends up with either a token or an error code and message, with a null
            // message stored as an empty string.
            if (res.isSuccess) {
                uploadModel.token = res.data
            } else {
                uploadModel.code = res.code
                uploadModel.message = res.message ?: ""
            }
            emit(uploadModel)
        }
    }

    fun fetchCloudAttachmentInfo() = liveData {
        val resource = CloudFileUtil.getCloudAttachmentInfo()
        logCloudInfo(resource)
        emit(resource)
    }

    fun finishUploadCloudAttachment(cloudAttachToken: CloudAttachToken?) = liveData {
        // Without a token, fileId 0 and an empty nosKey are sent instead.
        val res = NosFile.finishUpload(
            cloudAttachToken?.fileId ?: 0L, cloudAttachToken?.nosKey ?: ""
        )
        emit(res)
    }

    fun realUploadCloudAttachment(uploadUiModel: CloudUploadUiModel): kotlinx.coroutines.flow.Flow<CloudUploadUiModel> {
        val cloudAttachToken = uploadUiModel.token
        val localFileInfoItem = uploadUiModel.localFileInfo
        // Turns the upload callbacks into a flow; each callback mutates the same uploadUiModel, so
        // collectors receive that one instance repeatedly with updated fields.
        return callbackFlow {
            val upCall = object : CloudAttachUploadCallback {
                override fun onProcess(current: Long, total: Long) {
                    // Progress as a percentage: current 25 of total 200 gives 12.5.
                    uploadUiModel.process = current * 1F / total * 100
                    uploadUiModel.uploadState = CloudUploadUiModel.UploadState.Uploading
                    trySend(uploadUiModel)
                }

                override fun onSuccess() {
                    uploadUiModel.process = 100F
                    uploadUiModel.uploadState = CloudUploadUiModel.UploadState.Success
                    trySend(uploadUiModel)
                    // Closing ends the flow after the final state is sent, which also runs the
                    // awaitClose block below.
                    close()
                }

                override fun onFailure() {
                    uploadUiModel.process = 0F
                    uploadUiModel.uploadState = CloudUploadUiModel.UploadState.Fail
                    trySend(uploadUiModel)
                    close()
                }

                // Cancellation is reported with the Fail state, but the flow is not closed here
                // and stays open until the collector stops.
                override fun onCanceled() {
                    uploadUiModel.process = 0F
                    uploadUiModel.uploadState = CloudUploadUiModel.UploadState.Fail
                    trySend(uploadUiModel)
                }
            }
            // Missing token or file fields are replaced by empty strings, and the null argument is
            // passed as is.
            val uploadFile = NosFile.uploadNos(
                AppContext.application,
                cloudAttachToken?.token ?: "",
                cloudAttachToken?.bucketName ?: "",
                cloudAttachToken?.nosKey ?: "",
                localFileInfoItem?.mimeType ?: "",
                null,
                Uri.parse(localFileInfoItem?.localUri ?: ""),
                upCall
            )
            // Cancel the running upload when the flow collector goes away
            awaitClose {
                // The upload is cancelled only if it has not already been cancelled.
                if (uploadFile.isUpCancelled.not()) {
                    uploadFile.cancel()
                }
            }
        }
    }
}
