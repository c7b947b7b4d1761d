/*
 * Validates attachments already picked from the cloud disk, or existing mail attachments, before
 * they are sent as cloud attachments. Only each file's size is checked against the view model's
 * single-file limit; the total is never checked. process reads each size through fileSize and
 * drops entries with no positive size. It records one CheckItem per oversized file in a
 * MailAttachmentCheckResult, then posts ErrorCheck or SuccessCheck with that result to the shared
 * LiveData.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData

import com.netease.android.core.log.Logger

/**
 * 检查云附件，只需检查单个附件大小是否超过限制，无需检查总大小是否超过限制
 *
 */
internal class CheckCloudDiskForCloudAttachFile(
    private val attachedContainer: EditAttachedContainer,
    private val attachItemList: List<AttachmentItemMode>,
    private val mutableLiveData: MutableLiveData<UpLoadAttachStateData>,
    private val model: MessageComposeViewModel
) {

    /**
     * Uses the cloud disk file's size first and falls back to the mail attachment's attsize. It
     * yields 0 when the item carries neither, so the filter in process drops such items.
     */
    private fun fileSize(mode: AttachmentItemMode): Long {
        val info = mode.cloudDiskFile
        if (info != null) {
            return info.size
        }
        val attachmentInfo = mode.attachment
        if (attachmentInfo != null) {
            return attachmentInfo.attsize
        }
        return 0L
    }

    suspend fun process() {
        // The total is only logged in debug builds; dividing the bytes by 1024 twice gives MB, so
        // 3145728 bytes logs 3.0.
        if (AppContext.isDebug()) {
            Logger.log("当前附件总大小${1.0f * attachedContainer.fetchCurrentAttachmentSize() / 1024 / 1024}")
        }
        val result = MailAttachmentCheckResult()
        // Items whose size is 0 or negative are skipped, not reported, so an unknown size can
        // never count as oversized.
        val needCheckFileSize = attachItemList
            .filter {
                val size = fileSize(it)
                size > 0
            }

        // 检查云文件大小
        val errorList = needCheckFileSize
            .filter { fileSize(it) > model.singleCloudFileMostSize }.map {
                // Each file above the limit becomes a CheckItem tagged 1 with its size. The
                // comparison is strict, so a file exactly at singleCloudFileMostSize passes.
                val size = fileSize(it)
                // The name comes from the cloud disk file first, then the mail attachment's attn,
                // and is empty if both are absent.
                val fileName = it.cloudDiskFile?.fileName ?: it.attachment?.attn ?: ""
                CheckItem(1, size, fileName)
            }
        result.checkerErrorList.addAll(errorList)

        // One oversized file makes the whole batch ErrorCheck; both branches post the result so
        // the observer can read checkerErrorList.
        if (result.checkerErrorList.size > 0) {
            mutableLiveData.postValue(
                UpLoadAttachStateData(
                    state = AttachmentUploadState.ErrorCheck,
                    null,
                    checkResult = result
                )
            )
        } else {
            mutableLiveData.postValue(
                UpLoadAttachStateData(
                    state = AttachmentUploadState.SuccessCheck,
                    null,
                    checkResult = result
                )
            )
        }
    }
}
