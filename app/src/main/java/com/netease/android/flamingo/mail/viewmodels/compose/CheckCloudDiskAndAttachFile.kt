/*
 * Checks whether picked cloud-disk files or mail attachments fit the size limits held by the
 * compose view model before they are attached. It posts ErrorCheck or SuccessCheck together with
 * the collected MailAttachmentCheckResult. Each item's size and name come from its cloud-disk file
 * first, then its attachment, falling back to 0 and an empty name. One file and several files take
 * separate branches, and an empty list posts SuccessCheck with no entries.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData

import com.netease.android.core.log.Logger

fun checkCloudDiskAndAttachFile(
    attachedContainer: EditAttachedContainer,
    needToUploadFiles: List<AttachmentItemMode>,
    viewModel: MessageComposeViewModel,
    editPostModel: EditableMailModel,
    upLoadAttachState: MutableLiveData<UpLoadAttachStateData>
) {
    if (AppContext.isDebug()) {
        // Debug builds log the already attached size divided by 1024 twice, so 3145728 is logged
        // as 3.0.
        Logger.log("当前附件总大小${1f * attachedContainer.fetchCurrentAttachmentSize() / 1024 / 1024}")
    }
    val checker = MailAttachmentCheckResult()
    if (needToUploadFiles.size == 1) {
        val firstAttach = needToUploadFiles[0]
        val fileName = (firstAttach.cloudDiskFile?.fileName
            ?: firstAttach.attachment?.attn
            ?: "") as String
        val fileSize = (firstAttach.cloudDiskFile?.size ?: firstAttach.attachment?.attsize ?: 0L)
        // Code 1 marks a file that by itself exceeds the single-file limit.
        if (fileSize > viewModel.singleFileMostSize){
            checker.checkerErrorList.add(CheckItem(1, fileSize, fileName))
        }
        // Code 2 is added when the file plus the body plus current attachments exceeds the total
        // limit, with each body character counted as 2. It is also added when the file plus
        // current attachments exceeds the single-file limit. Example: total limit 50, a
        // 5-character body, current 30, file 15 gives 15+10+30=55>50, so requireSize is
        // 50-(10+30)=10 and currentSize is 15.
        if (fileSize + editPostModel.content.length * 2 + attachedContainer.fetchCurrentAttachmentSize() > viewModel.totalFileMostSize || fileSize + attachedContainer.fetchCurrentAttachmentSize() > viewModel.singleFileMostSize){
            checker.requireSize = viewModel.totalFileMostSize - (editPostModel.content.length * 2 + attachedContainer.fetchCurrentAttachmentSize())
            checker.currentSize = fileSize
            checker.checkerErrorList.add(CheckItem(2, fileSize, fileName))
        }

    }
    if (needToUploadFiles.size > 1) {
        //先确定是否存在某个附件本身大小也超过限制
        val needCheckList =
            needToUploadFiles.filter { (it.cloudDiskFile?.size ?: it.attachment?.attsize ?: 0L) > 0 && (it.cloudDiskFile?.size ?: it.attachment?.attsize ?: 0L) > viewModel.singleFileMostSize }
        checker.checkerErrorList.addAll(needCheckList.map {
            CheckItem(
                1,
                (it.cloudDiskFile?.size ?: it.attachment?.attsize ?: 0L),
                (it.cloudDiskFile?.fileName
                    ?: it.attachment?.attn
                    ?: "") as String
            )
        })
        //在检测整体大小的合法性
        val totalSize = needToUploadFiles.fold(0L) { item, sum ->
            item + (sum.cloudDiskFile?.size ?: sum.attachment?.attsize ?: 0L)
        }
        if (totalSize + editPostModel.content.length * 2 + attachedContainer.fetchCurrentAttachmentSize() > viewModel.totalFileMostSize || totalSize + attachedContainer.fetchCurrentAttachmentSize() > viewModel.singleFileMostSize){
            // Once the combined size is over a limit, every file in the batch is listed with code
            // 2, and a file can appear under both codes.
            checker.checkerErrorList.addAll(needToUploadFiles.map {
                CheckItem(
                    2,
                    (it.cloudDiskFile?.size ?: it.attachment?.attsize ?: 0L),
                    (it.cloudDiskFile?.fileName
                        ?: it.attachment?.attn
                        ?: "") as String
                )
            })
            checker.requireSize = viewModel.totalFileMostSize - (editPostModel.content.length * 2 + attachedContainer.fetchCurrentAttachmentSize())
            checker.currentSize = totalSize
        }
    }
    if (checker.checkerErrorList.size > 0){
        upLoadAttachState.postValue(
            UpLoadAttachStateData(state = AttachmentUploadState.ErrorCheck, checkResult = checker)
        )
    } else {
        upLoadAttachState.postValue(
            UpLoadAttachStateData(state = AttachmentUploadState.SuccessCheck, checkResult = checker)
        )
    }
}
