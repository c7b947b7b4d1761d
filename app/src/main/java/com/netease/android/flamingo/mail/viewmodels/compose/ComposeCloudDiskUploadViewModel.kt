/*
 * Checks cloud-disk attachments picked for a mail against a per-file size limit and reports the
 * outcome as one LiveData emission. checkCloudDiskForCloudAttachFile drops items whose size is
 * zero or unknown. It then turns each file above the limit into a SingleTooLarge CheckItem inside
 * a fresh MailAttachmentCheckResult. Finally it emits ErrorCheck if any were found and
 * SuccessCheck otherwise. The check result travels inside UpLoadAttachStateData, so the observer
 * can see which files failed and their sizes.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData

import com.netease.android.core.log.Logger

class ComposeCloudDiskUploadViewModel() :
    BaseViewModel() {

    // 单个文件限制5G
    private val singleCloudFileMostSize = 5 * 1024 * 1024 * 1024L

    fun checkCloudDiskForCloudAttachFile(
        attachItemList: List<AttachmentItemMode>,
        attachedContainer: EditAttachedContainer
    ): LiveData<UpLoadAttachStateData> =
        liveData {

            // Debug builds only: logs the container's current total in megabytes, so 3145728 bytes
            // prints as 3.0.
            if (AppContext.isDebug()) {
                Logger.log("当前附件总大小" + attachedContainer.fetchCurrentAttachmentSize() * 1.0f / 1024 / 1024)
            }

            val checker =
                com.netease.android.flamingo.mail.viewmodels.compose.MailAttachmentCheckResult()

            val sizeFilterList = mutableListOf<AttachmentItemMode>()
            attachItemList.forEach {
                // Size comes from the cloud-disk file first, then the attachment's attsize, else
                // 0; an item with neither is dropped by the check below.
                val fileSize = it.cloudDiskFile?.size ?: (it.attachment?.attsize ?: 0L)
                if (fileSize > 0L) {
                    sizeFilterList.add(it)
                }
            }

            // 判定单个附件是否大于5G
            val singleLargeFile = sizeFilterList.filter {
                (it.cloudDiskFile?.size ?: (it.attachment?.attsize ?: 0L)) > singleCloudFileMostSize
            }
            // The name falls back the same way as the size: the cloud-disk fileName, then attn,
            // then an empty string.
            val checkerList = singleLargeFile.map {
                com.netease.android.flamingo.mail.viewmodels.compose.CheckItem(
                    MailAttachmentCheckResult.SingleTooLarge,
                    it.cloudDiskFile?.size ?: (it.attachment?.attsize ?: 0L),
                    it.cloudDiskFile?.fileName ?: (it.attachment?.attn ?: "")
                )
            }

            checker.checkerErrorList.addAll(
                checkerList
            )

            // Only the single-file check adds entries here, so ErrorCheck means at least one file
            // is over the limit; TotalTooLarge is never produced by this method.
            if (checker.checkerErrorList.size > 0) {
                emit(
                    UpLoadAttachStateData(
                        AttachmentUploadState.ErrorCheck,
                        null,
                        checkResult = checker
                    )
                )
            } else {
                emit(
                    UpLoadAttachStateData(
                        AttachmentUploadState.SuccessCheck,
                        null,
                        checkResult = checker
                    )
                )
            }
        }


}
