/*
 * Describes upload progress as one of three states: in progress with current and total counts,
 * done with the uploaded file name, or failed with a reason.
 */
package com.netease.android.flamingo.feedback

import com.netease.android.core.model.BaseModel

sealed interface LogUploadState {
    data class Uploading(val current: Long, val total: Long) : BaseModel, LogUploadState
    data class UploadSuccess(val uploadFileName: String) : BaseModel, LogUploadState
    data class UploadFailed(val error: FailReason) : BaseModel, LogUploadState
}
