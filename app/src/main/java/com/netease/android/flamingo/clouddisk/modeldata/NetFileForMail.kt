/*
 * Holds a cloud-disk file record used with mail and converts it, through toCloudFile, into the
 * shared CloudDiskFile model by copying its times, name, id, parent, size, roles and business
 * code; the nickname, extension, type and identity fields are not carried over.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.innershare.Role

data class NetFileForMail(
    var createUserNickName: String,
    var authorityDetail: AuthorityDetail?,
    var createTime: String = "",
    var extensionType: String,
    var fileName: String = "",
    val fileType: String,
    var id: Long = -2,
    var identity: String,
    var parentId: Long,
    var size: Long,
    var updateTime: String
) : BaseModel {
    /**
     * Declared in the body, so it stays out of the generated equals, hashCode, copy and toString;
     * set it before calling toCloudFile.
     */
    var bizCode: BizCode = BizCode.QIYE
    fun toCloudFile(): CloudDiskFile {
        // A null authorityDetail gives an empty role list rather than null.
        val roleInfos: List<Role> = authorityDetail?.roleInfos ?: emptyList()
        // pathName is always passed as an empty string here.
        return CloudDiskFile(
            bizCode = bizCode,
            createTime = createTime,
            fileName = fileName,
            id = id,
            parentId = parentId,
            pathName = "",
            roles = roleInfos,
            size = size,
            updateTime = updateTime
        )
    }
}
