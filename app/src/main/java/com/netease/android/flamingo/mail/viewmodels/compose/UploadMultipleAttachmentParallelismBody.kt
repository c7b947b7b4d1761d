/*
 * Starts uploading several local files for a mail draft. Files with a size of zero or less are
 * skipped, and the draft's compose id is checked. The remaining files are then prepared under the
 * draft id and passed on for upload.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel

suspend fun AttachmentUploadViewModel.uploadMultipleAttachmentParallelismBody(
    localFileInfoListPara: List<UriUtils.LocalFileInfo>,
    editPostModel: EditableMailModel
) {
    val localFileInfoList = mutableListOf<UriUtils.LocalFileInfo>()
    localFileInfoListPara.forEach { localFileInfo ->
        if (localFileInfo.fileSize > 0) {
            localFileInfoList.add(localFileInfo)
        }
    }

    // On failure ensureCheckComposeId has already posted an error state.
    if (!ensureCheckComposeId(editPostModel)) return

    // Reached only after the compose id check passes, so preparation never runs for a draft whose
    // id failed it.
    val uploads =
        processPrepareUploadAttachment(localFileInfoList, editPostModel.id)

    dealPreparedUpload(editPostModel.id, uploads)
}
