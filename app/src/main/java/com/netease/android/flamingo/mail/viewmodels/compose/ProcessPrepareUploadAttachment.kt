/*
 * Asks the repository to prepare an upload for each local file, one file after another, and pairs
 * each file with its response in input order; an empty input gives an empty list.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.mail.data.model.post.PrepareUploadPostModel

import java.util.UUID

internal suspend fun processPrepareUploadAttachment(
    localFileInfoList: List<UriUtils.LocalFileInfo>,
    composeId: String,
    viewModel: AttachmentUploadViewModel
): ArrayList<AttachmentUploadViewModel.PrepareResMerge> {
    val prepareResMergeList = arrayListOf<AttachmentUploadViewModel.PrepareResMerge>()
    localFileInfoList.forEach {
        val totalSize = it.fileSize
        val fileName = it.fileName
        // The id is a 32-bit hash of a new random UUID, made fresh for every file.
        val id = UUID.randomUUID().hashCode()
        val prepareUploadPostModel = PrepareUploadPostModel(
            fileName, 0, totalSize, id, composeId, it.mimeType
        )
        val prepareRes = viewModel.mailRepository.prepareUpload(prepareUploadPostModel)
        prepareResMergeList.add(AttachmentUploadViewModel.PrepareResMerge(it, prepareRes))
    }
    return prepareResMergeList
}
