/*
 * Turns a picked local file into an upload entry whose list row exists before any upload happens.
 * The constructor builds a placeholder NetFile that carries the file's size, then wraps it in a
 * ListShowItem with the file name, a formatted size and an icon matched from name and MIME type.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.formatFileSize
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.common.util.matchFileIcon

/**
 * Only localFileInfo is in the primary constructor, so equals and hashCode ignore tokenInfo and
 * listShowItem, and copy re-runs init with tokenInfo back at null.
 */
data class FileUploadInfo(val localFileInfo: LocalFileInfo) : BaseModel {

    /**
     * Starts null; nothing in this class sets it.
     */
    var tokenInfo: CloudAttachToken? = null

    val listShowItem: ListShowItem

    init {
        // Placeholder file entry for a local file that has not been uploaded yet
        val netFile = NetFile(
            null,
            AuthorityDetail(mutableListOf(), mutableListOf()),
            "",
            0L,
            "",
            "",
            "",
            "",
            "file",
            false,
            0L,
            "",
            "",
            0L,
            "",
            "",
            "",
            "",
            0L,
            "",
            "",
            "",
            localFileInfo.fileSize,
            0L,
            "",
            false
        )
        // Built once here, so later edits to the mutable localFileInfo fields do not change the
        // shown name, size or icon.
        listShowItem = ListShowItem(
            false,
            false,
            false,
            false,
            false,
            null,
            netFile,
            netFile.id,
            netFile.parentId,
            BizCode.PERSONAL,
            null,
            null,
            null,
            localFileInfo.fileName,
            formatFileSize(localFileInfo.fileSize),
            matchFileIcon(
                localFileInfo.fileName,
                localFileInfo.mimeType
            ),
            "",
            true
        )
    }
}
