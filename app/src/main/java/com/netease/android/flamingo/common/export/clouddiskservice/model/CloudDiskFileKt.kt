/*
 * Converts a parsed link response into a CloudDiskFile, or returns null when the response has no
 * content. The result is always marked as shared, with shareType 0. Delete and rename rights come
 * from the business code and the roles list.
 */
@file:JvmName("CloudDiskFileKt")

package com.netease.android.flamingo.common.export.clouddiskservice.model

import com.netease.android.flamingo.common.innershare.LinkParseResponse
import com.netease.android.flamingo.common.innershare.Role

fun LinkParseResponse.toCloudDiskFile(): CloudDiskFile? {

    return content?.let {

        // Delete is allowed for any bizCode other than QIYE and PERSONAL_SHARE. For those two it
        // is allowed only when roles contains a Role with id 100.
        val canDeleteTmp = (it.bizCode != BizCode.QIYE.code && it.bizCode != BizCode.PERSONAL_SHARE.code) || it.roles.contains(
            Role(roleId = 100, roleName = "")
        )

        // Same rule as delete, but checked against role id 204.
        val canRenameTmp = (it.bizCode != BizCode.QIYE.code && it.bizCode != BizCode.PERSONAL_SHARE.code) || it.roles.contains(
            Role(roleId = 204, roleName = "")
        )

        // Both timestamps are turned into strings with toString. recordId, isRecently and star
        // keep their defaults.
        CloudDiskFile(
            bizCode = BizCode.valueOf(it.bizCode),
            createTime = it.createTime.toString(),
            fileName = it.name,
            id = it.id,
            parentId = it.parentId,
            pathName = it.path,
            roles = it.roles,
            size = it.size,
            updateTime = it.updateTime.toString(),
            isShare = true,
            shareType = 0,
            spaceId = it.spaceId,
            canDelete = canDeleteTmp,
            canRename = canRenameTmp
        )
    }
}
