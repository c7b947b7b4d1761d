/*
 * Starts one coroutine per merged upload entry through the view model and stores each job in
 * currentUploading, keyed by its attachment.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

internal fun processDoUpload(
    doUploadMergedList: List<AttachmentUploadViewModel.DoUploadMerged>,
    viewModel: AttachmentUploadViewModel,
    composeId: String
) {
    doUploadMergedList.forEach { doUploadMerged ->
        viewModel.currentUploading[doUploadMerged.editAttachment] =
            viewModel.launch { viewModel.processJob(doUploadMerged, composeId) }
    }
}
