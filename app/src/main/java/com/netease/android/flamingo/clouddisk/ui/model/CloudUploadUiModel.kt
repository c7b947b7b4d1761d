/*
 * Tracks one local file's upload for display. obtain copies the file's name and size and starts
 * progress at zero; the other mutable fields hold the token, state and server code and message as
 * the upload proceeds. Equality and hash depend only on localFileInfo, so two models for the same
 * file compare equal even when their progress or state differ.
 */
package com.netease.android.flamingo.clouddisk.ui.model

import com.netease.android.flamingo.clouddisk.modeldata.LocalFileInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken

data class CloudUploadUiModel(var localFileInfo: LocalFileInfo) {
    enum class UploadState {
        Init, Uploading, Success, Fail
    }

    companion object {
        /**
         * fileType, token, code and message keep their defaults here, and uploadState starts as
         * Init.
         */
        fun obtain(localFileInfo: LocalFileInfo): CloudUploadUiModel {
            return CloudUploadUiModel(localFileInfo).also {
                it.fileName = localFileInfo.fileName
                it.fileSize = localFileInfo.fileSize
                it.process = 0f
                it.process = 0f
                it.localFileInfo = localFileInfo
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CloudUploadUiModel) return false
        val that = other
        if (this.localFileInfo != that.localFileInfo) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // localFileInfo is a var, so changing it while the model sits in a hash set or map key
        // leaves it under the old hash.
        return this.localFileInfo.hashCode()
    }

    var token: CloudAttachToken? = null
    var fileName = ""
    var fileType = ""
    var fileSize: Long = 0
    var process = 0f
    var uploadState = UploadState.Init
    var code = ""
    var message = ""
}
