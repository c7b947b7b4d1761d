/*
 * Model of one cloud disk entry, holding file metadata, a list of roles and flags. The defaults
 * describe an entry that is not shared, not recent and not starred, and that cannot be deleted or
 * renamed.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.innershare.Role

data class CloudDiskFile(
    var bizCode: BizCode,
    var createTime: String,
    var fileName: String,
    val id: Long,
    val parentId: Long,
    var pathName: String?,
    val roles: List<Role>,
    val size: Long,
    var updateTime: String,
    val isShare: Boolean = false,
    val shareType: Int = -1,
    val spaceId: Long = -1,
    val recordId: Long = -1,
    val canDelete: Boolean = false,
    val isRecently: Boolean = false, //是否是最近使用的
    val canRename: Boolean = false, //分享云盘的改名
    var star: Boolean = false
) : BaseModel
