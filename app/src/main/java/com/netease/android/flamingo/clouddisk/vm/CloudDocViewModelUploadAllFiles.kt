/*
 * Uploads each prepared file through NosFile.uploadNos at the same time, one child coroutine per
 * entry, and reports per-file progress as UpLoadStateData posts. The upload callbacks drive the
 * state. Progress updates the list item, and failure and cancel post single-file states. Success
 * sends a finish request to the personal or corporate cloud API, chosen by bizCode, and then posts
 * UpLoaded or an error. When fromRecently is true, each state is also posted to the shared
 * CloudDocBaseViewModel.uploadLiveData. The handle that uploadNos returns is kept in the shared
 * currentUploadingFiles map under the entry's listShowItem.
 */
package com.netease.android.flamingo.clouddisk.vm

import android.net.Uri
import com.netease.android.core.AppContext
import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import com.netease.android.flamingo.clouddisk.business.NosFile
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.modeldata.FileUploadInfo
import com.netease.android.flamingo.clouddisk.modeldata.FileUploadState
import com.netease.android.flamingo.clouddisk.modeldata.UpLoadStateData
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachUploadCallback
import com.netease.android.flamingo.common.util.NoLoseMutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.uploadAllFiles(
    model: CloudDocViewModel,
    cloudAttachList: List<FileUploadInfo>,
    liveData: NoLoseMutableLiveData<UpLoadStateData>,
    fromRecently: Boolean,
    bizCode: BizCode,
    dirId: Long,
) {
    // Each entry is started with launch in the receiver scope, so the uploads run at the same
    // time. The loop does not wait for them, and this function returns once all are started.
    for (cloudFileForUploadInfo in cloudAttachList) {
        launch {
            // Every entry must have tokenInfo set. If it is null, the !! throws inside this
            // entry's child coroutine and that file's upload never starts.
            val apply = NosFile.uploadNos(
                AppContext.application,
                cloudFileForUploadInfo.tokenInfo!!.token,
                cloudFileForUploadInfo.tokenInfo!!.bucketName,
                cloudFileForUploadInfo.tokenInfo!!.nosKey,
                cloudFileForUploadInfo.localFileInfo.mimeType,
                null,
                Uri.parse(cloudFileForUploadInfo.localFileInfo.localUri),
                object : CloudAttachUploadCallback {
                    // Progress is written into the shared list item, and the whole entry is posted
                    // as a one-element Uploading state.
                    override fun onProcess(progress: Long, max: Long) {
                        cloudFileForUploadInfo.listShowItem.uploadProgress = progress
                        val uploadStateData = UpLoadStateData(
                            FileUploadState.Uploading, listOf(cloudFileForUploadInfo)
                        )
                        liveData.postValue(uploadStateData)
                        // Each callback follows the same pattern. It posts to the caller's
                        // liveData, and it also posts to the shared
                        // CloudDocBaseViewModel.uploadLiveData only when the upload began from the
                        // recent list.
                        if (fromRecently) {
                            CloudDocBaseViewModel.uploadLiveData.postValue(uploadStateData)
                        }

                    }

                    // A failed transfer posts SingleUploadError for this entry only. The
                    // coroutines for the other entries keep running.
                    override fun onFailure() {
                        val uploadStateData = UpLoadStateData(
                            FileUploadState.SingleUploadError, listOf(cloudFileForUploadInfo)
                        )
                        liveData.postValue(uploadStateData)
                        if (fromRecently) {
                            CloudDocBaseViewModel.uploadLiveData.postValue(
                                UpLoadStateData(FileUploadState.SingleUploadError, listOf(cloudFileForUploadInfo))
                            )
                        }

                    }

                    // A cancel is reported per file as SingleCancel and is mirrored in the same
                    // way as the other states.
                    override fun onCanceled() {
                        val uploadStateData = UpLoadStateData(
                            FileUploadState.SingleCancel, listOf(cloudFileForUploadInfo)
                        )

                        liveData.postValue(uploadStateData)
                        if (fromRecently) {
                            CloudDocBaseViewModel.uploadLiveData.postValue(
                                UpLoadStateData(FileUploadState.SingleCancel, listOf(cloudFileForUploadInfo))
                            )
                        }
                    }

                    override fun onSuccess() {
                        // The finish request is a suspend call and the callback itself does not
                        // suspend, so the request runs in a new coroutine started through
                        // model.launch.
                        model.launch {
                            val uploadStateData = UpLoadStateData(
                                FileUploadState.UpLoaded, listOf(cloudFileForUploadInfo)
                            )
                            // Any bizCode other than QIYE goes to the personal API. For example,
                            // BizCode.QIYE with dirId 5 calls
                            // CorporateCloudFile.finishUploadFile(5, fileId, nosKey). Both
                            // branches pass the fileId and nosKey from the same token.
                            val resource = if (bizCode != BizCode.QIYE) {
                                PersonalClodFile.finishUploadFile(
                                    dirId,
                                    cloudFileForUploadInfo.tokenInfo!!.fileId,
                                    cloudFileForUploadInfo.tokenInfo!!.nosKey
                                )
                            } else {
                                CorporateCloudFile.finishUploadFile(
                                    dirId,
                                    cloudFileForUploadInfo.tokenInfo!!.fileId,
                                    cloudFileForUploadInfo.tokenInfo!!.nosKey
                                )
                            }

                            // If finishing fails, an upload error is posted. Either way the entry
                            // leaves currentUploadingFiles.
                            if (resource.isSuccess) {
                                liveData.postValue(uploadStateData)
                                if (fromRecently) {
                                    CloudDocBaseViewModel.uploadLiveData.postValue(uploadStateData)
                                }
                            } else {
                                val errorStateData = UpLoadStateData(
                                    FileUploadState.SingleUploadError, listOf(cloudFileForUploadInfo)
                                )
                                liveData.postValue(errorStateData)
                                if (fromRecently) {
                                    CloudDocBaseViewModel.uploadLiveData.postValue(errorStateData)
                                }
                            }
                            // The key is the same listShowItem object used when the handle was
                            // stored, so the removal matches only if that object is unchanged for
                            // map lookup.
                            CloudDocBaseViewModel.currentUploadingFiles.remove(
                                cloudFileForUploadInfo.listShowItem
                            )

                        }

                    }
                },
            )

            // Stores the upload handle, keyed by the list item. It is removed once the finish
            // request completes.
            CloudDocBaseViewModel.currentUploadingFiles[cloudFileForUploadInfo.listShowItem] = apply
        }
    }
}
