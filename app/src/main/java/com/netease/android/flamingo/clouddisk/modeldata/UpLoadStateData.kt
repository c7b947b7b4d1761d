/*
 * Mutable pairing of an upload state with its file uploads, which default to an empty list.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class UpLoadStateData(
    var state: FileUploadState,
    var uploadFileList: List<FileUploadInfo> = arrayListOf()
) : BaseModel
