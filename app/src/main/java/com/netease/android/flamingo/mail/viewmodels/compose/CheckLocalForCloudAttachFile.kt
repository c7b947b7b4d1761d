/*
 * Runs the single-file size check on files picked from local storage by Uri before they become
 * cloud attachments, again with no total-size limit. Each Uri is resolved to a name and size
 * through UriUtils.fetchFileInfo, and entries with no positive size are ignored. Every file above
 * the view model's singleCloudFileMostSize becomes a CheckItem, and the outcome is posted to the
 * shared LiveData as ErrorCheck or SuccessCheck.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.AppContext
import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData

import com.netease.android.core.log.Logger

/**
 * 需要先检测本地大小，选择云附件功能 不会检测总大小
 * 只需检查单个附件大小是否超过限制
 *
 */
internal class CheckLocalForCloudAttachFile(
    private val attachedContainer: EditAttachedContainer,
    private val uriList: List<Uri>,
    private val mutableLiveData: MutableLiveData<UpLoadAttachStateData>,
    private val model: MessageComposeViewModel
) {
    suspend fun process() {
        if (AppContext.isDebug()) {
            Logger.log("当前附件总大小${1.0f * attachedContainer.fetchCurrentAttachmentSize() / 1024 / 1024}")
        }
        // 从uri，转文件实体
        val list = uriList.map {
            UriUtils.fetchFileInfo(it)
        }
        val result = MailAttachmentCheckResult()
        // Files whose size comes back as 0 are left out, so they can't fail the check.
        val needCheckFileSize = list.filter { it.fileSize > 0 }

        // 检查文件大小
        val errorList = needCheckFileSize.filter { it.fileSize > model.singleCloudFileMostSize }
            .map {
                CheckItem(
                    1,
                    it.fileSize,
                    it.fileName
                )
            }
        result.checkerErrorList.addAll(errorList)

        // A single oversized file is enough to post ErrorCheck for the whole selection.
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
