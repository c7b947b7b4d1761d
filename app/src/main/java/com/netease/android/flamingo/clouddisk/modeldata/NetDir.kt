/*
 * Holds one cloud-disk directory record as a BaseModel data class and works out its depth by
 * counting '/' characters in path.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class NetDir(
    val bizCode: String?,
    val authorityDetail: AuthorityDetail?,
    val createTime: String?,
    val createUserId: Long,
    val createUserName: String?,
    val createUserNickName: String?,
    val description: String?,
    val extensionType: String?,
    val fileCount: Long,
    val hasExternalShared: Boolean,
    val hasSubDir: Boolean,
    val id: Long,
    val level: Long,
    val modifyUserId: Long,
    val modifyUserName: String?,
    val modifyUserNickName: String?,
    val name: String,
    val parentId: Long,
    val parentName: String?,
    val path: String?,
    val pathName: String?,
    val sizeLimit: Long,
    val spaceId: Long,
    val totalSize: Long,
    var updateTime: String?,
    val starred: Boolean
): BaseModel {
    // A missing path is treated as the root directory
    fun isRootDir(): Boolean  = (path?.count { it == '/' } ?: 0) == 0
    /**
     * True only when path holds exactly one '/', as with "/a". A null path compares null to 1 and
     * gives false, whereas isRootDir treats null as root.
     */
    fun parentIsRootDir(): Boolean  = path?.count { it == '/' } == 1
}
