/*
 * Runs one attachment upload through the view model and mirrors its progress in the upload
 * adapter. Each emitted model is matched to its adapter row by file name. An uploading state
 * refreshes that row with a payload. A success state removes the row, redraws the list and passes
 * the model to finishUploadCloudAttach. Other states are ignored.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.annotation.SuppressLint
import com.netease.android.flamingo.clouddisk.ui.model.CloudUploadUiModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion

@SuppressLint("NotifyDataSetChanged")
internal suspend fun AttachmentCloudFragment.uploadCloudAttachment(
    item: CloudUploadUiModel
) {
    cloudAttachmentViewModel.realUploadCloudAttachment(item).onCompletion { }
        .collect(object : FlowCollector<CloudUploadUiModel> {
            override suspend fun emit(value: CloudUploadUiModel) {
                if (value.uploadState == CloudUploadUiModel.UploadState.Uploading) {
                    val index = uploadAdapter.data.indexOfFirst { cloudUploadUiModel ->
                        cloudUploadUiModel.fileName == value.fileName
                    }
                    // Passing value as the payload lets the adapter update the row in part instead
                    // of rebinding it.
                    uploadAdapter.notifyItemChanged(index, value)
                } else if (value.uploadState == CloudUploadUiModel.UploadState.Success) {
                    val index = uploadAdapter.data.indexOfFirst { cloudUploadUiModel ->
                        cloudUploadUiModel.fileName == value.fileName
                    }
                    // Because rows are matched by file name, two pending uploads with the same
                    // name both resolve to the first row.
                    uploadAdapter.data.removeAt(index)
                    // A full redraw follows the removal because every position after the removed
                    // row shifts.
                    uploadAdapter.notifyDataSetChanged()
                    finishUploadCloudAttach(value)
                }
            }
        })
}
